/*
 * Binds one recall card. It shows the recall's received date and components and a fixed title, and
 * it forwards card clicks to a listener. Three dirty bits drive executeBindings: 0x1 from
 * setClickListener, 0x2 from setRecall and 0x4 from invalidateAll. The masks 0x5 and 0x6 let a
 * full refresh redo both the listener step and the recall text. The constructor maps five slots,
 * clears binding tags and calls invalidateAll, so the first pass sets fonts and title and runs
 * both other steps with whatever values are current.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

import com.callador.goldstar.R;
import com.callador.goldstar.model.recalls.Recall;

public class RecallItemBinding2 extends RecallItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray includedIds = new SparseIntArray();
    static {
        // Slot 4 is the only view found by id rather than by tag; it is passed to the superclass
        // as a plain View.
        includedIds.put(2131362662, 4);
    }
    private long dirtyFlags = -1;
    /**
     * Created the first time it is needed and then reused; each pass wraps the current listener
     * into it.
     */
    @Nullable
    private ClickHandler clickHandler;

    public RecallItemBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts,
                includedIds));
    }

    private RecallItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (View) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[1]
        );
        this.cardView.setTag(null);
        this.statusText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClickHandler localClickHandler = null;
        java.lang.String stringGetRecallComponents = null;
        View.OnClickListener clickListener = this.mClickListener;
        Recall recall = this.mRecall;
        String recallGetReceivedDate = null;
        // Runs for bit 0x1 or 0x4. With a null listener, localClickHandler stays null and the
        // card's click listener is cleared below.
        if ((dirtyFlags & 0x5L) != 0) {
            if (clickListener != null) {
                if (clickHandler == null) {
                    clickHandler = new ClickHandler();
                }
                localClickHandler = clickHandler.wrap(clickListener);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (recall != null) {
                    recallGetReceivedDate = recall.getReceivedDate();
                    stringGetRecallComponents = recall.getComponents();
            }
                // Runs even when recall is null. The received date goes through parseMillis,
                // toIsoString and toDisplayDate, in that order, before display.
                recallGetReceivedDate = app.util.DateUtils2.toDisplayDate(app.util.DateUtils2.toIsoString(app.util.DateUtils2.parseMillis(recallGetReceivedDate)));
        }
        if ((dirtyFlags & 0x5L) != 0) {
                this.cardView.setOnClickListener(localClickHandler);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                com.android.consumerapp.ui.bindings.TextBindingAdapter.setText(this.statusText, recallGetReceivedDate);
                com.android.consumerapp.ui.bindings.TextBindingAdapter.setText(this.subtitleText, stringGetRecallComponents);
        }

        // Runs only on a full refresh. The fonts and the fixed title from resources are set here,
        // with the title's text set before its bold font. For example, after setRecall alone the
        // flags are 0x2, so only the 0x6 steps run and the listener and fonts are left untouched.
        if ((dirtyFlags & 0x4L) != 0) {

        BindingAdapters.setTextViewFont(this.statusText, this.statusText.getResources().getString(R.string.boton_negro));
                BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(R.string.boton_negro));
                com.android.consumerapp.ui.bindings.TextBindingAdapter.setText(this.titleText, this.titleText.getResources().getString(2131952268));
                BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(R.string.bold));

        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // OR-ing keeps bits raised by other setters until the next pass clears them all.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of the property, then schedules the rebind that reads mClickListener.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setRecall(@Nullable Recall recall) {
        this.mRecall = recall;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public static class ClickHandler implements View.OnClickListener {
        private View.OnClickListener value;

        /**
         * Returns null for a null delegate, so the card gets no listener; otherwise returns this
         * same handler.
         */
        public ClickHandler wrap(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the listener stored by the latest call to wrap.
            this.value.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
