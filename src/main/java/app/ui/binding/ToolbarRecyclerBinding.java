/*
 * Binds a screen whose coordinator root holds an included toolbar, a recycler view, cards, a
 * floating button, a progress bar and several labels. The setters for the selected state, click
 * listener and touch listener each set one dirty bit, notify and request a rebind. executeBindings
 * snapshots and clears the bits, then updates only the views tied to set bits. A full rebind from
 * invalidateAll also applies fonts, fills labelOne from a formatted resource string and cascades
 * to the toolbar binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callador.goldstar.R;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.config.AppConfig;
import app.util.BindingAdapters;

/**
 * Binding class for a layout with an included toolbar and a recycler view
 */
public class ToolbarRecyclerBinding extends MainContentBinding {

    /**
     * The view at index 1 holds the included toolbar layout. Its binding occupies slot 12 of the
     * 17-slot array given to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(17);
        includedLayouts.setIncludes(1, new String[]{"toolbar"}, new int[]{12}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        // Slots 13 to 16 are filled by id lookup rather than by binding tags.
        viewsWithIds.put(R.id.label_one, 13);
        viewsWithIds.put(R.id.info_layout, 14);
        viewsWithIds.put(R.id.secondary_card, 15);
        viewsWithIds.put(R.id.title_text, 16);
    }

    /**
     * Dirty bits are 2 for the selected state, 4 for the click listener, 8 for the touch listener
     * and 0x10 for a full rebind. The field is guarded by synchronized (this).
     */
    private long dirtyFlags = -1L;
    private ToolbarRecyclerBinding.OnClickListenerWrapper clickListenerWrapper;
    private ToolbarRecyclerBinding.OnTouchListenerWrapper touchListenerWrapper;

    public ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17,
                includedLayouts, viewsWithIds));
    }

    /**
     * The cast order must match the base class constructor. The toolbar binding arrives from slot
     * 12 as an AbstractToolbarBinding.
     */
    private ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (CardView) bindings[9]
                , (CoordinatorLayout) bindings[0]
                , (FloatingActionButton) bindings[11]
                , (LinearLayout) bindings[1]
                , (RelativeLayout) bindings[16]
                , (LinearLayout) bindings[14]
                , (ContentLoadingProgressBar) bindings[5]
                , (CardView) bindings[4]
                , (TextView) bindings[3]
                , (AppCompatImageView) bindings[13]
                , (RecyclerView) bindings[10]
                , (AppCompatImageView) bindings[15]
                , (AbstractToolbarBinding) bindings[12]
                , (TextView) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[6]);
        this.cardView.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.floatingButton.setTag(null);
        this.infoLayout.setTag(null);
        this.progressBar.setTag(null);
        this.secondaryCard.setTag(null);
        this.titleText.setTag(null);
        this.recyclerView.setTag(null);
        // Registers the included toolbar binding as a child binding.
        setContainedBinding(toolbarBinding);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True if this binding or its toolbar still has bindings to run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores the Boolean as given, null included; executeBindings treats null as false.
     */
    @Override
    public void setSelectedState(Boolean SelectedState) {
        this.selectedState = SelectedState;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setTouchListener(View.OnTouchListener TouchListener) {
        this.touchListener = TouchListener;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * Assigns 0x10, which every mask tested in executeBindings contains, so one full pass
     * refreshes every view and listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    /**
     * A single setter call touches only its own views. setSelectedState alone gives a snapshot of
     * 0x2, and only 0x2 & 0x12 is nonzero, so just the progress bar's visibility changes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean selectedState = this.selectedState;
        View.OnClickListener clickListener = this.clickListener;
        View.OnTouchListener touchListener = this.touchListener;
        int visibility = 0;
        // safeUnbox turns a null Boolean into false, so an unset selected state hides the progress
        // bar.
        boolean select = (dirtyFlags & 0x12L) != 0 && safeUnbox(selectedState);
        // Formatted with maxAccountCount - 1. With a maxAccountCount of 6 the argument is 5.
        String pinHint = (dirtyFlags & 0x10L) != 0 ?
                this.labelOne.getResources().getString(2131952079, AppConfig.maxAccountCount - 1) : null;
        ToolbarRecyclerBinding.OnClickListenerWrapper clickListenerWrapper = null;
        // A null listener leaves the wrapper null, which clears the click handler from both views
        // below.
        if ((dirtyFlags & 0x14L) != 0) {
            if (clickListener != null) {
                if (this.clickListenerWrapper == null) {
                    this.clickListenerWrapper = new ToolbarRecyclerBinding.OnClickListenerWrapper();
                }
                clickListenerWrapper = this.clickListenerWrapper;
                clickListenerWrapper = clickListenerWrapper.wrap(clickListener);
            }
        }
        ToolbarRecyclerBinding.OnTouchListenerWrapper touchListenerWrapper = null;
        if ((dirtyFlags & 0x18L) != 0) {
            if (touchListener != null) {
                if (this.touchListenerWrapper == null) {
                    this.touchListenerWrapper = new ToolbarRecyclerBinding.OnTouchListenerWrapper();
                }
                touchListenerWrapper = this.touchListenerWrapper;
                touchListenerWrapper = touchListenerWrapper.wrap(touchListener);
            }
        }
        // The card and the recycler view share the same touch wrapper instance, so both forward to
        // one listener.
        if ((dirtyFlags & 0x18L) != 0) {
            this.cardView.setOnTouchListener(touchListenerWrapper);
            this.recyclerView.setOnTouchListener(touchListenerWrapper);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.floatingButton.setOnClickListener(clickListenerWrapper);
            this.secondaryCard.setOnClickListener(clickListenerWrapper);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // 0 is View.VISIBLE and 8 is View.GONE. A true selected state shows the bar; false or
            // null removes it from the layout.
            this.progressBar.setVisibility(select ? visibility : 8);
        }
        // Runs on full passes only. Fonts are read from string resources, and labelOne also
        // receives the formatted hint text.
        if ((dirtyFlags & 0x10L) != 0) {
            BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952081));
            TextBindingAdapter.setText(this.labelOne, pinHint);
            BindingAdapters.setTextViewFont(this.labelOne, this.labelOne.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.labelTwo, this.labelTwo.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.labelTwo, this.labelTwo.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.labelThree, this.labelThree.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.labelFour, this.labelFour.getResources().getString(2131952081));
        }
        // The toolbar binding runs after this binding's own updates on every pass.
        executeBindingsOn(toolbarBinding);
    }

    /**
     * Forwards clicks to the last listener passed to wrap. One instance is reused across rebinds.
     */
    public static class OnClickListenerWrapper implements View.OnClickListener {
        private View.OnClickListener delegate;

        public ToolbarRecyclerBinding.OnClickListenerWrapper wrap(View.OnClickListener value) {
            this.delegate = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.delegate.onClick(arg0);
        }
    }

    public static class OnTouchListenerWrapper implements View.OnTouchListener {
        private View.OnTouchListener delegate;

        /**
         * Returns null for a null listener, so the result can clear a view's touch handler
         * directly.
         */
        public ToolbarRecyclerBinding.OnTouchListenerWrapper wrap(View.OnTouchListener value) {
            this.delegate = value;
            return value == null ? null : this;
        }

        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            return this.delegate.onTouch(arg0, arg1);
        }
    }

    /**
     * Returns false for any id, leaving the typed setters as the only way to change state.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    /**
     * Nothing observable is tracked, so field changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
