/*
 * Abstract binding for a layout with one text view and a nullable Boolean flag; subclasses
 * implement setFlag and decide how the flag reaches the text.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class BooleanTextBinding extends ViewDataBinding {

    protected Boolean flag;
    public final AppCompatTextView textView;

    public abstract void setFlag(Boolean flag);

    protected BooleanTextBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

}
