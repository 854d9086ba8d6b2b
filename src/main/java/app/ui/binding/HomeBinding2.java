/*
 * Binds the home layout. It resolves seventeen slots from the view tree, including an included
 * toolbar layout whose binding becomes a child of this one. On a full rebind it sets fonts on six
 * text views and fills in the version text. executeBindings reads and clears the dirty mask under
 * the object's lock. invalidateAll and hasPendingBindings also cover the toolbar binding, whose
 * own bindings run at the end of every executeBindings.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.util.BindingAdapters;

import com.google.android.material.switchmaterial.SwitchMaterial;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;

public class HomeBinding2 extends AbstractHomeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Bit 0x2: click handler changed; bit 0x4: full rebind.
    private long dirtyFlags = -1L;

    static {
        // The toolbar_home layout is declared inside the view at slot 0, and its binding is stored
        // at index 7 of the 17-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[]{"toolbar_home"}, new int[]{7}, new int[]{R.layout.toolbar_home});
        // The remaining views are found by id; each value is the array slot that mapBindings
        // writes the view to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.footer_layout, 8);
        sViewsWithIds.put(R.id.divider_bottom, 9);
        sViewsWithIds.put(R.id.header_layout, 10);
        sViewsWithIds.put(R.id.divider_top, 11);
        sViewsWithIds.put(R.id.header_text, 12);
        sViewsWithIds.put(R.id.back_image, 13);
        sViewsWithIds.put(R.id.action_one_text, 14);
        sViewsWithIds.put(R.id.action_two_text, 15);
        sViewsWithIds.put(R.id.menu_image, 16);
    }

    public HomeBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private HomeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observed-field count passed to ViewDataBinding. The casts must follow
        // AbstractHomeBinding's constructor order, which is not slot order.
        super(bindingComponent, root, 1
                , (AppCompatImageView) bindings[13], (AppCompatTextView) bindings[3]
                , (LinearLayout) bindings[0], (TextView) bindings[4], (AppCompatImageView) bindings[10]
                , (RelativeLayout) bindings[12], (ConstraintLayout) bindings[9]
                , (LinearLayout) bindings[8], (View) bindings[15], (View) bindings[11]
                , (RecyclerView) bindings[16], (SwitchMaterial) bindings[14], (ToolbarBaseBinding) bindings[7]
                , (TextView) bindings[5], (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[1], (TextView) bindings[6]);
        this.actionOneText.setTag(null);
        this.actionTwoText.setTag(null);
        this.appVersionText.setTag(null);
        this.footerText.setTag(null);
        this.headerLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        // Makes the toolbar binding a child of this one, so its rebind requests are coordinated
        // through this binding.
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        // Replaces the initial -1 mask with the full-rebind bit 0x4, invalidates the toolbar and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.clickHandler;

        // 0x6 covers both the handler bit 0x2 and the full-rebind bit 0x4. The toolbar therefore
        // receives the handler, possibly null, on the first pass and on any full rebind.
        if ((dirtyFlags & 0x6L) != 0) {
            this.toolbarInclude.setClickListener(clickHandler);
        }
        // The fonts and the version text depend only on resources, so they are applied only on a
        // full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapters.setTextViewFont(this.actionOneText, this.actionOneText.getResources().getString(R.string.assistant_regular));
            BindingAdapters.setTextViewFont(this.actionTwoText, this.actionTwoText.getResources().getString(R.string.assistant_regular));
            // The text is the version resource string, a space, the letter v and a fixed literal.
            // Changing the displayed version means editing this line.
            TextBindingAdapter.setText(this.appVersionText, this.appVersionText.getResources().getString(R.string.version) + " " + "v" + "3.8.0");
            BindingAdapters.setTextViewFont(this.appVersionText, this.appVersionText.getResources().getString(R.string.assistant_medium));
            BindingAdapters.setTextViewFont(this.footerText, this.footerText.getResources().getString(R.string.assistant_medium));
            BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(R.string.assistant_medium));
            BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(R.string.assistant_regular));
        }
        // Runs the toolbar's pending bindings after this binding's own, whatever the mask held.
        executeBindingsOn(toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        // A toolbar with pending bindings counts as pending here even when this binding's own mask
        // is zero.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The mask is assigned rather than ORed, which is enough because 0x4 alone satisfies
            // the 0x6 check for the toolbar handler.
            dirtyFlags = 0x4L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field changes are handled, so nothing here triggers a rebind.
        return false;
    }
}
