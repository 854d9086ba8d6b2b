package app.tabs

import android.content.Context
import android.graphics.PorterDuff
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
import app.trip.TripDashboard
import app.ui.binding.TripDetailBaseBinding
import app.util.AppUtils
import app.util.DateTimeUtils
import com.callador.goldstar.R
import com.callador.goldstar.model.Event
import com.callador.goldstar.model.Trip
import java.text.DecimalFormat

/**
 * RecyclerView adapter for [Trip]. This adapter used to render the trips list
 * @param context interface to global information about an application
 * @param trips list of trips to be render
 * @param listener view click listener
 * @param tripUiManager helps building trip details information
 */

class TripListAdapter(private val context: Context, private val trips: MutableList<Trip>, private var listener: OnTripDetailsClickListener?, private val tripUiManager: TripDashboard) : RecyclerView.Adapter<TripListAdapter.TripListHolder>() {
    /**
     * The format gives at least one integer digit and exactly one fraction digit. Examples: 65.27
     * becomes "65.3", 7 becomes "7.0", 0.04 becomes "0.0".
     */
    private val speedFormat = DecimalFormat("0.0")

    /**
     * Gets the trip elapsed time and distance covered
     *
     * @param trip the Trip with the data to build the duration string
     * @return a [String] built with the elapsed time and distance covered in the trip
     * the format string will be like this:
     * IN PROGRESS trips will have format  [at label] [elapsedTime]
     * ENDED trips will have format [elapsedTime | distanceCovered mi]
     */
    private fun buildTripDuration(trip: Trip): String {
        val sb = StringBuilder()
        // When hasTripStarted() is true, the trip is in progress and shows "<at label> <elapsed>".
        // If elapsed is empty nothing is appended, so the result is "--".
        if (trip.hasTripStarted()) {
            val duration = trip.getTripElapsedTime()
            if (!TextUtils.isEmpty(duration)) {
                return context.getString(R.string.at_label) + " " + trip.getTripElapsedTime()
            }
        } else {
            val duration = trip.getTripElapsedTime()
            val distance = trip.getDistanceCovered()
            if (!TextUtils.isEmpty(duration)) sb.append(duration)
            // The separator is added only when a duration is already present. Examples: "12 min"
            // and "3.4" give "12 min | 3.4 mi"; distance alone gives "3.4 mi"; neither gives "--".
            if (!TextUtils.isEmpty(distance)) sb.append(if (sb.toString().isEmpty()) "" else " | ").append(distance).append(" mi")
        }
        return if (!sb.toString().isEmpty()) sb.toString().trim { it <= ' ' } else "--"
    }

    /**
     * bind alert related event count
     * @param trip trip to get events
     * @param holder trip view holder
     */
    private fun bindAlerts(trip: Trip?, holder: TripListHolder) {

        val eventsList: ArrayList<Event> = trip?.alertTypeEventList ?: ArrayList()
        // countEvents must run before the counts are read, because they are read back from the
        // shared tripUiManager. Each bind overwrites them. A null trip is counted as an empty
        // list.
        tripUiManager.countEvents(eventsList)
        holder.binding.setDistanceText(tripUiManager.getSpeedEventCount().toString())
        holder.binding.setEndText(tripUiManager.getGeofenceEventCount().toString())
        val lowBatteryWarning = tripUiManager.getLowBatteryVoltage()
        // The low-battery text is shown only when a warning string exists, and is hidden
        // otherwise.
        if (!TextUtils.isEmpty(lowBatteryWarning)) {
            holder.binding.footerFour.visibility = View.VISIBLE
            holder.binding.footerFour.text = lowBatteryWarning
        } else {
            holder.binding.footerFour.visibility = View.GONE
        }
    }

    /**
     * Displays new data on screen with a layout animation, refreshing the whole list
     * or only the first items.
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
            // A partial refresh rebinds only positions 0, 1 and 2.
            notifyItemRangeChanged(0, 3)
        }
        // The animation is scheduled after the notify call, so it plays on the next layout pass
        // with the new rows.
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * Set top and average speed related to a trip
     * @param trip trip to obtain speeds
     * @param holder trip view holder
     */
    private fun bindSpeeds(trip: Trip?, holder: TripListHolder) {
        // With a null trip, neither speed text is set.
        if (trip != null) {
            val topSpeed = speedFormat.format(trip.getTopSpeed())
            val avgSpeed = speedFormat.format(trip.getAverageSpeed())
            // durationText receives the top speed and startText the average speed.
            holder.binding.setDurationText(topSpeed)
            holder.binding.setStartText(avgSpeed)
        }
    }

    /**
     * Assigns and updates the trip data into a specific [TripListHolder]
     *
     * @param holder the [TripListHolder] where the trip data will be assigned
     * @param position the position of the [Trip] in [TripListAdapter.trips]
     */
    fun bindItem(holder: TripListHolder, position: Int) {
        // Only position 0 gets default_margin on all four sides.
        if (position == 0) {
            // margins set for first item only.
            val params = holder.binding.summaryCard.layoutParams as ViewGroup.MarginLayoutParams
            val margin = context.resources.getDimensionPixelSize(R.dimen.default_margin)
            params.setMargins(margin, margin, margin, margin)
            holder.binding.summaryCard.requestLayout()
        }
        val trip = trips[position]
        holder.binding.setTrip(trip)
        bindAlerts(trip, holder)
        bindSpeeds(trip, holder)
        // change UI according to trip state
        val color: Int
        if (trip.hasTripStarted()) {
            holder.binding.footerOne.text = context.getString(R.string.trip_status_in)
            holder.binding.footerTwo.setTextColor(ContextCompat.getColor(context, R.color.text_in_progress))
            color = R.color.text_in_progress
        } else {
            // Ended trips are labelled with trip.number, not with a number derived from the list
            // position.
            holder.binding.footerOne.text = context.getString(R.string.label_trip_capital) + " " + trip.number
            holder.binding.footerTwo.setTextColor(ContextCompat.getColor(context, R.color.on_sign_text_tertiary))
            holder.binding.sixthValue.text = AppUtils.formatLocationAddress(trip.getEndLocation())
            holder.binding.seventhValue.text = DateTimeUtils.formatTimeOfDay(trip.getEndDate(), context)
            color = R.color.secondary_text_dark
        }
        holder.binding.menuIcon.drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(context, color), BlendModeCompat.SRC_ATOP))

        holder.binding.footerTwo.text = buildTripDuration(trip)

        // mutate() gives this drawable its own state, so the SRC_IN tint does not carry over to
        // other drawables loaded from the same resource.
        holder.binding.endIcon.drawable.mutate().setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
        holder.binding.tenthValue.text = AppUtils.formatLocationAddress(trip.getStartLocation())
        holder.binding.eleventhValue.text = DateTimeUtils.formatTimeOfDay(trip.getStartDate(), context)
    }

    /**
     * Adds or replaces all trips into [TripListAdapter.trips]
     * and perform layout animation on [androidx.recyclerview.widget.RecyclerView]
     *
     * @param trips list of [Trip]'s to be added
     * @param isNewDataOrLiveUpdate whether the whole list is refreshed
     * @param recyclerView  [androidx.recyclerview.widget.RecyclerView] to be animated
     */
    fun replaceTrips(trips: List<Trip>, isNewDataOrLiveUpdate: Boolean, recyclerView: RecyclerView) {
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
    interface OnTripDetailsClickListener {
        /**
         * Notifies about one row selection
         *
         * @param position the position in [TripListAdapter.trips]
         * that represents the element selected.
         */
        fun onTripDetailsClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripListHolder {
        val binding = DataBindingUtil.inflate<TripDetailBaseBinding>(LayoutInflater.from(parent.context), R.layout.adapter_trips_nspire, parent, false)
        return TripListHolder(binding)
    }

    override fun onBindViewHolder(holder: TripListHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return trips.size
    }

    /**
     * ViewHolder class for the RecyclerView rows in [TripListAdapter]
     * that will be bound with the [Trip] data.
     * @constructor
     * @param binding implementing [androidx.databinding.ViewDataBinding]
     * and entity that can be accessed to get views data.
     */
    inner class TripListHolder(val binding: TripDetailBaseBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.setClickListener(this)
        }

        override fun onClick(v: View) {
            when (v.getId()) {
                // Only a click from the view with id thumbnailView reaches the listener. With a
                // null listener the click is dropped.
                R.id.thumbnailView -> listener?.onTripDetailsClick(layoutPosition)
            }
        }
    }
}
