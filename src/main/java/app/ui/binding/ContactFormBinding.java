/*
 * Binds a contact form card whose only dynamic work is applying fonts. The four edit fields get
 * the boton_negro font, the title gets bold and the subtitle gets boton_negro. The constructor
 * maps eighteen slots from the layout and hands them to FormBaseBinding. It then clears the
 * binding tags on the card, the four fields and the two texts, and calls invalidateAll.
 * invalidateAll sets bit 0x2 and requests a rebind, and executeBindings reads and clears
 * dirtyFlags under the lock before applying the fonts. No variable or observable feeds this
 * binding, so rebinds do nothing until invalidateAll is called again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

import com.callador.goldstar.R;

public class ContactFormBinding extends FormBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray includedIds = new SparseIntArray();
    static {
        includedIds.put(2131362356, 7);
        includedIds.put(2131362398, 8);
        includedIds.put(R.id.first_icon, 9);
        includedIds.put(R.id.divider_view, 10);
        includedIds.put(2131362314, 11);
        includedIds.put(R.id.second_icon, 12);
        includedIds.put(2131362313, 13);
        includedIds.put(2131362549, 14);
        includedIds.put(R.id.third_icon, 15);
        includedIds.put(2131362550, 16);
        includedIds.put(R.id.fourth_icon, 17);
    }
    /**
     * Stays -1 until the constructor's invalidateAll narrows it to 0x2, the only bit this class
     * tests.
     */
    private long dirtyFlags = -1;

    public ContactFormBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includedLayouts,
                includedIds));
    }
    private ContactFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the FormBaseBinding parameter order, not slot order. For example, slot
        // 3 goes to addressField and slots 4 to 6 go to the name, email and phone fields.
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (AppCompatImageView) bindings[15]
                , (AppCompatImageView) bindings[17]
                , (AppCompatImageView) bindings[13]
                , (AppCompatImageView) bindings[11]
                , (AppCompatImageView) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[16]
                , (AppCompatEditText) bindings[4]
                , (AppCompatEditText) bindings[5]
                , (AppCompatEditText) bindings[6]
                , (LinearLayout) bindings[10]
                , (AppCompatEditText) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (View) bindings[9]
        );
        this.cardView.setTag(null);
        this.nameField.setTag(null);
        this.emailField.setTag(null);
        this.phoneField.setTag(null);
        this.addressField.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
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

        // Bit 0x2 is set only by invalidateAll, so the fonts are reapplied only when the whole
        // binding is invalidated.
        if ((dirtyFlags & 0x2L) != 0) {
                BindingAdapters.setEditTextFont(this.nameField, this.nameField.getResources().getString(R.string.boton_negro));
                BindingAdapters.setEditTextFont(this.emailField, this.emailField.getResources().getString(R.string.boton_negro));
                BindingAdapters.setEditTextFont(this.phoneField, this.phoneField.getResources().getString(R.string.boton_negro));
                BindingAdapters.setEditTextFont(this.addressField, this.addressField.getResources().getString(R.string.boton_negro));
                BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(R.string.bold));
                BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(R.string.boton_negro));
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // Stores the listener without marking anything dirty or requesting a rebind, since
        // executeBindings never reads it.
        this.mClickListener = clickListener;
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
