/*
 * Shows a list of Recall items in a RecyclerView, with one view type for all rows. setRecalls
 * copies the given list into the adapter's own list and redraws everything. Each row binds its
 * recall through data binding and colors its divider by recall status. Tapping a row opens the
 * details screen and logs an analytics event.
 */
package app.recalls

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecallItemBinding
import app.util.DateUtils2
import com.callador.goldstar.R
import com.callador.goldstar.model.recalls.Recall
import com.callador.goldstar.recalls.RecallDetailsActivity
import com.callador.goldstar.recalls.RecallNoticeListActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager

class RecallListAdapter(private val context: Context?) : RecyclerView.Adapter<RecallListAdapter.BaseRecallViewHolder>() {

    private val recalls = ArrayList<Recall>()

    override fun onBindViewHolder(viewHolder: BaseRecallViewHolder, position: Int) {
        viewHolder.bindRecall(recalls[position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseRecallViewHolder {
        val binding = DataBindingUtil.inflate<RecallItemBinding>(
                LayoutInflater.from(viewGroup.context),
                R.layout.adapter_recall_notice_list,
                viewGroup,
                false)
        return RecallViewHolder(binding)
    }

    /**
     * Copies rather than keeping the caller's list, so later edits to that list do not reach the
     * adapter until setRecalls is called again.
     */
    fun setRecalls(recalls: ArrayList<Recall>) {
        this.recalls.clear()
        this.recalls.addAll(recalls)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int = recalls.size

    abstract inner class BaseRecallViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        abstract fun bindRecall(recall: Recall)
    }

    inner class RecallViewHolder(private val binding: RecallItemBinding) : BaseRecallViewHolder(binding.root) {

        override fun bindRecall(recall: Recall) {
            val context = binding.root.context ?: return
            binding.setRecall(recall)
            // The status lookup key is the date string extracted from receivedDate; getStatusColor
            // returns a color resource id, which getDrawable turns into the divider background.
            val drawable = ContextCompat.getDrawable(context, RecallStatusHelper.getStatusColor(context, DateUtils2.extractDateString(recall.receivedDate)))
            binding.divider.background = drawable
            binding.setClickListener(View.OnClickListener { openRecallDetails(context, recall, it) })
            // Makes the binding re-evaluate every bound expression for the newly set recall.
            binding.notifyChange()
        }

        private fun openRecallDetails(context: Context, recall: Recall, view: View) {
            // The cast below requires the hosting activity to be a RecallNoticeListActivity; the
            // details screen is started for result with request code 1.
            val i = Intent(context, RecallDetailsActivity::class.java)
            i.putExtra("recall", recall)
            (FragmentComponentManager.findActivity(context) as RecallNoticeListActivity).startActivityForResult(i, 1)

            val extraInfo = HashMap<String, Any?>()
            extraInfo["extraData"] = DateUtils2.extractDateString(recall.receivedDate)
            AnalyticsTracker.getInstance().trackPageWithMap("TAP_RECALLS_ITEM", extraInfo)
        }
    }
}
