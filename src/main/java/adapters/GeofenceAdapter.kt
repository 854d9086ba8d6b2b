/*
 * Shows geofences in a list and sends row taps to the listener. It keeps its own copy of the list,
 * so a swipe can remove a row and an undo can put it back at the same index. markPending and
 * undoDelete change that copy and notify the list view of the exact row, so the other rows animate
 * instead of rebinding.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GeofenceItemBinding
import com.callador.goldstar.R
import com.callador.goldstar.model.Geofence

/**
 * The rows of the geofence list. A swiped row is taken out and held as pending until its delete
 * is committed or undone; the row's edit icon edits the geofence and the row itself opens it.
 */
class GeofenceAdapter(
    geofences: List<Geofence>,
    private val context: Context,
    private val listener: GeofenceAdapterListener
) : RecyclerView.Adapter<GeofenceAdapter.GeofenceViewHolder>() {

    /**
     * toMutableList makes a new list, so removals here never change the list the caller passed in.
     */
    val geofenceList: MutableList<Geofence> = geofences.toMutableList()
    val geofences: List<Geofence> get() = geofenceList
    /**
     * Only one swiped row is held at a time: a second markPending replaces the held geofence and
     * its position.
     */
    private var pending: Geofence? = null
    private var pendingPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeofenceViewHolder =
        GeofenceViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.adapter_geo_fences, parent, false))

    override fun onBindViewHolder(holder: GeofenceViewHolder, position: Int) {
        val geofence = geofenceList[position]
        holder.geofence = geofence
        holder.binding.setGeofence(geofence)
        holder.binding.setClickListener {
            // A tap on the clear icon edits; a tap on any other bound view opens.
            if (it == holder.binding.clearIcon) listener.onEditGeofence(geofence) else listener.onOpenGeofence(geofence)
        }
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = geofenceList.size

    fun markPending(position: Int) {
        pending = geofenceList.removeAt(position)
        pendingPosition = position
        notifyItemRemoved(position)
    }

    fun undoDelete() {
        pending?.let {
            // For example, removing index 2 of A,B,C,D leaves A,B,D, and undo puts C back at index
            // 2.
            geofenceList.add(pendingPosition, it)
            notifyItemInserted(pendingPosition)
        }
        pending = null
    }

    /** The geofence whose delete waits on the undo snackbar. */
    fun currentGeofence(): Geofence? = pending

    class GeofenceViewHolder(val binding: GeofenceItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var geofence: Geofence? = null

        /** The name the row shows. */
        fun geofenceName(): String? = geofence?.name
    }

    interface GeofenceAdapterListener {
        fun onEditGeofence(geofence: Geofence)
        fun onOpenGeofence(geofence: Geofence)
    }
}
