/*
 * Binds a recall details screen whose only binding work is setting fonts on sixteen text views.
 * The constructor maps twenty-seven slots. Twenty-one of them go to BaseLayoutBinding and six text
 * views stay private here. After clearing the binding tags, the constructor calls invalidateAll,
 * which sets bit 0x1 and requests a rebind. executeBindings applies every font when that bit is
 * set, then leaves the views alone until invalidateAll runs again. There are no variables or
 * observed fields, so setVariable and onFieldChange return false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

import com.callador.goldstar.R;

public class RecallDetailsBinding extends BaseLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray includedIds = new SparseIntArray();
    static {
        includedIds.put(R.id.toolbar, 17);
        includedIds.put(R.id.icon_image, 18);
        includedIds.put(R.id.icon_column1, 19);
        includedIds.put(R.id.icon_row1, 20);
        includedIds.put(R.id.icon_row2, 21);
        includedIds.put(R.id.icon_column2, 22);
        includedIds.put(R.id.icon_row3, 23);
        includedIds.put(R.id.icon_row4, 24);
        includedIds.put(R.id.icon_row5, 25);
        includedIds.put(R.id.icon_row6a, 26);
    }
    /**
     * Six text views are kept only in this class. Their slots (6, 8, 10, 12, 14 and 16) are never
     * passed to the superclass.
     */
    @NonNull
    private final TextView makeText;
    @NonNull
    private final TextView modelText;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView stockText;
    @NonNull
    private final TextView vinText;
    @NonNull
    private final TextView yearText;
    /**
     * Stays -1 until invalidateAll sets it to 1, the only bit executeBindings tests.
     */
    private long dirtyFlags = -1;

    public RecallDetailsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, includedLayouts,
                includedIds));
    }
    private RecallDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (AppCompatImageView) bindings[18]
                , (AppCompatImageView) bindings[22]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[26]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[23]
                , (Toolbar) bindings[17]
                , (TextView) bindings[11]
                , (TextView) bindings[13]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[15]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
        );
        // Clears the binding tags that mapBindings used to find these views. The root then gets
        // this binding as its tag through setRootTag.
        this.headerLayout.setTag(null);
        this.makeText = (TextView) bindings[10];
        this.makeText.setTag(null);
        this.modelText = (TextView) bindings[12];
        this.modelText.setTag(null);
        this.nameText = (TextView) bindings[14];
        this.nameText.setTag(null);
        this.stockText = (TextView) bindings[16];
        this.stockText.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.label1.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        this.label4.setTag(null);
        this.label5.setTag(null);
        this.label6.setTag(null);
        this.label7.setTag(null);
        this.label8.setTag(null);
        this.vinText = (TextView) bindings[6];
        this.vinText.setTag(null);
        this.yearText = (TextView) bindings[8];
        this.yearText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets the flags under the lock, so an invalidateAll arriving during this
        // pass schedules another full font pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                BindingAdapters.setTextViewFont(this.makeText, this.makeText.getResources().getString(R.string.boton_negro));
                BindingAdapters.setTextViewFont(this.modelText, this.modelText.getResources().getString(R.string.boton_negro));
                BindingAdapters.setTextViewFont(this.nameText, this.nameText.getResources().getString(R.string.boton_negro));
                BindingAdapters.setTextViewFont(this.stockText, this.stockText.getResources().getString(R.string.boton_negro));
                BindingAdapters.setTextViewFont(this.title, this.title.getResources().getString(R.string.boton_negro));
                BindingAdapters.setTextViewFont(this.subtitle, this.subtitle.getResources().getString(R.string.boton_negro));
                BindingAdapters.setTextViewFont(this.label1, this.label1.getResources().getString(R.string.boton_negro));
                // label2 is the only view given the bold font; every other view gets boton_negro.
                BindingAdapters.setTextViewFont(this.label2, this.label2.getResources().getString(R.string.bold));
                BindingAdapters.setTextViewFont(this.label3, this.label3.getResources().getString(R.string.boton_negro));
                BindingAdapters.setTextViewFont(this.label4, this.label4.getResources().getString(R.string.boton_negro));
                BindingAdapters.setTextViewFont(this.label5, this.label5.getResources().getString(R.string.boton_negro));
                BindingAdapters.setTextViewFont(this.label6, this.label6.getResources().getString(R.string.boton_negro));
                BindingAdapters.setTextViewFont(this.label7, this.label7.getResources().getString(R.string.boton_negro));
                BindingAdapters.setTextViewFont(this.label8, this.label8.getResources().getString(R.string.boton_negro));
                BindingAdapters.setTextViewFont(this.vinText, this.vinText.getResources().getString(R.string.boton_negro));
                BindingAdapters.setTextViewFont(this.yearText, this.yearText.getResources().getString(R.string.boton_negro));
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
            // Bit 1 is the only flag. hasPendingBindings reports true until executeBindings clears
            // it.
            dirtyFlags = 1;
        }
        requestRebind();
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
