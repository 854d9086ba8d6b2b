/*
 * Shows vehicles as tappable rows with a tinted icon and lets the user select one at a time.
 * onItemClick keeps the selection in step in two places. One is selectedPosition, where -1 means
 * nothing is selected. The other is each VehicleListItem's isSelected flag, which bindVehicle
 * reads to pick the row background. Callers check hasSelection and then read getSelectedVehicle.
 */
package app.galrivo.estimate

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.callador.goldstar.R
import com.callador.goldstar.galrivo.model.VehicleListItem

class VehicleListAdapter(private val context: Context, private val vehicles: List<VehicleListItem>?) : RecyclerView.Adapter<VehicleListAdapter.VehicleViewHolder>() {
    /**
     * Tints come from the gridColors array resource; the value is null when the context yields no
     * resources, and then icons keep their layout tint.
     */
    private val colors: TypedArray?

    private var selectedPosition = -1

    init {
        colors = context.resources?.obtainTypedArray(R.array.gridColors)
    }

    // Moves the selection from the previously selected vehicle to the tapped one.
    private fun onItemClick(position: Int, view: View) {
        // Clearing and rebinding the old row first is what removes its grey highlight; tapping the
        // row that is already selected clears and then sets the same flag, so it stays selected.
        if (selectedPosition != -1) {
            vehicles?.get(selectedPosition)?.isSelected = false
            notifyItemChanged(selectedPosition)
        }
        selectedPosition = position
        vehicles?.get(selectedPosition)?.isSelected = true
        notifyItemChanged(selectedPosition)
    }

    // Only valid while hasSelection() is true.
    fun getSelectedVehicle(): VehicleListItem? {
        return vehicles?.get(selectedPosition)
    }

    fun hasSelection(): Boolean {
        return selectedPosition != -1
    }

    class VehicleViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    }

    private fun bindVehicle(holder: VehicleViewHolder, position: Int) {
        val itemContainer = holder.view.findViewById<LinearLayout>(R.id.vehicle_item_container)!!
        if (colors != null) {
            // Colours repeat down the list: if the array held four entries, row 5 would use entry
            // 5 % 4 = 1; grid_item_blue is the fallback when an entry has no resource id.
            val drawableResourceId = colors.getResourceId(position % colors.length(), R.color.grid_item_blue)

            val img = holder.view.findViewById<AppCompatImageView>(R.id.imgVehicle)

            img?.backgroundTintList = ContextCompat.getColorStateList(context, drawableResourceId)
        }

        val vehicleName = holder.view.findViewById<AppCompatTextView>(R.id.tvVehicleName)!!
        vehicleName.text = vehicles?.get(position)?.vehicleDisplayName ?: ""

        // Both branches set a background because a recycled view keeps the colour of the row it
        // last showed.
        if (vehicles?.get(position)?.isSelected == true) {
            itemContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.material_grey_300))
        } else {
            itemContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }

        itemContainer.setOnClickListener { view ->
            onItemClick(position, view)
        }
    }

    override fun getItemCount(): Int {
        return vehicles?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.vehicle_item, parent, false)
        return VehicleViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        bindVehicle(holder, position)
    }
}
