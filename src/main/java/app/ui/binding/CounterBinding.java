/*
 * Holds the TextView for a count and a protected ObservableInt slot for its value; the constructor
 * only stores the view and passes the rest to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

public abstract class CounterBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView countView;
    // variables
    protected ObservableInt mCount;

    protected CounterBinding(Object component, View root, int size
            , TextView countView
    ) {
        super(component, root, size);
        this.countView = countView;
    }
}
