package app.ui.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.android.consumerapp.R;
import com.android.consumerapp.view.AutoFitTextView;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.util.AppUtils2;

/**
 * 
 * {@link AutoFitRowBindingImpl} extends the base binding and binds the widgets included in the layout file, such as
 * {@link RelativeLayout}, {@link com.android.consumerapp.view.AutoFitTextView} and {@link TextView}.
 *
 */
public class AutoFitRowBindingImpl extends AutoFitRowBinding {
    // begin Fields
    private long mDirtyFlags = -1L;

    @NonNull
    private final RelativeLayout mRoot;
    // end Fields

    // begin Constructors. Main + Read/Write
    public AutoFitRowBindingImpl(@NonNull DataBindingComponent parentView, @NonNull View rootView) {
        // Four slots: 0 is the root, 1 is indexText, 2 is itemText, and 3 is the indicator
        // registered by id.
        this(parentView, rootView, mapBindings(parentView, rootView, 4, sIncludes, sViewsWithIds));
    }
    // end Constructors. Main + Read/Write

    // begin Methods
    /**
	 *
	 * Calls and notifies the bindings and their root views.
	 * <p>
	 *
	 * It sets the text of the {@link #itemText} text view from the string array entry at {@link #position},
	 * and the text of {@link #indexText} to the one-based position.
	 *
	 */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Spanned _localItemText = null;
        int j = 0;
        String _localIndexText = null;
        int i;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // position is read once, so the array lookup and the displayed index use the same value.
        i = position;
        // 0x3 includes bit 2, which invalidateAll() sets, so a full invalidation always recomputes both texts.
        if ((dirtyFlags & 0x3L) != 0L) {

            String[] array_data_arrays_custom_text_metrics = itemText.getResources().getStringArray(R.array.custom_text_metrics);
            String _localItemString = ViewDataBinding.getFromArray(array_data_arrays_custom_text_metrics, i);
            // The displayed index is one-based: position 0 shows "1" and position 4 shows "5".
            j = i + 1;
            _localItemText = AppUtils2.instance.parseHtml(_localItemString);
            _localIndexText = String.valueOf(j);
        }
        // Fonts are applied only on full invalidation, and before the texts below are set.
        if ((dirtyFlags & 0x2L) != 0L) {
            TextBindingAdapter.setTextViewFont(itemText, itemText.getResources().getString(R.string.font_roboto_bold));
            TextBindingAdapter.setTextViewFont(indexText, indexText.getResources().getString(R.string.font_roboto_bold));
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            TextBindingAdapter.setText(itemText, _localItemText);
            TextBindingAdapter.setText(indexText, _localIndexText);
        }
    }

	/**
	 *
	 * Determines if the binder has any pending bindings
	 * by checking it's {@link #mDirtyFlags} field.
	 */
	@Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

	/**
	 *
	 * Invalidates pending bindings and calls {@link #requestRebind()}.
	 */
	@Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 passes both the 0x3 and 0x2 masks in executeBindings(), so fonts and texts are all reapplied.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
    // end Methods


	// begin Constructors. Read/Write
	/**
	 *
	 * {@link AutoFitRowBindingImpl} extends {@link AutoFitRowBinding}.
	 * <p>
	 * Initializes the public fields of the base class and the layout's {@link #mRoot} ViewGroup.
	 * <p>
	 * Finally calls {@link #invalidateAll()}.
	 *
	 * @param parentView The {@link DataBindingComponent} to be used for binding.
	 * @param rootView The {@link View} to be used for binding.
	 * @param inflatedViews The views inflated through {@link #mapBindings(DataBindingComponent, View, int, IncludedLayouts, SparseIntArray)}.
     *                      We receive them as an {@code Object[]}.
	 */
	private AutoFitRowBindingImpl(
			@NonNull DataBindingComponent parentView,
			@NonNull View rootView,
			@NonNull Object[] inflatedViews
	) {
		// Argument order differs from slot order: indicatorView comes from slot 3, itemText from
		// slot 2, and indexText from slot 1.
		super(parentView, rootView, 0,
				(View) inflatedViews[3],
				(AutoFitTextView) inflatedViews[2],
				(TextView) inflatedViews[1]);
        mRoot = (RelativeLayout) inflatedViews[0];
        mRoot.setTag(null);
        itemText.setTag(null);
        indexText.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }
	// end Constructors. Read/Write

	// begin Fields
	private static final IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// Maps indicator_view to slot 3, which the constructor passes as indicatorView.
		sViewsWithIds.put(R.id.indicator_view, 3);
	}
    // end Fields

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
