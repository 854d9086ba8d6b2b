/*
 * Binds a settings layout from four inputs: a count, an enabled flag, a checked flag and a switch
 * listener. Each setter stores its input, records it as a bit in dirtyFlags under the object lock,
 * count 1, enabled 2, listener 4, checked 8, and requests a rebind; invalidateAll sets 16 for a
 * full refresh. executeBindings takes and clears the bits, then for each group of views tests a
 * mask of the inputs that group reads, so only views whose inputs changed are touched. Fonts and
 * drawables are applied only on a full refresh.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

public class SettingsBinding extends SettingsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIdMap = new SparseIntArray();

    /**
     * Made on first need and reused, so the three switches share one wrapper whose delegate
     * changes whenever a new listener is bound.
     */
    private CheckedChangeListenerWrapper checkedWrapper;
    /**
     * Starts all ones; the constructor's invalidateAll replaces it with 16 before any pass.
     */
    private long dirtyFlags = -1L;

    /**
     * Views with no public field in the base class, found by tag in slots 1, 11, 12, 13, 2 and 4;
     * only a full refresh touches them.
     */
    private final TextView primaryLabel;
    private final TextView secondaryLabel;
    private final AppCompatTextView iconLeft;
    private final AppCompatTextView iconRight;
    private final TextView captionLeft;
    private final TextView captionRight;

    static {
        includedLayouts = null;
        // Slots 17 to 22 are found by id, so the constructor clears no tags on them.
        sparseIdMap.put(R.id.toolbar, 17);
        sparseIdMap.put(R.id.footer, 18);
        sparseIdMap.put(R.id.help_icon, 19);
        sparseIdMap.put(R.id.icon_2, 20);
        sparseIdMap.put(R.id.arrow_r, 21);
        sparseIdMap.put(R.id.switch_panel, 22);
    }

    public SettingsBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 23, includedLayouts, sparseIdMap));
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedListener = listener;
        // The listener is written before the bit is set under the lock that executeBindings takes,
        // so a pass that sees bit 4 also reads this listener.
        synchronized (this) { dirtyFlags |= 4L; }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setEnabledState(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
        // Bit 2 reaches the seek bar's enabled state and thumb tint and the enabled state of
        // titleText and footnoteText.
        synchronized (this) { dirtyFlags |= 2L; }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setCheckedState(boolean checkedFlag) {
        this.checkedFlag = checkedFlag;
        // Bit 8 reaches the enabled state of the options, switches and seek bar.
        synchronized (this) { dirtyFlags |= 8L; }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setCount(int count) {
        this.count = count;
        // Bit 1 reaches only the title text.
        synchronized (this) { dirtyFlags |= 1L; }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long localFlags;
        // Flags are copied and cleared in one locked step, so a setter called during the pass sets
        // fresh bits for the next one.
        synchronized (this) {
            localFlags = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Inputs are read once after the flags, so every view in this pass sees the same values.
        int count = this.count;
        boolean enabledFlag = this.enabledFlag;
        CompoundButton.OnCheckedChangeListener checkedListener = this.checkedListener;
        boolean checkedFlag = this.checkedFlag;

        String titleTextText = null;
        // Mask 0x11 is count or full refresh; for count 3 the message msg_video_count is formatted
        // with the string "3".
        if ((localFlags & 0x11L) != 0L) {
            Object[] args = new Object[]{String.valueOf(count)};
            titleTextText = titleText.getResources().getString(R.string.msg_video_count, args);
        }

        int seekBarThumbTintCompat = 0;
        // Mask 0x1a is enabled, checked or full refresh, every input the seek bar reads; no tint
        // is computed without it.
        long mask0x1a = localFlags & 0x1aL;

        if (mask0x1a != 0L) {

            if ((localFlags & 0x1aL) != 0L) {
                if (enabledFlag) {
                    localFlags |= 0x40L;
                } else {
                    localFlags |= 0x20L;
                }
            }

            if ((localFlags & 0x12L) != 0L) {
                if (enabledFlag) {
                    localFlags |= 0x100L;
                } else {
                    localFlags |= 0x80L;
                }
            }

            // Tint follows enabledFlag alone under mask 0x12: touchBlue when enabled,
            // primary_dark_material_light otherwise.
            if ((localFlags & 0x12L) != 0L) {
                if (enabledFlag) {
                    seekBarThumbTintCompat = ViewDataBinding.getColorFromResource(seekBar, R.color.touchBlue);
                } else {
                    seekBarThumbTintCompat = ViewDataBinding.getColorFromResource(seekBar, R.color.primary_dark_material_light);
                }
            }
        }

        CheckedChangeListenerWrapper checkedWrapper = null;
        // With a null listener checkedWrapper stays null, so when bit 4 or 16 is set the switches
        // lose their listener.
        if ((localFlags & 0x14L) != 0L && checkedListener != null) {
            CheckedChangeListenerWrapper wrapper = this.checkedWrapper;
            if (wrapper == null) {
                wrapper = new CheckedChangeListenerWrapper();
                this.checkedWrapper = wrapper;
            }
            checkedWrapper = wrapper.wrap(checkedListener);
        }

        boolean optionGroupEnabled = false;
        // Radio buttons, the group and the three switches follow checkedFlag alone.
        if ((localFlags & 0x18L) != 0L) optionGroupEnabled = checkedFlag;

        boolean seekBarEnabled = false;
        // The seek bar is enabled only when both flags are true; for example enabled true with
        // checked false leaves it disabled, as does enabled false.
        if ((localFlags & 0x1aL) != 0L) {
            if (enabledFlag) seekBarEnabled = checkedFlag;
        }

        // No input changes fonts or drawables, so they are set only on a full refresh.
        if ((localFlags & 0x10L) != 0L) {
            BindingAdapters.setTextViewFont(primaryLabel,
                    primaryLabel.getResources().getString(R.string.font_roboto_medium));
            BindingAdapters.setTextViewFont(secondaryLabel,
                    secondaryLabel.getResources().getString(R.string.font_roboto_medium));
            AppCompatTextView textView2 = iconLeft;
            com.android.consumerapp.ui.bindings.TextBindingAdapter.setDrawable(textView2, app.resources.DrawableResolver.getDrawable(textView2.getContext(), R.drawable.ic_ondemand_video_white));
            BindingAdapters.setTextViewFont(iconLeft,
                    iconLeft.getResources().getString(R.string.font_subscript));
            AppCompatTextView textView3 = iconRight;
            com.android.consumerapp.ui.bindings.TextBindingAdapter.setDrawable(textView3, app.resources.DrawableResolver.getDrawable(textView3.getContext(), R.drawable.ic_motion_photos_on_white_24dp));
            BindingAdapters.setTextViewFont(iconRight,
                    iconRight.getResources().getString(R.string.font_subscript));
            BindingAdapters.setTextViewFont(captionLeft,
                    captionLeft.getResources().getString(R.string.font_subscript));
            BindingAdapters.setTextViewFont(captionRight,
                    captionRight.getResources().getString(R.string.font_subscript));
            BindingAdapters.setTextViewFont(titleText,
                    titleText.getResources().getString(R.string.font_subscript));
            BindingAdapters.setTextViewFont(subtitleText,
                    subtitleText.getResources().getString(R.string.font_subscript));
            BindingAdapters.setTextViewFont(footnoteText,
                    footnoteText.getResources().getString(R.string.font_subscript));
        }

        // Example: setCheckedState(true) alone leaves flags 8, so this block and the seek bar
        // block run, while the text, tint and listener blocks are skipped.
        if ((localFlags & 0x18L) != 0L) {
            this.optionOne.setEnabled(optionGroupEnabled);
            this.optionTwo.setEnabled(optionGroupEnabled);
            this.optionGroup.setEnabled(optionGroupEnabled);
            this.switchOne.setEnabled(optionGroupEnabled);
            this.switchTwo.setEnabled(optionGroupEnabled);
            this.switchThree.setEnabled(optionGroupEnabled);
        }

        if ((localFlags & 0x1aL) != 0L) {
            this.seekBar.setEnabled(seekBarEnabled);
        }

        if ((localFlags & 0x12L) != 0L) {
            // Thumb tint lists exist only from API 21, so below that only the enabled states
            // change here.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.seekBar.setThumbTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(seekBarThumbTintCompat));
            }
            this.titleText.setEnabled(enabledFlag);
            this.footnoteText.setEnabled(enabledFlag);
        }

        if ((localFlags & 0x14L) != 0L) {
            // Sets the wrapper as the checked-change listener and passes no attribute-change
            // listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchOne, checkedWrapper, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchTwo, checkedWrapper, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchThree, checkedWrapper, null);
        }

        if ((localFlags & 0x11L) != 0L) {
            // Only count or a full refresh rewrites the title, using the text formatted above.
            com.android.consumerapp.ui.bindings.TextBindingAdapter.setText(this.titleText, titleTextText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 lies in every mask, so the next pass updates every view from the current fields.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    private SettingsBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot order is not field order: switchOne is slot 5, switchTwo 3, switchThree 7,
        // optionOne 16 and optionTwo 15.
        super(
                component, view, 0,
                (LinearLayout) bindings[0],
                (AppCompatImageView) bindings[20],
                (AppCompatImageView) bindings[21],
                (AppCompatImageView) bindings[19],
                (LinearLayout) bindings[22],
                (LinearLayout) bindings[18],
                (AppCompatRadioButton) bindings[16],
                (AppCompatRadioButton) bindings[15],
                (RadioGroup) bindings[14],
                (SeekBar) bindings[10],
                (SwitchCompat) bindings[5],
                (SwitchCompat) bindings[3],
                (SwitchCompat) bindings[7],
                (Toolbar) bindings[17],
                (TextView) bindings[8],
                (TextView) bindings[6],
                (TextView) bindings[9]
        );
        this.sectionLayout.setTag(null);
        this.primaryLabel = (TextView) bindings[1];
        this.primaryLabel.setTag(null);
        this.secondaryLabel = (TextView) bindings[11];
        this.secondaryLabel.setTag(null);
        this.iconLeft = (AppCompatTextView) bindings[12];
        this.iconLeft.setTag(null);
        this.iconRight = (AppCompatTextView) bindings[13];
        this.iconRight.setTag(null);
        this.captionLeft = (TextView) bindings[2];
        this.captionLeft.setTag(null);
        this.captionRight = (TextView) bindings[4];
        this.captionRight.setTag(null);
        this.optionOne.setTag(null);
        this.optionTwo.setTag(null);
        this.optionGroup.setTag(null);
        this.seekBar.setTag(null);
        this.switchOne.setTag(null);
        this.switchTwo.setTag(null);
        this.switchThree.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footnoteText.setTag(null);
        // Tags the root with this binding, then invalidateAll queues the first full pass.
        setRootTag(view);
        invalidateAll();
    }

    public static class CheckedChangeListenerWrapper implements CompoundButton.OnCheckedChangeListener {
        private CompoundButton.OnCheckedChangeListener delegate;

        /**
         * Returns null for a null listener, so the switches then get no listener at all.
         */
        public CheckedChangeListenerWrapper wrap(CompoundButton.OnCheckedChangeListener wrapped) {
            delegate = wrapped;
            if (wrapped == null) return null;
            return this;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Forwards to the delegate wrapped last, which all three switches share.
            delegate.onCheckedChanged(buttonView, isChecked);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
