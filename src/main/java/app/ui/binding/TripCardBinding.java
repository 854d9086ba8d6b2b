/*
 * Abstract holder for a trip card layout: a CardView with a thumbnail, a title, start and end
 * times, duration, distance, type, speed, a note and two dividers. A subclass supplies the views
 * to the constructor and implements setTrip and setClickListener. Those setters store a TripModel
 * and a listener in the protected fields, which the subclass then binds to the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.callador.goldstar.activity.model.TripModel;

public abstract class TripCardBinding extends ViewDataBinding {

    public final CardView cardView;
    public final RelativeLayout detailsLayout;
    public final AppCompatImageView thumbnailView;
    public final AppCompatTextView titleView;
    public final TextView startTimeView;
    public final TextView endTimeView;
    public final TextView durationView;
    public final TextView distanceView;
    public final AppCompatTextView typeView;
    public final TextView speedView;
    public final TextView noteView;
    public final View dividerView;
    public final View bottomDividerView;

    /**
     * These are protected so the subclass's binding pass can read the values that its setters
     * store.
     */
    protected TripModel trip;
    protected View.OnClickListener clickListener;

    /**
     * Each argument goes to the field of the same name. Many parameters share the TextView type,
     * so the order must match the order in which the subclass passes the views.
     */
    protected TripCardBinding(Object bindingComponent, View root, int localFieldCount, CardView cardView, RelativeLayout detailsLayout, AppCompatImageView thumbnailView, AppCompatTextView titleView, TextView startTimeView,
                TextView endTimeView, TextView durationView, TextView distanceView, AppCompatTextView typeView, TextView speedView, TextView noteView, View dividerView, View bottomDividerView) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.detailsLayout = detailsLayout;
        this.thumbnailView = thumbnailView;
        this.titleView = titleView;
        this.startTimeView = startTimeView;
        this.endTimeView = endTimeView;
        this.durationView = durationView;
        this.distanceView = distanceView;
        this.typeView = typeView;
        this.speedView = speedView;
        this.noteView = noteView;
        this.dividerView = dividerView;
        this.bottomDividerView = bottomDividerView;
    }

    /**
     * An implementation stores the trip for the next binding pass.
     */
    public abstract void setTrip(TripModel trip);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
