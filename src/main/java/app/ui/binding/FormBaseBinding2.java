/*
 * Declares the view references and listener slots of a form screen: text fields, two edit inputs,
 * two column layouts, a switch, labels, and nested bindings for a section header and a toolbar.
 * The constructor assigns each view once. The click, touch and editor-action listeners live in
 * @Bindable fields, and concrete subclasses implement the abstract setters that fill them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class FormBaseBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView firstField;
    @NonNull
    public final TextView secondField;
    @NonNull
    public final ConstraintLayout formLayout;
    @NonNull
    public final EditText inputOne;
    @NonNull
    public final EditText inputTwo;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final LinearLayout leftColumn;
    @NonNull
    public final LinearLayout rightColumn;
    @NonNull
    public final BooleanTextBinding sectionHeader;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final SwitchMaterial switchToggle;
    @NonNull
    public final ToolbarOnboardingBinding toolbarBinding;
    @NonNull
    public final AppCompatTextView hintText;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @Bindable
    protected View.OnClickListener clickListener;
    @Bindable
    protected View.OnTouchListener touchListener;
    @Bindable
    protected TextView.OnEditorActionListener editorActionListener;

    /**
     * The toolbar binding arrives as the parameter mainToolbar but is stored in toolbarBinding,
     * while every other view keeps its parameter name. Several parameters share a type (TextView,
     * EditText, LinearLayout), so callers must pass them in exactly this order or the wrong view
     * gets wired.
     */
    protected FormBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView firstField, TextView secondField,
                               ConstraintLayout formLayout, EditText inputOne, EditText inputTwo, TextView captionText,
                               LinearLayout leftColumn, LinearLayout rightColumn, BooleanTextBinding sectionHeader,
                               ConstraintLayout footerLayout, SwitchMaterial switchToggle, ToolbarOnboardingBinding mainToolbar,
                               AppCompatTextView hintText, TextView labelOne, TextView labelTwo, TextView labelThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstField = firstField;
        this.secondField = secondField;
        this.formLayout = formLayout;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.captionText = captionText;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.sectionHeader = sectionHeader;
        this.footerLayout = footerLayout;
        this.switchToggle = switchToggle;
        this.toolbarBinding = mainToolbar;
        this.hintText = hintText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    /**
     * All three setters accept null, and the implementing subclass decides what a null listener
     * does to the views.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    public abstract void setTouchListener(@Nullable android.view.View.OnTouchListener touchListener);

    public abstract void setEditorActionListener(@Nullable TextView.OnEditorActionListener editorActionListener);
}
