/*
 * Lists service names as rows from R.layout.row_common_repair, each with an add button that passes
 * that row's name to estimateHandler.
 */
package app.galrivo.estimate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callador.goldstar.R

class ServiceAdapter(
    private val serviceList: List<String>, private val estimateHandler: (String) -> Unit,
) : RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder>() {
    class ServiceViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Looks the name up by adapter index in serviceList.
     */
    private fun onServiceClicked(i: Int, view: View) {
        estimateHandler(serviceList[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_common_repair, parent, false)
        return ServiceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return serviceList.size
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        holder.itemView.apply {
            (findViewById<TextView>(R.id.service_name)!!).text = serviceList[position]
            // The listener captures position as it was when bound, so the handler gets the name
            // shown in that row at bind time.
            findViewById<TextView>(R.id.add_service_btn)!!.setOnClickListener { onServiceClicked( position,
                    it
                ) }
        }
    }
}
