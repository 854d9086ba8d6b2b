/*
 * Shows one card per CityPlaces entry in cityList, tinting each card with a color cycled from the
 * R.array.colors string array. Each CityViewHolder installs its click handler once, when it is
 * created. A tap logs a TAP_ITEM_CITY analytics event, whose visit total is summed from
 * PlacesRepository, and then passes a position to the listener given to setOnItemClickListener.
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
import app.ui.binding.CityCardBinding
import com.callador.goldstar.R
import com.android.consumerapp.model.trip.places.CityPlaces

class CityAdapter(
    context: Context?,
    var cityList: ArrayList<CityPlaces>
) : RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

    /**
     * Null when the context is null. Each entry goes through Color.parseColor, so it must be a
     * color string that method accepts.
     */
    private val colors = context?.resources?.getStringArray(R.array.colors)
    /**
     * Holds the color index of the row bound most recently, not a choice made by the user.
     */
    private var selectedPosition: Int = 0
    var listener: OnCityClickListener? = null
        private set

    interface OnCityClickListener {
        fun onCityClick(position: Int)
    }

    fun setOnItemClickListener(listener: OnCityClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CityViewHolder {
        val binding: CityCardBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.adapter_places,
            parent,
            false
        )
        return CityViewHolder(binding)
    }


    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        // The position wraps around the color array, so with 5 colors position 7 uses index 2.
        // With no array the divisor falls back to 1 and the index is always 0.
        selectedPosition = position % (colors?.size ?: 1)
        holder.binding.setPosition(Color.parseColor(colors?.get(selectedPosition)))
        holder.binding.setCityPlaces(cityList[position])
    }

    override fun getItemCount() = cityList.size

    inner class CityViewHolder(val binding: CityCardBinding) : RecyclerView.ViewHolder(binding.root){

        init {
            binding.setClickListener {
                // Taps with no position (-1) or at or past the end of cityList log nothing and do
                // not reach the listener.
                if (bindingAdapterPosition >= 0 && bindingAdapterPosition < cityList.size) {
                    // Safe to access the city list
                    val city = cityList[bindingAdapterPosition]
                    val map = HashMap<String, Any?>()
                    map["selectedCity"] = city.cityName
                    map["noOfBusiness"] = city.placesVisited
                    map["noOfVisits"] = countVisits(city.cityName)
                    AnalyticsTracker.getInstance().logEventWithMap("TAP_ITEM_CITY",map)
                    // The analytics data comes from bindingAdapterPosition, while the listener
                    // receives layoutPosition.
                    listener?.onCityClick(layoutPosition)
                }
            }
        }

        /**
         * Adds up the sizes of the visits lists of every place that the repository returns for
         * cityName. Places with null visits add 0, and a null repository or lookup result gives 0.
         */
        private fun countVisits(cityName: String): Int {
            var visitCount: Int = 0
            val placesData = PlacesRepository.placesData
            placesData?.getPlacesByCity(cityName)?.forEach {
                visitCount += it.visits?.size ?: 0
            }
            return visitCount
        }

    }

}
