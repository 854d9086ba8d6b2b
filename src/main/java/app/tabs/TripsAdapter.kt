package app.tabs

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TripCardBinding
import app.util.DateTimeUtils
import com.callador.goldstar.R
import com.callador.goldstar.activity.model.TripModel

/**
 * RecyclerView Adapter for [TripModel]. This adapter renders the trips list
 *
 * @param trips list of [TripModel] to be rendered
 * @param context interface to global information about an application environment.
 * @param listener Items on the [TripsAdapter] exposed listeners to the holding fragment/activity.
 */
class TripsAdapter(private val trips: MutableList<TripModel>, private val context: Context, private val listener: OnTripClickListener) : RecyclerView.Adapter<TripsAdapter.TripHolder>() {

    /**
     * Gets the trip elapsed time, prefixed with a label while the trip is in progress
     *
     * @param trip the TripModel with the data to build the duration string
     * @return a [String] built with the elapsed time of the trip
     */
    private fun buildTripDuration(trip: TripModel): String {
        val duration = StringBuilder()
        if (trip.ended) {
            val elapsedTime = trip.getTripElapsedTime()
            if (!TextUtils.isEmpty(elapsedTime)) duration.append(elapsedTime)
        } else {
            // An in-progress trip shows "<at label> <elapsed>". When elapsed is empty it falls
            // through and shows "--". An ended trip shows its trimmed elapsed time, or "--" when
            // that is empty.
            if (!TextUtils.isEmpty(trip.getTripElapsedTime())) return context.getString(R.string.at_label) + " " + trip.getTripElapsedTime()
        }
        return if (!duration.toString().isEmpty()) duration.toString().trim { it <= ' ' } else "--"
    }

    /**
     * Displays new data on screen with a layout animation, refreshing the whole list
     * or only the first items.
     *
     * @param recyclerView       [androidx.recyclerview.widget.RecyclerView] to be animated
     * @param isChangingTripStatus whether the whole list is refreshed
     */
    private fun refreshWithAnimation(recyclerView: RecyclerView, isChangingTripStatus: Boolean) {
        val resource = R.anim.layout_animation_fall_down
        val controller = AnimationUtils.loadLayoutAnimation(context, resource)
        recyclerView.layoutAnimation = controller
        if (isChangingTripStatus) {
            notifyDataSetChanged()
        } else {
            // A partial refresh rebinds only positions 0, 1 and 2. Rows further down keep their
            // current binding until they are rebound for another reason.
            notifyItemRangeChanged(0, 3)
        }
        // The animation is scheduled after the notify call, so it plays on the next layout pass
        // with the new rows.
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * Assigns and updates the trip data into a specific [TripHolder]
     *
     * @param holder the [TripHolder] where the trip data will be assigned
     * @param position the position of the [TripModel] in [TripsAdapter.trips]
     */
    fun bindItem(holder: TripHolder, position: Int) {
        // Only position 0 gets default_margin on all four sides.
        if (position == 0) {
            // margins set for first item only.
            val params = holder.binding.cardView.layoutParams as ViewGroup.MarginLayoutParams
            val margin = context.resources.getDimensionPixelSize(R.dimen.default_margin)
            params.setMargins(margin, margin, margin, margin)
            holder.binding.cardView.requestLayout()
        }
        val trip = trips[position]
        holder.binding.setTrip(trip)
        val color: Int
        if (!trip.ended) {
            holder.binding.titleView.text = context.getString(R.string.trip_status_in)
            holder.binding.noteView.setTextColor(ContextCompat.getColor(context, R.color.text_in_progress))
            color = R.color.text_in_progress
        } else {
            // Ended trips are numbered from the end of the list. With 5 items, position 0 is "Trip
            // 5" and position 4 is "Trip 1". The check keeps the number at 1 or above.
            var tripNumber = itemCount - position
            if (tripNumber <= 0) tripNumber = 1
            val nameLabel = "${context.getString(R.string.label_trip_capital)} $tripNumber"
            holder.binding.titleView.text = nameLabel
            holder.binding.noteView.setTextColor(ContextCompat.getColor(context, R.color.on_sign_text_tertiary))
            // Ended rows put the end address into startTimeView and the end time into endTimeView.
            // A null address clears the text, and a null end date is formatted from an empty
            // string.
            holder.binding.startTimeView.text = if (trip.endAddress != null) trip.endAddress.toString() else null
            holder.binding.endTimeView.text = DateTimeUtils.formatTimeOfDay(if (trip.endDate != null) trip.endDate!! else "", context)
            color = R.color.secondary_text_dark
        }
        // color holds a colour resource id, which is resolved here before tinting the thumbnail
        // with SRC_ATOP.
        holder.binding.thumbnailView.drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(context, color), BlendModeCompat.SRC_ATOP))

        holder.binding.noteView.text = buildTripDuration(trip)
        // durationView receives the start address and distanceView the start time. These are set
        // for both in-progress and ended trips.
        holder.binding.durationView.text = if (trip.startAddress != null) trip.startAddress.toString() else null
        holder.binding.distanceView.text = DateTimeUtils.formatTimeOfDay(trip.startDate, context)
    }

    /**
     * Adds or replaces all trips into [TripsAdapter.trips]
     * and perform layout animation on [androidx.recyclerview.widget.RecyclerView]
     *
     * @param trips list of [TripModel]'s to be added
     * @param isNewDataOrLiveUpdate whether the whole list is refreshed
     * @param recyclerView  [androidx.recyclerview.widget.RecyclerView] to be animated
     */
    fun replaceTrips(trips: List<TripModel>, isNewDataOrLiveUpdate: Boolean, recyclerView: RecyclerView) {
        // Remove all current trips and add the new ones.
        this.trips.clear()
        // The adapter is notified while the list is empty. The refresh that follows reports the
        // new contents.
        this.notifyDataSetChanged()
        this.trips.addAll(trips)
        refreshWithAnimation(recyclerView, isNewDataOrLiveUpdate)
    }

    /**
     * Interface to handle the click events made on the CardView.
     */
    interface OnTripClickListener {
        /**
         * Notifies about one row selection
         *
         * @param position the position in [TripsAdapter.trips]
         * that represents the element selected.
         */
        fun onTripClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripHolder {
        val binding: TripCardBinding = DataBindingUtil
                .inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.adapter_trips, parent, false)
        return TripHolder(binding)
    }

    override fun onBindViewHolder(holder: TripHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return trips.size
    }

    /**
     * ViewHolder class for the RecyclerView rows in [TripsAdapter]
     * that will be bound with the [TripModel] data.
     *
     * @constructor
     * @param binding implementing [androidx.databinding.ViewDataBinding]
     * and entity that can be accessed to get views data.
     */
    inner class TripHolder(val binding: TripCardBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.setClickListener(this)
        }

        override fun onClick(v: View) {

            // Only a click from the view with id thumbnailView reaches the listener. Other views
            // that use this click listener are ignored.
            when (v.getId()) {
                R.id.thumbnailView -> listener.onTripClick(layoutPosition)
            }
        }
    }
}
