/*
 * Lists the visits of one place. Each row shows a tinted circle icon, the visit date as its title
 * and the 12-hour time as its description, both taken from the visit's timeStamp. A null list
 * yields zero rows, and updateVisits swaps the list in place.
 */
package app.tabs

import com.callador.goldstar.R
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding
import app.util.DateTimeUtils
import com.android.consumerapp.model.trip.places.PlaceVisits

class VisitAdapter(
    private var visits: ArrayList<PlaceVisits>?,
    private val tint: Int?,
    private val context: Context
) : RecyclerView.Adapter<VisitAdapter.VisitViewHolder>() {

    /**
     * Fetches and wraps the circle drawable again on every bind, so each row gets its own tinted
     * copy.
     */
    private fun applyIcon(holder: VisitViewHolder?) {
        ContextCompat.getDrawable(context, R.drawable.circle)?.also {
            val wrappedDrawable: Drawable = DrawableCompat.wrap(it)
            // A null tint falls back to color int 0, which is fully transparent.
            DrawableCompat.setTint(wrappedDrawable, tint ?: 0)
            holder?.binding?.iconImage?.setImageDrawable(wrappedDrawable)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VisitViewHolder {
        val binding: CardItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.adapter_business_places,
            parent,
            false
        )
        return VisitViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VisitViewHolder, position: Int) {
        applyIcon(holder)
        val visit = visits?.get(position)
        holder.binding.titleText.text = DateTimeUtils.formatIsoDateAsMonthDayYear(visit?.timeStamp)
        // The same timeStamp feeds both texts: it is formatted directly for the date, then parsed
        // into a time value for the 12-hour text.
        val time = DateTimeUtils.parseUtcDate(visit?.timeStamp)
        holder.binding.descriptionText.text = DateTimeUtils.formatTime12Hour(time)
    }

    // Replaces the list without notifying the adapter
    fun updateVisits(visits: ArrayList<PlaceVisits>?) {
        this.visits = visits
    }

    override fun getItemCount() = visits?.size ?: 0


    inner class VisitViewHolder(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root)
}
