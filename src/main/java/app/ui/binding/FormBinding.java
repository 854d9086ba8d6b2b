/*
 * Abstract holder for the views of a form layout: a submit button, four edit texts, three labels,
 * panels, dividers and an included toolbar binding. A subclass finds the views and passes them to
 * the constructor, which stores each in a public final field so callers can reach them without
 * lookups. The protected touchListener and clickListener fields hold the values a subclass binds
 * to these views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FormBinding extends ViewDataBinding {

    public final Button submitButton;
    public final View dividerView;
    public final View separatorView;
    public final EditText firstEditText;
    public final EditText secondEditText;
    public final EditText thirdEditText;
    public final EditText fourthEditText;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final TextView middleLabel;
    public final LinearLayout bottomPanel;
    public final RelativeLayout containerLayout;
    public final ToolbarOnboardingBinding includedBinding;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;

    /**
     * These are protected so a subclass can store listener values and apply them in its own
     * binding pass.
     */
    protected View.OnTouchListener touchListener;
    protected View.OnClickListener clickListener;

    /**
     * Each argument is assigned to the field of the same name. A subclass must pass the views in
     * this exact parameter order, because swapping two views of the same type would compile
     * without error.
     */
    protected FormBinding(Object bindingComponent, View root, int localFieldCount, Button submitButton, View dividerView, View separatorView, EditText firstEditText, EditText secondEditText,
                EditText thirdEditText, EditText fourthEditText, LinearLayout leftPanel, LinearLayout rightPanel, TextView middleLabel, LinearLayout bottomPanel, RelativeLayout containerLayout,
                ToolbarOnboardingBinding includedBinding, TextView firstLabel, TextView secondLabel, TextView thirdLabel) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.dividerView = dividerView;
        this.separatorView = separatorView;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.fourthEditText = fourthEditText;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.middleLabel = middleLabel;
        this.bottomPanel = bottomPanel;
        this.containerLayout = containerLayout;
        // The binding of the included toolbar layout, kept so callers can reach its views.
        this.includedBinding = includedBinding;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }
}
