/*
 * Holds the views of a row: an icon, a spacer, three text views and three divider views. It also
 * holds a click listener field, and leaves setClickListener abstract so each subclass decides how
 * a new listener is stored and bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseRowBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final Space spacer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final View divider;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;

    /**
     * Read by subclasses when they bind the row; null until setClickListener assigns it.
     */
    protected View.OnClickListener clickListener;

    protected BaseRowBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView icon
        , Space spacer
        , TextView titleText
        , TextView subtitleText
        , TextView detailText
        , View divider
        , View divider2
        , View divider3
        ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.spacer = spacer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.divider = divider;
        this.divider2 = divider2;
        this.divider3 = divider3;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

}
