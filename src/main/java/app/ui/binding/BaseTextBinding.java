/*
 * Base binding for a layout with one text view, which the constructor stores after passing the
 * binding component, root and observable field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseTextBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView textView;

    protected BaseTextBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatTextView textView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

}
