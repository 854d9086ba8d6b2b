/*
 * Attaches three click listeners to the filter settings controls: the toggle listener to the
 * first, second and fourth check boxes, the check listener to the other five check boxes, and the
 * radio listener to all seven radio buttons. Each setter stores its listener, marks its own bit in
 * mDirtyFlags under the instance lock and requests a rebind. executeBindings then takes and clears
 * the flags, wraps each changed listener in its reused wrapper object and attaches it to that
 * group. The constructor's invalidateAll marks bit 8, which matches every group, so all controls
 * get their listeners on the first bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.consumerapp.R;

public class FilterSettingsBinding extends FilterOptionsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the toolbar, title, radio group, subtitle and footer slots 16 to 20 of the 21-slot
     * bindings array; slots 1 to 15 hold the check boxes and radio buttons, and slot 0 holds the
     * root ScrollView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.titleView, 17);
        sViewsWithIds.put(R.id.radioGroup, 18);
        sViewsWithIds.put(R.id.subtitleView, 19);
        sViewsWithIds.put(R.id.footerView, 20);
    }
    private final android.widget.ScrollView mboundView0;
    /**
     * Each wrapper is created the first time its listener is non-null and then kept, so later
     * binds rewrap the same object.
     */
    private RadioClickListener radioClickWrapper;
    private CheckBoxClickListener checkClickWrapper;
    private ToggleClickListener toggleClickWrapper;
    // 1: radio, 2: check, 4: toggle, 8: invalidateAll
    private long mDirtyFlags = -1L;
    public FilterSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FilterSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow field order: for example, the first check box comes from slot 10 and
        // the first radio button from slot 3.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[10]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[9]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[14]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[15]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[13]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[11]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[12]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[18]
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            );
        // Clears the tags of every view that receives a listener and of the root; setRootTag then
        // attaches this binding to the root before invalidateAll schedules the first bind.
        this.firstCheckBox.setTag(null);
        this.secondCheckBox.setTag(null);
        this.thirdCheckBox.setTag(null);
        this.fourthCheckBox.setTag(null);
        this.fifthCheckBox.setTag(null);
        this.sixthCheckBox.setTag(null);
        this.seventhCheckBox.setTag(null);
        this.eighthCheckBox.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.firstRadio.setTag(null);
        this.secondRadio.setTag(null);
        this.thirdRadio.setTag(null);
        this.fourthRadio.setTag(null);
        this.fifthRadio.setTag(null);
        this.sixthRadio.setTag(null);
        this.seventhRadio.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void setToggleClickListener(View.OnClickListener toggleClickListener) {
        // Stores before setting bit 4, so a bind that consumes the bit also reads this listener;
        // null is allowed and removes the toggle group's listener on the next bind.
        this.toggleClickListener = toggleClickListener;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setRadioClickListener(View.OnClickListener radioClickListener) {
        this.radioClickListener = radioClickListener;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setCheckClickListener(View.OnClickListener checkClickListener) {
        this.checkClickListener = checkClickListener;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so a setter that runs during binding sets
            // a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener radioClickListener = this.radioClickListener;
        View.OnClickListener checkClickListener = this.checkClickListener;
        View.OnClickListener toggleClickListener = this.toggleClickListener;
        FilterSettingsBinding.RadioClickListener radioClickListenerWrapperP = null;
        FilterSettingsBinding.CheckBoxClickListener checkClickListenerWrapperP = null;
        FilterSettingsBinding.ToggleClickListener toggleListener = null;
        // Mask 9 is radio (1) plus full invalidation (8), and masks 10 and 12 pair the check and
        // toggle bits with 8 in the same way. Example: setCheckClickListener sets 2, so only 2 &
        // 10 is non-zero and just the five check-box listeners are reattached.
        long dirtyFlagsAnd9L = dirtyFlags & 9L;
        if (dirtyFlagsAnd9L != 0) {
                if (radioClickListener != null) {
                    // reuse the wrapper once created
                    radioClickListenerWrapperP = radioClickWrapper;
                    radioClickListenerWrapperP = ((radioClickListenerWrapperP) == (null)) ? (radioClickWrapper = new FilterSettingsBinding.RadioClickListener()) : radioClickListenerWrapperP;

                    // A null listener skips this block and leaves the local wrapper null, so the
                    // radio buttons get a null listener; the kept wrapper is not rewrapped and
                    // still holds its old delegate.
                    radioClickListenerWrapperP = radioClickListenerWrapperP.wrap(radioClickListener);
                }
        }
        long dirtyFlagsAnd10L = dirtyFlags & 10L;
        if (dirtyFlagsAnd10L != 0) {
                if (checkClickListener != null) {
                    checkClickListenerWrapperP = checkClickWrapper;
                    checkClickListenerWrapperP = ((checkClickListenerWrapperP) == (null)) ? (checkClickWrapper = new FilterSettingsBinding.CheckBoxClickListener()) : checkClickListenerWrapperP;

                    checkClickListenerWrapperP = checkClickListenerWrapperP.wrap(checkClickListener);
                }
        }
        long dirtyFlagsAnd12L = dirtyFlags & 12L;
        if (dirtyFlagsAnd12L != 0) {
                if (toggleClickListener != null) {
                    toggleListener = toggleClickWrapper;
                    toggleListener = ((toggleListener) == (null)) ? (toggleClickWrapper = new FilterSettingsBinding.ToggleClickListener()) : toggleListener;

                    toggleListener = toggleListener.wrap(toggleClickListener);
                }
        }
        if ((dirtyFlags & 12L) != 0) {
            // One toggle wrapper instance is shared by these three boxes, so a handler can tell
            // them apart only through the View passed to onClick.
            this.firstCheckBox.setOnClickListener(toggleListener);
            this.secondCheckBox.setOnClickListener(toggleListener);
            this.fourthCheckBox.setOnClickListener(toggleListener);
        }
        if ((dirtyFlags & 10L) != 0) {
            this.thirdCheckBox.setOnClickListener(checkClickListenerWrapperP);
            this.fifthCheckBox.setOnClickListener(checkClickListenerWrapperP);
            this.sixthCheckBox.setOnClickListener(checkClickListenerWrapperP);
            this.seventhCheckBox.setOnClickListener(checkClickListenerWrapperP);
            this.eighthCheckBox.setOnClickListener(checkClickListenerWrapperP);
        }
        if ((dirtyFlags & 9L) != 0) {
            this.firstRadio.setOnClickListener(radioClickListenerWrapperP);
            this.secondRadio.setOnClickListener(radioClickListenerWrapperP);
            this.thirdRadio.setOnClickListener(radioClickListenerWrapperP);
            this.fourthRadio.setOnClickListener(radioClickListenerWrapperP);
            this.fifthRadio.setOnClickListener(radioClickListenerWrapperP);
            this.sixthRadio.setOnClickListener(radioClickListenerWrapperP);
            this.seventhRadio.setOnClickListener(radioClickListenerWrapperP);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, which covers the time between a setter call and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing: bit 8 alone matches all three masks, so earlier pending
            // bits need not be kept.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }
    /**
     * Forwards clicks to the delegate from wrap. Because wrap returns null for a null delegate and
     * executeBindings wraps only non-null listeners, an attached wrapper always has a delegate.
     */
    public static class RadioClickListener implements View.OnClickListener {
        private View.OnClickListener listener;
        public FilterSettingsBinding.RadioClickListener wrap(View.OnClickListener listener) {
            this.listener = listener;
            return this.listener == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }
    /**
     * Same forwarding as RadioClickListener, used for the five check-listener boxes.
     */
    public static class CheckBoxClickListener implements View.OnClickListener {
        private View.OnClickListener listener;
        public FilterSettingsBinding.CheckBoxClickListener wrap(View.OnClickListener listener) {
            this.listener = listener;
            return this.listener == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }
    /**
     * Same forwarding as RadioClickListener, used for the three toggle boxes.
     */
    public static class ToggleClickListener implements View.OnClickListener {
        private View.OnClickListener listener;
        public FilterSettingsBinding.ToggleClickListener wrap(View.OnClickListener listener) {
            this.listener = listener;
            return this.listener == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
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
