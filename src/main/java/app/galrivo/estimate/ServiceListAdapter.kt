/*
 * Binds a list of ServiceData into RecyclerView rows that show each service's name and an estimate
 * button. Tapping the button hands that row's ServiceData to the estimateHandler callback supplied
 * by the owning fragment.
 */
package app.galrivo.estimate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callador.goldstar.R
import com.callador.goldstar.galrivo.model.ServiceData

class ServiceListAdapter(private val serviceList: List<ServiceData>, private val estimateHandler: (ServiceData) -> Unit) : RecyclerView.Adapter<ServiceListAdapter.ServiceViewHolder>() {
    class ServiceViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    }

    private fun bindService(holder: ServiceViewHolder, position: Int) {
        val vehicleName = holder.view.findViewById<TextView>(R.id.tvServiceName)!!
        vehicleName.text = serviceList[position].attributes.name

        // The listener is set on every bind, which replaces the one left on a recycled view. It
        // keeps the position it was bound at, and onServiceClick looks up the service by that
        // position.
        holder.view.findViewById<TextView>(R.id.btnEstimate)!!.setOnClickListener { view ->
            onServiceClick(position, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.service_item, parent, false)
        return ServiceViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return serviceList.size
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        bindService(holder, position)
    }

    private fun onServiceClick(position: Int, view: View?) {
        estimateHandler(serviceList[position])
    }
}
