/*
 * Abstract holder for a summary block: a LinearLayout containing a value text and a label text. A
 * subclass supplies the views, which are exposed as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding extends ViewDataBinding {

    public final LinearLayout summaryLayout;
    public final AppCompatTextView valueView;
    public final AppCompatTextView labelView;

    /**
     * The value view comes before the label view, so subclasses must pass them in that order.
     */
    protected SummaryBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout summaryLayout, AppCompatTextView valueView, AppCompatTextView labelView) {
        super(bindingComponent, root, localFieldCount);
        this.summaryLayout = summaryLayout;
        this.valueView = valueView;
        this.labelView = labelView;
    }
}
