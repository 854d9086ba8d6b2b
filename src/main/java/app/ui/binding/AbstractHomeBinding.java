/*
 * Base for the home screen binding. It exposes seventeen parts of the layout as public final
 * fields, one of which is the binding of an included toolbar rather than a view, and keeps a click
 * listener that subclasses read when binding. A subclass such as HomeBinding2 resolves each part
 * from its binding array and passes them in this constructor's parameter order. That order, not
 * the argument names, decides which object lands in which field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class AbstractHomeBinding extends ViewDataBinding {
    public final AppCompatImageView backImage;
    public final AppCompatTextView titleText;
    public final LinearLayout headerLayout;
    public final TextView subtitleText;
    public final AppCompatImageView menuImage;
    public final RelativeLayout contentLayout;
    public final ConstraintLayout rootLayout;
    public final LinearLayout footerLayout;
    public final View dividerTop;
    public final View dividerBottom;
    public final RecyclerView itemList;
    public final SwitchMaterial enableSwitch;
    /**
     * This is a nested binding, not a view. HomeBinding2 registers it as a contained binding,
     * invalidates it with its own binding and runs its pending bindings at the end of each pass.
     */
    public final ToolbarBaseBinding toolbarInclude;
    public final TextView footerText;
    public final AppCompatTextView actionOneText;
    public final AppCompatTextView actionTwoText;
    public final TextView appVersionText;
    /**
     * HomeBinding2.executeBindings reads this field and forwards it, possibly null, to the toolbar
     * binding.
     */
    protected View.OnClickListener clickHandler;

    protected AbstractHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backImage,
            AppCompatTextView titleText, LinearLayout headerLayout, TextView subtitleText,
            AppCompatImageView menuImage, RelativeLayout contentLayout, ConstraintLayout rootLayout,
            LinearLayout footerLayout, View dividerTop, View dividerBottom, RecyclerView itemList,
            SwitchMaterial enableSwitch, ToolbarBaseBinding toolbarInclude, TextView footerText,
            AppCompatTextView actionOneText, AppCompatTextView actionTwoText,
            TextView appVersionText) {
        // The constructor only stores references. Clearing tags and scheduling the first binding
        // pass are left to the subclass after this returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.menuImage = menuImage;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.footerLayout = footerLayout;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.itemList = itemList;
        this.enableSwitch = enableSwitch;
        this.toolbarInclude = toolbarInclude;
        this.footerText = footerText;
        this.actionOneText = actionOneText;
        this.actionTwoText = actionTwoText;
        this.appVersionText = appVersionText;
    }
}
