/*
 * Binds a trip card. It styles the card's text views once, attaches a click listener through a
 * reusable wrapper, and shows or hides the time, type and divider views depending on whether the
 * bound trip has ended. setTrip and setClickListener each store the value, set their dirty bit,
 * notify property observers and request a rebind. executeBindings later takes the accumulated bits
 * and updates only the affected views. Bit 0x4 stands for the trip, 0x10 for the click listener
 * and 0x40 for a full invalidation.
 */
package app.ui.binding;

import com.android.consumerapp.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.resources.DrawableResolver;
import app.util.BindingAdapters;

public class TripCardBinding2 extends TripCardBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are no includes. The three id entries fill slots 10 to 12 of the 13-slot array,
        // and the other slots come from view tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dropShadowLayout, 10);
        sViewsWithIds.put(R.id.shadowDrop, 11);
        sViewsWithIds.put(R.id.top_border, 12);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x40.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created on first use and reused, so each rebind swaps the delegate inside the same wrapper.
     */
    private TripCardBinding2.TripCardClickWrapper clickListenerCache;

    public TripCardBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private TripCardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the card itself. Slots 10 to 12 hold the views found by id, which receive no
        // setTag(null) below.
        super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[0], (android.widget.RelativeLayout) bindings[10], (androidx.appcompat.widget.AppCompatImageView) bindings[11],
                (androidx.appcompat.widget.AppCompatTextView) bindings[3], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[6],
                (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.view.View) bindings[8], (android.view.View) bindings[12]);
        this.cardView.setTag(null);
        this.noteView.setTag(null);
        this.titleView.setTag(null);
        this.dividerView.setTag(null);
        this.startTimeView.setTag(null);
        this.endTimeView.setTag(null);
        this.durationView.setTag(null);
        this.distanceView.setTag(null);
        this.typeView.setTag(null);
        this.speedView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of both the 0x44 and 0x50 masks, so a full invalidation reapplies trip
            // visibility, the click listener and the static fonts.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Or-ing 0x10 keeps bits set by earlier calls, so several setters called before one
            // pass are all applied together.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this property's id before requesting the rebind. The view update
        // itself waits until executeBindings runs.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setTrip(@Nullable com.callador.goldstar.activity.model.TripModel trip) {
        // A null trip is allowed, and executeBindings then treats it as not ended.
        this.trip = trip;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setter that runs during this pass
        // leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean tripEnded = false;
        com.callador.goldstar.activity.model.TripModel trip = this.trip;
        int tripViewStartTimeViewVISibleTripViewTypeViewGONETripViewStartTimeViewGONETripViewEndTimeViewGONEViewGONE = 0;
        android.view.View.OnClickListener clickListener = this.clickListener;
        int tripViewStartTimeViewVISibleTripViewTypeViewVISible = 0;
        int tripEndedViewTitleViewVISibleViewGONE = 0;
        TripCardBinding2.TripCardClickWrapper clickListenerAndroidViewViewOnClickListener = null;

        // Runs on a trip change or a full invalidation. A null trip leaves tripEnded false, so it
        // shows the same views as a trip still in progress.
        if ((dirtyFlags & 0x44L) != 0) {


            if (trip != null) {
                // read trip.ended
                tripEnded = trip.getEnded();
            }
            if ((dirtyFlags & 0x44L) != 0) {
                if (tripEnded) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x44L) != 0) {
                if (tripEnded) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x44L) != 0) {
                if (tripEnded) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // read tripEnded ? View.VISIBLE : View.INVISIBLE
            tripViewStartTimeViewVISibleTripViewTypeViewGONETripViewStartTimeViewGONETripViewEndTimeViewGONEViewGONE = ((tripEnded) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            // read tripEnded ? View.VISIBLE : View.GONE
            tripViewStartTimeViewVISibleTripViewTypeViewVISible = ((tripEnded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read tripEnded ? View.GONE : View.VISIBLE
            tripEndedViewTitleViewVISibleViewGONE = ((tripEnded) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x50L) != 0) {


            // When the listener is null the local stays null, and the card's click listener is
            // cleared below.
            if (clickListener != null) {
                clickListenerAndroidViewViewOnClickListener = (((clickListenerCache == null) ? (clickListenerCache = new TripCardBinding2.TripCardClickWrapper()) : clickListenerCache).setListener(clickListener));
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.cardView.setOnClickListener(clickListenerAndroidViewViewOnClickListener);
        }
        // Fonts and the type view's start icon depend on no variable, so they are applied only on
        // a full invalidation.
        if ((dirtyFlags & 0x40L) != 0) {

            BindingAdapters.setTextViewFont(this.titleView, this.titleView.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.startTimeView, this.startTimeView.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.endTimeView, this.endTimeView.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.durationView, this.durationView.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.distanceView, this.distanceView.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.typeView, this.typeView.getResources().getString(2131952081));
            TextBindingAdapter.setTextViewStartIcon(this.typeView, DrawableResolver.resolveDrawable(this.typeView.getContext(), 2131231056));
            BindingAdapters.setTextViewFont(this.speedView, this.speedView.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.noteView, this.noteView.getResources().getString(2131952081));
        }
        // For an ended trip, the start and end times show, the type view is GONE and the divider
        // is VISIBLE. For a trip not ended, the times are GONE, the type view shows and the
        // divider is INVISIBLE, so it keeps its space in the layout.
        if ((dirtyFlags & 0x44L) != 0) {

            this.startTimeView.setVisibility(tripViewStartTimeViewVISibleTripViewTypeViewVISible);
            this.endTimeView.setVisibility(tripViewStartTimeViewVISibleTripViewTypeViewVISible);
            this.typeView.setVisibility(tripEndedViewTitleViewVISibleViewGONE);
            this.dividerView.setVisibility(tripViewStartTimeViewVISibleTripViewTypeViewGONETripViewStartTimeViewGONETripViewEndTimeViewGONEViewGONE);
        }
    }

    public static class TripCardClickWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener listener;

        /**
         * Returns null for a null listener, so the card is cleared rather than given a wrapper
         * with no delegate.
         */
        public TripCardClickWrapper setListener(@Nullable android.view.View.OnClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Delegates to the current listener. Because the wrapper is shared across rebinds, the
            // card always calls the latest listener set.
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
