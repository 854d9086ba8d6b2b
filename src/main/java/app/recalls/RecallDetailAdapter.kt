/*
 * Backs an expandable list in which each title in titleList is a group with exactly one child: the
 * text that childList maps to that title. Both view methods inflate a data-binding layout only
 * when no view is offered for reuse, keep a holder in the view's tag and read it back on reuse.
 * Child text gets clickable web and phone links, and each group row shows an up or down arrow for
 * its expansion state.
 */
package app.recalls

import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.databinding.DataBindingUtil
import app.ui.binding.IconTextBinding
import app.ui.binding.SingleTextBinding
import com.callador.goldstar.R
import java.util.regex.Pattern

class RecallDetailAdapter(
        private val titleList: List<String>,
        private val childList: HashMap<String, String>)
    : BaseExpandableListAdapter() {

    /**
     * A title missing from childList yields an empty string rather than null, so the child row
     * still renders.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): String = childList[titleList[groupPosition]] ?: ""

    override fun getGroup(groupPosition: Int): String = titleList[groupPosition]

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val holder: ChildViewHolder
        val text = getChild(groupPosition, childPosition)
        val view: View
        if (convertView == null) {
            val binding = DataBindingUtil.inflate<SingleTextBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_recall_child,
                    parent,
                    false)
            view = binding.root
            holder = ChildViewHolder(binding)
            // The tag keeps the holder so a recycled view skips inflation; the cast below relies
            // on convertView having been made by this same method.
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ChildViewHolder
        }

        holder.binding.text.text = text
        Linkify.addLinks(holder.binding.text, Linkify.WEB_URLS)
        // Matches only dashed numbers with a single leading digit, e.g. 1-800-555-0199, which
        // becomes a tel:1-800-555-0199 link; 800-555-0199 lacks the leading group and stays plain
        // text.
        val phoneNumberRegex = Pattern.compile("[0-9][-][0-9]{3}[-][0-9]{3}[-][0-9]{4}")
        Linkify.addLinks(holder.binding.text, phoneNumberRegex, "tel:")
        holder.binding.text.linksClickable = true

        return view
    }

    /**
     * There is always one child per group, so getChildId always returns 0 and childPosition never
     * picks the text.
     */
    override fun getChildrenCount(groupPosition: Int): Int = 1

    override fun getGroupCount(): Int = titleList.size

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val holder: GroupViewHolder
        val title = getGroup(groupPosition)
        val view: View
        if (convertView == null) {
            val binding = DataBindingUtil.inflate<IconTextBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_recall_group,
                    parent,
                    false)
            view = binding.root
            holder = GroupViewHolder(binding)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as GroupViewHolder
        }

        // Set on every bind, because a reused view keeps the arrow of whatever group it showed
        // before.
        if (isExpanded) {
            holder.binding.imageView.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp)
        } else {
            holder.binding.imageView.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp)
        }

        holder.binding.textView.text = title
        return view
    }

    /**
     * Ids are plain positions, so they are not stable across changes to titleList.
     */
    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    class GroupViewHolder(val binding: IconTextBinding)

    class ChildViewHolder(val binding: SingleTextBinding)
}
