/*
 * Holds the view references of a settings layout, section, body and footer layouts, three images,
 * two radio buttons, a radio group, a seek bar, three switches, a toolbar and three texts, plus
 * four binding inputs that subclasses take through the abstract setters. SettingsBinding stores
 * each input in its field, marks a dirty bit and requests a rebind, then reads the fields back
 * during its binding pass to decide which views are enabled, tinted, listened to or retitled.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBaseBinding extends ViewDataBinding {

    public final LinearLayout sectionLayout;
    public final AppCompatImageView iconView;
    public final AppCompatImageView arrowIcon;
    public final AppCompatImageView helpIcon;
    public final LinearLayout bodyLayout;
    public final LinearLayout footerLayout;
    public final AppCompatRadioButton optionOne;
    public final AppCompatRadioButton optionTwo;
    public final RadioGroup optionGroup;
    public final SeekBar seekBar;
    public final SwitchCompat switchOne;
    public final SwitchCompat switchTwo;
    public final SwitchCompat switchThree;
    public final Toolbar toolbarView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footnoteText;

    /**
     * Inputs read during a subclass's binding pass; in SettingsBinding, enabledFlag and
     * checkedFlag must both be true to enable the seek bar, checkedFlag alone enables the options
     * and switches, and count fills the title.
     */
    protected boolean enabledFlag;
    protected boolean checkedFlag;
    /**
     * In SettingsBinding one wrapper around this listener is installed on all three switches.
     */
    protected CompoundButton.OnCheckedChangeListener checkedListener;
    protected int count;

    protected SettingsBaseBinding(Object data, View root, int fieldCount,
                                  LinearLayout sectionLayout,
                                  AppCompatImageView iconView,
                                  AppCompatImageView arrowIcon,
                                  AppCompatImageView helpIcon,
                                  LinearLayout bodyLayout,
                                  LinearLayout footerLayout,
                                  AppCompatRadioButton optionOne,
                                  AppCompatRadioButton optionTwo,
                                  RadioGroup optionGroup,
                                  SeekBar seekBar,
                                  SwitchCompat switchOne,
                                  SwitchCompat switchTwo,
                                  SwitchCompat switchThree,
                                  Toolbar toolbarView,
                                  TextView titleText,
                                  TextView subtitleText,
                                  TextView footnoteText) {
        super(data, root, fieldCount);

        this.sectionLayout = sectionLayout;
        this.iconView = iconView;
        this.arrowIcon = arrowIcon;
        this.helpIcon = helpIcon;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionGroup = optionGroup;
        this.seekBar = seekBar;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.toolbarView = toolbarView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footnoteText = footnoteText;
    }

    /**
     * SettingsBinding marks these inputs with dirty bits 4, 2, 8 and 1 in the order declared here,
     * and uses 16 for a full refresh.
     */
    public abstract void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedListener);
    public abstract void setEnabledState(boolean enabledFlag);
    public abstract void setCheckedState(boolean checkedFlag);
    public abstract void setCount(int count);
}
