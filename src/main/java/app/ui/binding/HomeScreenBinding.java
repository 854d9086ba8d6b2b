/*
 * Binds the home screen. A refreshing flag switches between a card shown while refreshing and the
 * list with its texts. A click listener goes to the fab, a text and the included toolbar, and a
 * touch listener goes to the relative layout and the list. Setters set bits 0x8 (refreshing), 0x2
 * (click) and 0x4 (touch) in mDirtyFlags, and 0x10 marks a full rebind. executeBindings snapshots
 * and clears the flags under the lock, updates this layout's views, and then runs the included
 * toolbar binding, which invalidateAll and hasPendingBindings also pass through to.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.AppConfig;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class HomeScreenBinding extends FabListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The view at slot 1 includes toolbar_home. That layout's binding occupies slot 11 and is
        // passed to the superclass as the toolbar.
        sIncludes.setIncludes(1,
                new String[] {"toolbar_home"},
                new int[] {11},
                new int[] {com.android.consumerapp.R.layout.toolbar_home});
        sViewsWithIds = new SparseIntArray();
        // swipeRefresh and menuBtn are found by id and placed in slots 12 and 13, the last two of
        // the 14 slots.
        sViewsWithIds.put(com.android.consumerapp.R.id.swipeRefresh, 12);
        sViewsWithIds.put(com.android.consumerapp.R.id.menuBtn, 13);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    @Nullable
    private HomeClickWrapper mClickListenerAndroidViewViewOnClickListenerNull;
    @Nullable
    private HomeTouchWrapper mTouchListenerAndroidViewViewOnTouchListenerNull;
    // Holder Functions
    public static class HomeClickWrapper implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public HomeClickWrapper setValue(android.view.View.OnClickListener listener) {
            value = listener;
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) { this.value.onClick(arg0); }
    }
    /**
     * onTouch returns whatever the wrapped listener returns, so that listener decides whether the
     * event is consumed.
     */
    public static class HomeTouchWrapper implements android.view.View.OnTouchListener{
        private android.view.View.OnTouchListener value;
        public HomeTouchWrapper setValue(android.view.View.OnTouchListener listener) {
            value = listener;
            return value == null ? null : this;}
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) { return this.value.onTouch(arg0, arg1); }
    }

    public HomeScreenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private HomeScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (CoordinatorLayout) bindings[0]
                , (TextView) bindings[3]
                , (FloatingActionButton) bindings[10]
                , (AppCompatImageView) bindings[13]
                , (RelativeLayout) bindings[1]
                , (RecyclerView) bindings[4]
                , (SwipeRefreshLayout) bindings[12]
                , (app.ui.binding.ToolbarHomeBinding) bindings[11]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                );
        this.root.setTag(null);
        this.textSecond.setTag(null);
        this.fab.setTag(null);
        this.mboundView5 = (CardView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.relativeLayout.setTag(null);
        this.recyclerView.setTag(null);
        // Registers the included toolbar binding as contained in this one, so it is handled as
        // part of this binding.
        setContainedBinding(this.toolbar);
        this.textFirst.setTag(null);
        this.emptyText.setTag(null);
        this.textThird.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x10 is set here and the toolbar is invalidated too, so both
                // rebind completely on the next pass.
                mDirtyFlags = 0x10L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Unbound changes in the toolbar alone are enough to report pending work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setRefreshing(boolean Refreshing) {
        this.refreshing = Refreshing;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setTouchListener(@Nullable android.view.View.OnTouchListener TouchListener) {
        this.touchListener = TouchListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        android.view.View.OnTouchListener touchListener = this.touchListener;
        boolean refreshing = this.refreshing;
        java.lang.String batchSizeText = null;
        HomeClickWrapper clickListenerAndroidViewViewOnClickListenerNull = null;
        HomeTouchWrapper touchListenerAndroidViewViewOnTouchListenerNull = null;
        int refreshingViewVISIBLEViewGONE = 0;
        int refreshingViewGONEViewVISIBLE = 0;

        // AppConfig.maxGeofenceCount is read only on a full rebind. A later change to it shows only
        // after invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

                    // format the batch size into the text
                    batchSizeText = this.textFirst.getResources().getString(2131952409, AppConfig.maxGeofenceCount);
        }
        // Mask 0x12 matches a click-listener change or a full rebind; mask 0x14 below does the
        // same for the touch listener.
        if ((dirtyFlags & 0x12L) != 0) {



                // read (clickListener) != (null)
                boolean clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {




                    if (mClickListenerAndroidViewViewOnClickListenerNull == null) {
                        mClickListenerAndroidViewViewOnClickListenerNull = new HomeClickWrapper();
                    }
                    clickListenerAndroidViewViewOnClickListenerNull = mClickListenerAndroidViewViewOnClickListenerNull.setValue(clickListener);
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {



                // read (touchListener) != (null)
                boolean touchListenerJavaLangObjectNull = (touchListener) != (null);
                if (touchListenerJavaLangObjectNull) {




                    if (mTouchListenerAndroidViewViewOnTouchListenerNull == null) {
                        mTouchListenerAndroidViewViewOnTouchListenerNull = new HomeTouchWrapper();
                    }
                    touchListenerAndroidViewViewOnTouchListenerNull = mTouchListenerAndroidViewViewOnTouchListenerNull.setValue(touchListener);
                }
        }
        // Worked case: with refreshing true, the card gets VISIBLE while the list and the first
        // and second texts get GONE. With refreshing false it is the reverse, so only one of the
        // two groups shows at a time.
        if ((dirtyFlags & 0x18L) != 0) {


            if((dirtyFlags & 0x18L) != 0) {
                if(refreshing) {
                        dirtyFlags |= 0x140L;
                }
                else {
                        dirtyFlags |= 0xa0L;
                }
            }


                // read refreshing ? View.VISIBLE : View.GONE
                refreshingViewVISIBLEViewGONE = ((refreshing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read refreshing ? View.GONE : View.VISIBLE
                refreshingViewGONEViewVISIBLE = ((refreshing) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.textSecond.setVisibility(refreshingViewGONEViewVISIBLE);
            this.mboundView5.setVisibility(refreshingViewVISIBLEViewGONE);
            this.recyclerView.setVisibility(refreshingViewGONEViewVISIBLE);
            this.textFirst.setVisibility(refreshingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            app.util.BindingAdapters.setTextViewFont(this.textSecond, this.textSecond.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.mboundView7, this.mboundView7.getResources().getString(2131952282));
            app.util.BindingAdapters.setTextViewFont(this.mboundView8, this.mboundView8.getResources().getString(2131952282));
            // textFirst receives the text formatted from maxGeofenceCount above before its font is
            // set.
            com.android.consumerapp.ui.bindings.TextBindingAdapter.setText(this.textFirst, batchSizeText);
            app.util.BindingAdapters.setTextViewFont(this.textFirst, this.textFirst.getResources().getString(2131952282));
            app.util.BindingAdapters.setTextViewFont(this.emptyText, this.emptyText.getResources().getString(2131952081));
            app.util.BindingAdapters.setTextViewFont(this.textThird, this.textThird.getResources().getString(2131952081));
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.fab.setOnClickListener(clickListenerAndroidViewViewOnClickListenerNull);
            // The toolbar binding receives the raw listener, while the fab and textThird get the
            // wrapper. That wrapper is null whenever the listener is null.
            this.toolbar.setClickListener(clickListener);
            this.textThird.setOnClickListener(clickListenerAndroidViewViewOnClickListenerNull);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.relativeLayout.setOnTouchListener(touchListenerAndroidViewViewOnTouchListenerNull);
            this.recyclerView.setOnTouchListener(touchListenerAndroidViewViewOnTouchListenerNull);
        }
        // The toolbar's pending bindings run after this layout's, so the listener handed to it
        // above is applied in the same pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Every variable id is reported as unhandled; values arrive through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
