/*
 * Shows a list of strings as bullet rows in a RecyclerView: each row is inflated from
 * item_bullet_item, and its item_display text view gets one string with a bullet symbol and a
 * space in front.
 */
package app.galrivo.estimate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.callador.goldstar.R

class BulletListAdapter(private var items: List<String>) : RecyclerView.Adapter<BulletListAdapter.BulletViewHolder>() {
    inner class BulletViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    }

    private fun bindItem(holder: BulletViewHolder, position: Int) {
        val item = holder.view.findViewById<AppCompatTextView>(R.id.item_display)!!
        // The index is the adapter position, which stays below items.size because getItemCount
        // reports that size.
        item.text = "\u25CF ${items[position]}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulletViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_bullet_item, parent, false)
        return BulletViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BulletViewHolder, position: Int) {
        bindItem(holder, position)
    }

}
