/*
 * Abstract data-binding base for a list row with an indicator view, an auto-fitting text view and
 * an index text view, each assigned once in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.view.AutoFitTextView;

/**
 * 
 * This class is the base binding class for {@link AutoFitRowBindingImpl}
 */
public abstract class AutoFitRowBinding extends ViewDataBinding {

    public final View indicatorView;
    public final AutoFitTextView itemText;
    public final TextView indexText;

    /**
     * Zero-based row index: the subclass shows position + 1 as the row number and uses position to
     * pick an entry from a string array.
     */
    protected int position;

    protected AutoFitRowBinding(Object _bindingComponent, View _root, int _localFieldCount, View indicatorView,
                                AutoFitTextView itemText, TextView indexText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicatorView = indicatorView;
        this.itemText = itemText;
        this.indexText = indexText;
    }
}
