/*
 * Base binding for a simple row layout: a LinearLayout holding a title text and a subtitle text,
 * stored as public final fields from the constructor's arguments. TextOnlyBinding2 fills them from
 * indexes 0, 1 and 2 of its binding array.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextBinding extends ViewDataBinding {
    public final LinearLayout rowLayout;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    protected AbstractTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout rowLayout, AppCompatTextView titleText, AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rowLayout = rowLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
