/*
 * Declares the views of a filter options screen: three text views, eight check boxes, seven radio
 * buttons, a radio group and a toolbar. It also holds three click listeners that subclasses attach
 * to those controls. The constructor stores each received view in a final public field. The
 * abstract setters are how a caller supplies each listener, and an implementation decides which
 * controls each listener reaches and when the views are refreshed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class FilterOptionsBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    public final androidx.appcompat.widget.AppCompatTextView subtitleView;
    public final androidx.appcompat.widget.AppCompatTextView footerView;
    public final androidx.appcompat.widget.AppCompatCheckBox firstCheckBox;
    public final androidx.appcompat.widget.AppCompatCheckBox secondCheckBox;
    public final androidx.appcompat.widget.AppCompatCheckBox thirdCheckBox;
    public final androidx.appcompat.widget.AppCompatCheckBox fourthCheckBox;
    public final androidx.appcompat.widget.AppCompatCheckBox fifthCheckBox;
    public final androidx.appcompat.widget.AppCompatCheckBox sixthCheckBox;
    public final androidx.appcompat.widget.AppCompatCheckBox seventhCheckBox;
    public final androidx.appcompat.widget.AppCompatCheckBox eighthCheckBox;
    public final androidx.appcompat.widget.AppCompatRadioButton firstRadio;
    public final androidx.appcompat.widget.AppCompatRadioButton secondRadio;
    public final androidx.appcompat.widget.AppCompatRadioButton thirdRadio;
    public final androidx.appcompat.widget.AppCompatRadioButton fourthRadio;
    public final androidx.appcompat.widget.AppCompatRadioButton fifthRadio;
    public final androidx.appcompat.widget.AppCompatRadioButton sixthRadio;
    public final androidx.appcompat.widget.AppCompatRadioButton seventhRadio;
    public final android.widget.RadioGroup radioGroup;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Three separate listeners let the controls be split into groups with different handlers;
     * these protected fields hold whatever the setters last stored.
     */
    protected View.OnClickListener toggleClickListener;
    protected View.OnClickListener radioClickListener;
    protected View.OnClickListener checkClickListener;
    /**
     * Parameters come in the same order as the fields. The check boxes and radio buttons each
     * share one type, so a subclass that passes them in the wrong order still compiles but gives a
     * control another control's field.
     */
    protected FilterOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView titleView, AppCompatTextView subtitleView,
            AppCompatTextView footerView, AppCompatCheckBox firstCheckBox, AppCompatCheckBox secondCheckBox, AppCompatCheckBox thirdCheckBox,
            AppCompatCheckBox fourthCheckBox, AppCompatCheckBox fifthCheckBox, AppCompatCheckBox sixthCheckBox, AppCompatCheckBox seventhCheckBox,
            AppCompatCheckBox eighthCheckBox, AppCompatRadioButton firstRadio, AppCompatRadioButton secondRadio, AppCompatRadioButton thirdRadio,
            AppCompatRadioButton fourthRadio, AppCompatRadioButton fifthRadio, AppCompatRadioButton sixthRadio, AppCompatRadioButton seventhRadio,
            RadioGroup radioGroup, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.fourthCheckBox = fourthCheckBox;
        this.fifthCheckBox = fifthCheckBox;
        this.sixthCheckBox = sixthCheckBox;
        this.seventhCheckBox = seventhCheckBox;
        this.eighthCheckBox = eighthCheckBox;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.fourthRadio = fourthRadio;
        this.fifthRadio = fifthRadio;
        this.sixthRadio = sixthRadio;
        this.seventhRadio = seventhRadio;
        this.radioGroup = radioGroup;
        this.toolbar = toolbar;
    }
    /**
     * Each abstract setter supplies one of the three listeners; how and when it reaches the
     * controls depends on the implementation.
     */
    public abstract void setToggleClickListener(View.OnClickListener toggleClickListener);
    public abstract void setRadioClickListener(View.OnClickListener radioClickListener);
    public abstract void setCheckClickListener(View.OnClickListener checkClickListener);
}
