/*
 * Shows booking time slots as buttons styled by each slot's BookingSlotStatus. A tap in
 * onItemClick resets the other enabled slots, marks the tapped one selected, reports it to
 * slotSelectionHandler and redraws every row, so afterwards exactly the tapped slot is selected.
 * The status is stored on the AllSlotItem objects themselves, so any holder of the same list sees
 * the change.
 */
package app.galrivo.estimate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.callador.goldstar.R
import com.callador.goldstar.galrivo.model.AllSlotItem
import com.callador.goldstar.galrivo.model.BookingSlotStatus
import java.time.format.DateTimeFormatter

class SlotAdapter(private var slots: List<AllSlotItem>,  private val slotSelectionHandler: (AllSlotItem) -> Unit) :
    RecyclerView.Adapter<SlotAdapter.SlotViewHolder>() {
private fun onItemClick(i: Int, view:View) {
    // Disabled slots keep their status and every other slot is cleared first. For example, with
    // statuses [selected, disabled, unselected], tapping index 2 gives [unselected, disabled,
    // selected].
    for (slot in slots) {
        if (slot.itemStatus != BookingSlotStatus.IS_DISABLED) {
            slot.itemStatus = BookingSlotStatus.IS_UNSELECTED
        }
    }
    slots[i].itemStatus = BookingSlotStatus.IS_SELECTED
    slotSelectionHandler(slots[i])
    this.notifyDataSetChanged()
}

    inner class SlotViewHolder(val view: View): RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_card_slots, parent, false)
        return SlotViewHolder(view)
    }

    override fun getItemCount(): Int {
        return slots.size
    }

    /**
     * Only swaps the list reference; the rows change when the adapter is next notified.
     */
    fun setSlots(bookingSlots: List<AllSlotItem>) {
        slots = bookingSlots
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val slotItemBtn = holder.itemView.findViewById<AppCompatButton>(R.id.slotItemBtn)!!

        when (slots[position].itemStatus) {
            BookingSlotStatus.IS_DISABLED -> {
                slotItemBtn.styleButton(false,R.drawable.bottom_btn_round_disabled_bg,
                    holder.itemView.context, R.color.navy_green)
            }

            BookingSlotStatus.IS_SELECTED -> {
                slotItemBtn.styleButton(
                    true, R.drawable.bottom_btn_round_bg,
                    holder.itemView.context, R.color.yellow
                )
            }

            BookingSlotStatus.IS_UNSELECTED -> {
                slotItemBtn.styleButton(
                    true, R.drawable.bottomsheet_tab_indicator,
                    holder.itemView.context, R.color.navy_green
                )
            }
        }

        // Twelve-hour time with a leading zero, such as "09:30 AM"; time must carry hour and
        // minute fields.
        slotItemBtn.text =DateTimeFormatter.ofPattern("hh:mm a").format(slots[position].time)

        // position is captured at bind time and used to index slots on click.
        slotItemBtn.setOnClickListener { onItemClick(position, it) }
    }


    private fun AppCompatButton.styleButton(
        isEnabled:Boolean,
        background:Int,
        context: Context,
        textColor:Int
    ) {
        // Disabled buttons get isEnabled set to false, so disabled slots receive no clicks.
        this.isEnabled = isEnabled
        this.setBackgroundResource(background)
        this.setTextColor(ContextCompat.getColor(context, textColor))
    }

}
