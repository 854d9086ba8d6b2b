/*
 * Lists the places of one city. On construction it copies the places for cityName from
 * PlacesRepository.placesData into places, and each row shows a cycled color, the place and a
 * visit-count label. Binding goes through PlaceViewHolder.bind, which reads its row by
 * bindingAdapterPosition. A tap logs a TAP_ITEM_BUSINESS analytics event and then passes the
 * layout position to the listener. All holders share the adapter's colors and selectedPosition.
 */
package app.tabs

import analytics.AnalyticsTracker
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.trip.PlacesRepository
import app.ui.binding.PlaceItemBinding
import com.callador.goldstar.R
import app.util.PhoneNumbers
import com.android.consumerapp.model.trip.places.Place

class PlaceAdapter(
    private val context: Context,
    private val placesManager: PlacesRepository,
    private val cityName: String
) : RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder>() {

    val colors = context.resources?.getStringArray(R.array.colors)
    var selectedPosition: Int = 0
    var listener: OnItemClickListener? = null
        private set

    interface OnItemClickListener {
        fun onPlaceClick(position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    val places = ArrayList<Place>()

    /**
     * loadPlaces is private and only called here, so places is a snapshot taken at construction.
     */
    init {
        loadPlaces()
    }

    private fun loadPlaces() {
        // Clearing first keeps a repeated load from duplicating entries. When the repository data
        // or the city lookup is null, the list stays empty and no change is notified.
        places.clear()
        val placesData = PlacesRepository.placesData
        placesData?.let {
            val cityPlaces = it.getPlacesByCity(cityName)
            cityPlaces?.let { places ->
                this.places.addAll(places)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PlaceViewHolder {
        val binding: PlaceItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.adapter_city_places,
            parent,
            false
        )
        return PlaceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.bind(places[position])
    }

    override fun getItemCount() = places.size

    inner class PlaceViewHolder(private val binding: PlaceItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.setClickListener {
                // Taps with no position (-1) or a position past the end of the list do nothing.
                if (bindingAdapterPosition !in places.indices) return@setClickListener
                val map = HashMap<String, Any?>()
                val businessName = places[bindingAdapterPosition].businessName
                // A null or empty business name is logged as "NA".
                map["selectedBusiness"] = if (businessName.isNullOrEmpty()) "NA" else businessName
                val visits = places[bindingAdapterPosition].visits
                map["noOfVisits"] = visits?.size ?: 0
                AnalyticsTracker.getInstance().logEventWithMap("TAP_ITEM_BUSINESS", map)
                listener?.onPlaceClick(layoutPosition)
            }
        }

        fun bind(placer: Place?) {
            // The row index wraps over the colors the same way as in the city list: with 4 colors,
            // row 6 uses index 2.
            selectedPosition = bindingAdapterPosition % (colors?.size ?: 1)
            binding.setIconRes(Color.parseColor(colors?.get(selectedPosition)))
            updateVisitCount()
            binding.setPlace(places[bindingAdapterPosition])
            // The list entry is bound first. When the given placer has a null or empty
            // businessName, placer is bound over it instead.
            if (placer?.businessName.isNullOrEmpty()) binding.setPlace(placer)

        }

        private fun updateVisitCount() {
            val visits = places[bindingAdapterPosition].visits
            visits?.let {
                binding.setExpanded(it.size > 1)
                val visitCount = places[bindingAdapterPosition].visits?.size ?: 0
                // The plural label is used only above one visit, so 3 visits show "3" with
                // label_visits, while 1 or 0 visits use label_visit. The row is expanded only from
                // two visits up.
                val visitString =
                    if (visitCount > 1) PhoneNumbers.getStringResource(R.string.label_visits)
                    else PhoneNumbers.getStringResource(R.string.label_visit)
                binding.icon.text = String.format("%d %s", visitCount, visitString)
            } ?: run {
                // A null visits list shows the same as an empty one: collapsed, with 0 and the
                // singular label.
                binding.setExpanded(false)
                binding.icon.text = String.format("%d %s", 0, PhoneNumbers.getStringResource(R.string.label_visit))
            }
        }
    }
}
