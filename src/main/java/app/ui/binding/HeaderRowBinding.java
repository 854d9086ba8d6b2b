/*
 * Declares a header row with an icon, three plain TextView lines and a click listener field,
 * leaving the binding logic to a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderRowBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView tertiaryText;
    /**
     * HeaderRowBindingImpl reads this when wiring clicks; no setter is declared here.
     */
    protected OnClickListener mClickListener;

    /**
     * Text views arrive in primary, secondary, tertiary order after the icon.
     */
    protected HeaderRowBinding(Object obj, View view, int i, AppCompatImageView appCompatImageView, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.iconView = appCompatImageView;
        this.primaryText = textView;
        this.secondaryText = textView2;
        this.tertiaryText = textView3;
    }
}
