/*
 * Feeds an ExpandableListView with service groups: each string in listDataHeader names a group,
 * and that group's children are the ServiceData list stored under the same string in
 * listDataChild. Group and child rows are inflated the first time and refilled when the list
 * passes a view back for reuse. Tapping a child's estimate button passes that row's ServiceData to
 * estimateHandler.
 */
package app.ui2

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.callador.goldstar.R
import com.callador.goldstar.galrivo.model.ServiceData

class ServiceListAdapter(
    private val context: Context,
    private val listDataHeader: List<String>,
    private val listDataChild: Map<String, List<ServiceData>>,
    private val estimateHandler: (ServiceData) -> Unit
) : BaseExpandableListAdapter() {

    override fun getChild(groupPosition: Int, childPosition: Int): ServiceData? {
        // A header with no map entry yields null, but a childPosition past the end of an existing
        // list throws.
        return this.listDataChild[this.listDataHeader[groupPosition]]?.get(childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Child ids are positions within a group, so they repeat across groups; hasStableIds
        // therefore reports false.
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        existingView: View?,
        parent: ViewGroup
    ): View {
        var view = existingView
        val serviceData = getChild(groupPosition, childPosition)
        if (view == null) {
            // Inflated with a null root, so the parent's layout params are not applied to the row.
            view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.expandable_list_item, null)
        }
        // The row layout must contain tv_service or !! throws; a null child or attributes just
        // leaves the name null.
        view!!.findViewById<AppCompatTextView>(R.id.tv_service)!!.text = serviceData?.attributes?.name

        val causeButton = view.findViewById<AppCompatButton>(R.id.btn_get_estimate)
        if (causeButton != null) {
            // The listener is set again on every bind and captures this bind's serviceData, so a
            // reused row reports its current service; if the child is null, the tap does nothing.
            causeButton.setOnClickListener {
                serviceData?.let { service ->
                    estimateHandler.invoke(service)
                }
            }
        }
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A header missing from listDataChild counts as zero children; for example, header "A"
        // with no entry gives 0.
        return this.listDataChild[this.listDataHeader[groupPosition]]?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return this.listDataHeader[groupPosition]
    }

    override fun getGroupCount(): Int {
        return this.listDataHeader.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        existingView: View?,
        parent: ViewGroup
    ): View {
        var view = existingView
        // The cast holds because getGroup returns an element of the String header list.
        val headerTitle = getGroup(groupPosition) as String
        if (view == null) {
            view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.expandable_list_header, null
            )
        }
        val tvHeader = view!!.findViewById<TextView>(R.id.tv_header)!!
        tvHeader.setTypeface(null, Typeface.BOLD)
        tvHeader.text = headerTitle
        // Both branches set the rotation, so a reused header row never keeps the previous group's
        // chevron: 180 degrees flips it for an expanded group, and 0 resets it for a collapsed
        // one.
        if (isExpanded) {
            view.findViewById<AppCompatImageView>(R.id.iv_chevron)!!.setRotationX(180.0f)
        } else {
            view.findViewById<AppCompatImageView>(R.id.iv_chevron)!!.setRotationX(0.0f)
        }
        return view
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child reports as selectable, so child clicks can reach the list as well as the button.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
