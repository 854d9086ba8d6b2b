/*
 * Declares a row layout's views (an icon and three text lines) plus a click listener field, as an
 * abstract base whose subclass supplies the binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class CardRowBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView primaryText;
    @NonNull
    public final AppCompatTextView secondaryText;
    @NonNull
    public final AppCompatTextView tertiaryText;
    /**
     * Protected so a subclass can read it while binding; no setter is declared here.
     */
    protected OnClickListener mClickListener;

    /**
     * After the icon, the three text views arrive in primary, secondary, tertiary order.
     */
    protected CardRowBinding(Object obj, View view, int i, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        super(obj, view, i);
        this.iconView = appCompatImageView;
        this.primaryText = appCompatTextView;
        this.secondaryText = appCompatTextView2;
        this.tertiaryText = appCompatTextView3;
    }
}
