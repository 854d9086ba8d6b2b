/*
 * Declares the view references a form binding exposes: a title, a container, an input field, a row
 * layout, five labels, and the bindings of two included layouts. A subclass finds the views, hands
 * them to the constructor once, and implements setOnClickListener; FormBinding2 keeps the value in
 * clickListener, marks it dirty and requests a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FormBaseBinding3 extends ViewDataBinding {

    public final TextView titleView;
    public final ConstraintLayout containerLayout;
    public final AppCompatEditText inputField;
    public final LinearLayout rowLayout;

    /**
     * Bindings of included layouts; FormBinding2 runs, checks and invalidates them together with
     * its own views.
     */
    public final BooleanTextBinding errorBinding;
    public final ToolbarOnboardingBinding onboardingBinding;

    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;

    /**
     * Read at binding time rather than when set, so a new listener reaches the views only after
     * the next pass.
     */
    protected View.OnClickListener clickListener;

    protected FormBaseBinding3(Object data, View root, int fieldCount,
                               TextView titleView,
                               ConstraintLayout containerLayout,
                               AppCompatEditText inputField,
                               LinearLayout rowLayout,
                               BooleanTextBinding errorBinding,
                               ToolbarOnboardingBinding onboardingBinding,
                               TextView labelOne,
                               TextView labelTwo,
                               TextView labelThree,
                               TextView labelFour,
                               TextView labelFive) {
        super(data, root, fieldCount);

        this.titleView = titleView;
        this.containerLayout = containerLayout;
        this.inputField = inputField;
        this.rowLayout = rowLayout;

        this.errorBinding = errorBinding;
        this.onboardingBinding = onboardingBinding;

        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    public abstract void setOnClickListener(View.OnClickListener clickListener);
}
