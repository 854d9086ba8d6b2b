package app.tabs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import androidx.collection.ArrayMap
import app.trip.AlertIconMapper
import app.trip.TripDashboard
import app.ui.binding.BaseRowBinding
import app.ui.binding.TripLabelsBinding
import app.util.DateTimeUtils
import com.android.consumerapp.model.trip.TimeLineEvent
import com.callador.goldstar.R
import com.callador.goldstar.model.Event

/**
 * RecyclerView Adapter for [TimeLine]. This adapter renders the events list of the trip
 * in the detail screen.
 *
 * @param context interface to global information about an application environment
 * @param events list of trip's events
 */
class TimelineAdapter(private val context: Context?, val events: ArrayList<TimeLineEvent>, private val alertsUiManager: AlertIconMapper, private val tripUiManager: TripDashboard) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values are returned by getItemViewType and matched in onCreateViewHolder.
     */
    private val eventViewType = 0
    private val summaryViewType = 1
    private var eventLabels = ArrayMap<String, String?>()
    private var listener: OnEventClickListener? = null

    init {
        eventLabels = buildEventLabels()
    }

    /**
     * Build a map with event NAME as key and event LABEL as value.
     *
     * @return map with NAME-label pair
     */
    private fun buildEventLabels(): ArrayMap<String, String?> {
        val labels = ArrayMap<String, String?>()
        // With a null context no array is read, so the map holds only the MOVE_START_ON entry, and
        // its label is null.
        val eventLabelData = context?.resources?.getStringArray(R.array.event_labels) ?: emptyArray()
        for (title in eventLabelData) {
            // Each entry must be "NAME|label" with text after the pipe. Trailing empty pieces are
            // dropped, so an entry like "NAME|" gives one element and data[1] throws. Example:
            // "SPEED | Speeding" maps "SPEED" to "Speeding".
            val data = title.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            labels.put(data[0].trim { it <= ' ' }, data[1].trim { it <= ' ' })
        }
        // This label comes from a string resource rather than the event_labels array.
        labels.put(Event.EventTypes.EVENT_TYPE_MOVE_START_ON.toString(), context?.getString(R.string.move_start))
        return labels
    }

    /**
     * Sets the event icon resource when the event has one
     * @param imageView view holding the image resource
     * @param event the timeline event
     */
    private fun setEventIcon(imageView: ImageView, event: TimeLineEvent) {
        val icon = tripUiManager.getEventIconRes(event, alertsUiManager)
        // When the manager returns noValue, the image view is left as it is.
        if (icon != TripDashboard.noValue) imageView.setImageResource(icon)
    }

    /**
     * Sets the click event listener for the adapter
     *
     * @param listener implementation of [OnEventClickListener]
     */
    fun setListener(listener: OnEventClickListener) {
        this.listener = listener
    }

    /**
     * MOVE_START and IGNITION_ON events render as summary rows showing duration and distance.
     * Every other type renders as an event row.
     */
    override fun getItemViewType(position: Int): Int {
        val event = events[position]
        return if (event.event.type == Event.EventTypes.EVENT_TYPE_MOVE_START.toString() || event.event.type == Event.EventTypes.EVENT_TYPE_IGNITION_ON.toString()) summaryViewType else eventViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == eventViewType) {
            val binding = DataBindingUtil.inflate<BaseRowBinding>(LayoutInflater.from(parent.context), R.layout.adapter_timeline, parent, false)
            holder = EventHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<TripLabelsBinding>(LayoutInflater.from(parent.context), R.layout.adapter_moving_item, parent, false)
            holder = DurationHolder(binding)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EventHolder -> {
                val event = events[position]
                holder.binding.titleText.text = eventLabels[event.event.type]
                holder.binding.subtitleText.text = DateTimeUtils.formatTimeOfDay(event.time ?: "", context!!)
                val description = tripUiManager.getEventDescription(event, context)
                holder.binding.detailText.text = description

                // set icons
                holder.binding.divider.setVisibility(if (position == 0) View.VISIBLE else View.GONE)
                // Row markers: the first row shows the top icon, the last row shows the flag, and
                // the rows between show the dot. Example with 4 rows: top, dot, dot, flag. A
                // single-row list shows only the top icon, because position 0 is excluded from the
                // flag.
                holder.binding.divider2.visibility = if (position != 0 && position == itemCount - 1) View.VISIBLE else View.GONE
                holder.binding.divider3.visibility = if (position > 0 && position < itemCount - 1) View.VISIBLE else View.GONE
                setEventIcon(holder.binding.icon, event)
            }
            else -> {
                // Any holder that is not an EventHolder is a DurationHolder, because
                // onCreateViewHolder creates only these two kinds.
                holder as DurationHolder
                val event = events[position]
                holder.binding.textSecondary.text = event.timeDuration ?: ""
                // A missing duration or distance shows empty text. Distance is shown with a " mi"
                // suffix, e.g. "3.2" becomes "3.2 mi".
                holder.binding.textPrimary.text = if (event.distanceCovered != null) event.distanceCovered!! + " mi" else ""
            }
        }
    }

    override fun getItemCount(): Int {
        return events.size
    }

    /**
     * ViewHolder class for the RecyclerView rows.
     *
     * @param binding view-binding for this view
     */
    inner class EventHolder(val binding: BaseRowBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.setClickListener(this)
        }

        override fun onClick(view: View) {
            // The listener and analytics run only when the row position is inside the events list.
            if (layoutPosition in events.indices) {
                listener?.onEventSelected(events[layoutPosition].event)
                // Analytics for specific event type.
                AnalyticsTracker.getInstance().logEventWithProperty("TAP_ROW_EVENT_TRIP_DETAILS", "selectedEventName", eventLabels[events[layoutPosition].event.type])
            }
        }
    }


    /**
     * ViewHolder class for the RecyclerView duration rows.
     *
     * @param binding view-binding for this view
     */
    inner class DurationHolder(val binding: TripLabelsBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Defines the click listener interface for an Event
     */
    interface OnEventClickListener {
        /**
         * Notifies about a event selection
         *
         * @param event the selected event
         */
        fun onEventSelected(event: Event)
    }

}
