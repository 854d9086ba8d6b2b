package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AbstractTextBinding
import com.callador.goldstar.R
import com.callador.goldstar.galrivo.model.ShopScheduleModel

class ShopScheduleAdapter(private val schedules: ArrayList<ShopScheduleModel>) : RecyclerView.Adapter<ShopScheduleAdapter.ScheduleViewHolder>() {

    /**
     * Called when RecyclerView needs a new ScheduleViewHolder of the given type to represent
     * an item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        // Passes false so that RecyclerView attaches the row itself. The !! throws if the binding
        // comes back null.
        return ScheduleViewHolder(DataBindingUtil.inflate<AbstractTextBinding>(layoutInflater, R.layout.shop_schedule_dropdown_row_item_layout, parent, false)!!, schedules)
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     *
     * @param holder    The ScheduleViewHolder which should be updated to represent the contents of the
     * item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        holder.bindSchedule(position)
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int = schedules.size

    /**
     * The holder reads the adapter's own list rather than a copy, so a position indexes the
     * current data.
     */
    class ScheduleViewHolder(private val binding: AbstractTextBinding, private val schedules: ArrayList<ShopScheduleModel>) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

       fun bindSchedule(position: Int) {
            // The position must be below schedules.size or this throws.
            binding.titleText.text = schedules[position].dayTitle
            binding.subtitleText.text = schedules[position].timeTitle
        }

        override fun onClick(v: View?) {
        }
    }
}
