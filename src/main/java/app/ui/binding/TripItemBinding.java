/*
 * Binds one trip card whose 32 views are found by tags and ids, with no included layouts and no
 * child bindings. Six setters store the duration, distance, start and end texts, the Trip and a
 * click listener, each setting its own dirty bit before requesting a rebind. executeBindings
 * snapshots and clears the bits. It writes each text only when that text's bit or the full-rebind
 * bit 0x40 is set, and derives the visibility of four views from the Trip. On a full pass it also
 * applies fonts and a caption drawable.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callador.goldstar.R;
import com.callador.goldstar.model.Trip;

import com.android.consumerapp.ui.bindings.TextBindingAdapter;
import app.resources.DrawableResolver;
import app.util.BindingAdapters;

/**
 * Binding class for Trip list card item
 */
public class TripItemBinding extends TripDetailBaseBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 21 to 31 are filled by id lookup. mapBindings is told there are 32 slots, one more
     * than the highest index.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.header_layout, 21);
        viewsWithIds.put(R.id.brand_logo, 22);
        viewsWithIds.put(R.id.background_img, 23);
        viewsWithIds.put(R.id.right_column, 24);
        viewsWithIds.put(R.id.expanded_row_three, 25);
        viewsWithIds.put(R.id.expanded_row_two, 26);
        viewsWithIds.put(R.id.driver_img, 27);
        viewsWithIds.put(R.id.driver_layout, 28);
        viewsWithIds.put(R.id.poweredby, 29);
        viewsWithIds.put(R.id.call_btn, 30);
        viewsWithIds.put(R.id.chat_btn, 31);
    }

    /**
     * Dirty bits are 1 distance, 2 start text, 4 trip, 8 duration, 0x10 end text, 0x20 click
     * listener and 0x40 full rebind. The field is guarded by synchronized (this).
     */
    private long dirtyFlags = -1L;
    /**
     * Slot 19 is not passed to the base class, so it is kept here.
     */
    private final TextView footerView;

    /**
     * Created on first use and then reused, with only its delegate replaced on later rebinds.
     */
    private TripItemBinding.OnClickListenerWrapper clickListenerWrapper;

    public TripItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32,
                includedLayouts, viewsWithIds));
    }

    /**
     * Slots reach the base class in its own parameter order, which does not follow slot order. The
     * two trailing plain View arguments come from slots 8 and 23.
     */
    private TripItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[30]
                , (AppCompatImageView) bindings[31]
                , (LinearLayout) bindings[28]
                , (CardView) bindings[0]
                , (RelativeLayout) bindings[21]
                , (AppCompatImageView) bindings[26]
                , (AppCompatImageView) bindings[25]
                , (AppCompatImageView) bindings[22]
                , (LinearLayout) bindings[24]
                , (AppCompatTextView) bindings[3]
                , (TextView) bindings[16]
                , (AppCompatImageView) bindings[27]
                , (AppCompatImageView) bindings[29]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[10]
                , (TextView) bindings[18]
                , (TextView) bindings[20]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (AppCompatTextView) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[15]
                , (TextView) bindings[17]
                , (View) bindings[8]
                , (View) bindings[23]);
        // Clears the tags that mapBindings used to find each bound view.
        this.summaryCard.setTag(null);
        this.titleText.setTag(null);
        this.footerView = (TextView) bindings[19];
        this.footerView.setTag(null);
        this.subtitleText.setTag(null);
        this.firstValue.setTag(null);
        this.secondValue.setTag(null);
        this.thirdValue.setTag(null);
        this.fourthValue.setTag(null);
        this.fifthValue.setTag(null);
        this.sixthValue.setTag(null);
        this.seventhValue.setTag(null);
        this.eighthValue.setTag(null);
        this.ninethValue.setTag(null);
        this.tenthValue.setTag(null);
        this.eleventhValue.setTag(null);
        this.captionText.setTag(null);
        this.footerOne.setTag(null);
        this.footerTwo.setTag(null);
        this.footerThree.setTag(null);
        this.footerFour.setTag(null);
        this.dividerTop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only its own flags matter, since there are no child bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 8 makes executeBindings write this text into fourthValue.
     */
    @Override
    public void setDurationText(String DurationText) {
        this.durationText = DurationText;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Bit 1 routes this text to footerThree.
     */
    @Override
    public void setDistanceText(String DistanceText) {
        this.distanceText = DistanceText;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    /**
     * Bit 4 reruns the hasTripStarted check that drives the visibility of sixthValue,
     * seventhValue, captionText and dividerTop. A null Trip counts as false there.
     */
    @Override
    public void setTrip(Trip Trip) {
        this.trip = Trip;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Bit 2 routes this text to eighthValue.
     */
    @Override
    public void setStartText(String StartText) {
        this.startText = StartText;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Bit 0x10 routes this text to firstValue.
     */
    @Override
    public void setEndText(String EndText) {
        this.endText = EndText;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Bit 0x20 reattaches the click listener to summaryCard; null detaches it.
     */
    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * 0x40 is part of every mask below, so a full pass rewrites all texts, visibilities, fonts and
     * the listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Each text has its own mask, so setting only the distance rewrites only footerThree. A
     * snapshot of 0x1 matches just the 0x41 mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String distanceText = this.distanceText;
        String startText = this.startText;
        Trip trip = this.trip;
        String durationText = this.durationText;
        String endText = this.endText;
        View.OnClickListener clickListener = this.clickListener;
        int footerVisibility = 0;
        int captionVisibility = 0;
        int dividerVisibility = 0;
        boolean isStartEmpty = false;
        // Trip-based visibility is recomputed only when the Trip changed or on a full pass.
        // Otherwise the three visibility locals stay at 0 and are not applied.
        if ((dirtyFlags & 0x44L) != 0) {
            // With a null Trip, isStartEmpty stays false.
            if (trip != null) {
                isStartEmpty = trip.hasTripStarted();
            }
            if ((dirtyFlags & 0x44L) != 0) {
                if (isStartEmpty) {
                    dirtyFlags |= 0x1500L;
                } else {
                    dirtyFlags |= 0xa80L;
                }
            }
            // When hasTripStarted returns true, the footer values become GONE, the caption VISIBLE
            // and the divider INVISIBLE. When it returns false, they become VISIBLE, GONE and
            // VISIBLE.
            footerVisibility = isStartEmpty ? View.GONE : View.VISIBLE;
            captionVisibility = isStartEmpty ? View.VISIBLE : View.GONE;
            // the divider keeps its space once the trip has started
            dividerVisibility = isStartEmpty ? View.INVISIBLE : View.VISIBLE;
        }
        TripItemBinding.OnClickListenerWrapper clickListenerWrapper = null;
        if ((dirtyFlags & 0x60L) != 0) {
            if (clickListener != null) {
                if (this.clickListenerWrapper == null) {
                    this.clickListenerWrapper = new TripItemBinding.OnClickListenerWrapper();
                }
                clickListenerWrapper = this.clickListenerWrapper;
                clickListenerWrapper = clickListenerWrapper.wrap(clickListener);
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.summaryCard.setOnClickListener(clickListenerWrapper);
        }
        // Fonts come from string resources and are set on every text view. captionText also gets a
        // drawable through DrawableResolver.
        if ((dirtyFlags & 0x40L) != 0) {
            BindingAdapters.setTextViewFont(this.titleText, this.titleText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.footerView, this.footerView.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.subtitleText, this.subtitleText.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.firstValue, this.firstValue.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.secondValue, this.secondValue.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.thirdValue, this.thirdValue.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.fourthValue, this.fourthValue.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.fifthValue, this.fifthValue.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.sixthValue, this.sixthValue.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.seventhValue, this.seventhValue.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.eighthValue, this.eighthValue.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.ninethValue, this.ninethValue.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.tenthValue, this.tenthValue.getResources().getString(2131952282));
            BindingAdapters.setTextViewFont(this.eleventhValue, this.eleventhValue.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.captionText, this.captionText.getResources().getString(2131952081));
            TextBindingAdapter.setTextDrawable(this.captionText, DrawableResolver.resolve(this.captionText.getContext(), 2131231056));
            BindingAdapters.setTextViewFont(this.footerOne, this.footerOne.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.footerTwo, this.footerTwo.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.footerThree, this.footerThree.getResources().getString(2131952081));
            BindingAdapters.setTextViewFont(this.footerFour, this.footerFour.getResources().getString(2131952282));
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextBindingAdapter.setText(this.firstValue, endText);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextBindingAdapter.setText(this.fourthValue, durationText);
        }
        // sixthValue and seventhValue share one visibility, always the opposite of captionText's.
        if ((dirtyFlags & 0x44L) != 0) {
            this.sixthValue.setVisibility(footerVisibility);
            this.seventhValue.setVisibility(footerVisibility);
            this.captionText.setVisibility(captionVisibility);
            this.dividerTop.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            TextBindingAdapter.setText(this.eighthValue, startText);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            TextBindingAdapter.setText(this.footerThree, distanceText);
        }
    }

    /**
     * Forwards clicks on summaryCard to the last listener given to wrap.
     */
    public static class OnClickListenerWrapper implements View.OnClickListener {
        private View.OnClickListener delegate;

        public TripItemBinding.OnClickListenerWrapper wrap(View.OnClickListener value) {
            this.delegate = value;
            // Returns null for a null listener, so the result can clear the card's click handler
            // directly.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.delegate.onClick(arg0);
        }
    }

    /**
     * Returns false for any id; only the typed setters change state.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    /**
     * No observable fields are tracked, so nothing here requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
