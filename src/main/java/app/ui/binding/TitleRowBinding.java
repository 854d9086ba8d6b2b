/*
 * Holds the layout and text view of a title row and carries no variables or binding logic; the
 * constructor forwards the base arguments to ViewDataBinding and stores the two views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleRowBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout layout;
    public final android.widget.TextView textView;
    protected TitleRowBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout layout, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.textView = textView;
    }
}
