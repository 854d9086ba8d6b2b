/*
 * Holds two views, set once at construction, for any label row binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the icon and text of a label row. Subclasses pass the icon first.
 */
public abstract class AppBindingBase extends ViewDataBinding {
    public final AppCompatImageView icon;
    public final AppCompatTextView text;

    /**
     * Both views come straight from the subclass; nothing here checks them for null.
     */
    protected AppBindingBase(Object bindingComponent, View root, int localFieldCount, AppCompatImageView icon, AppCompatTextView text) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.text = text;
    }
}
