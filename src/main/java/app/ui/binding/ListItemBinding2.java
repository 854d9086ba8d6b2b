/*
 * Abstract holder for a list item with an icon, a title and a subtitle. A subclass supplies the
 * three views once, and they are exposed as public final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding2 extends ViewDataBinding {

    public final AppCompatImageView iconView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    /**
     * The title comes before the subtitle in the parameter list, so subclasses must pass the views
     * in that order.
     */
    protected ListItemBinding2(Object bindingComponent, View root, int localFieldCount, AppCompatImageView iconView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
