/*
 * Html.TagHandler that turns the custom tags "kul" and "kol" into bulleted and lettered lists. A
 * stack of open list tags gives the nesting depth, and each closing "kli" puts a span from the
 * start of that item's line to the end of the output. Lettered items count a, b, c within their
 * own list; the enclosing list's count is saved on a second stack when a list opens and restored
 * when it closes.
 */
package app.util

import android.text.Editable
import android.text.Html
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import app.config.AppConfig
import org.xml.sax.XMLReader

class ListTagHandler : Html.TagHandler {
    /**
     * Open list tags, innermost last; the size is the nesting depth, and each level adds 15 px of
     * indent.
     */
    private val listTags = ArrayList<String>()
    private var itemIndex: Int = 0
    private val savedIndices = ArrayList<Int>()

    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,
        xmlReader: XMLReader
    ) {
        if ("kul" == tag || "kol" == tag)  {
            if (opening) {
                listTags.add(tag)
                // Each new list numbers from the start; the enclosing list's count is kept.
                savedIndices.add(itemIndex)
                itemIndex = 0
            }
            else {
                // lastIndexOf takes the innermost open list with the same name. A close tag with
                // no open list of that name leaves the stack as it is and resets the count to 0.
                val last = listTags.lastIndexOf(tag)
                if (last >= 0) {
                    listTags.removeAt(last)
                }
                // Closing a list resumes the enclosing list's numbering.
                itemIndex = if (last >= 0 && savedIndices.isNotEmpty()) savedIndices.removeAt(savedIndices.size - 1) else 0
            }
        }
        // The span is applied when an item closes, because only then is its text in output.
        if ("kli" == tag && opening.not()) {
            applyListSpan(output)
        }
    }

    private fun applyListSpan(editable: Editable) {
        // An item closed outside any list leaves listTags empty, and this index of -1 throws, so
        // items must sit inside a list.
        if (listTags[listTags.size - 1] == "kul") {
            editable.append("\n")
            val split = editable.toString().split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Finds the start of the item's line. For "intro\nitem" the newline makes it
            // "intro\nitem\n"; the last non-empty piece is "item" (4), so the index is 11 - 4 - 1
            // = 6, which is where "item" starts.
            val index = editable.length - split[split.size - 1].length - 1
            editable.setSpan(
                BulletSpan(listTags.size * 15),
                index,
                editable.length,
                0
            )
        } else if (listTags[listTags.size - 1] == "kol") {
            // Incremented before the prefix is built, so the first item gets 1, which becomes "a".
            itemIndex++
            editable.append("\n")
            val split = editable.toString().split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val index = editable.length - split[split.size - 1].length - 1
            // The prefix goes at the start of the item line, before the span is set, so the margin
            // span covers the prefix too; at depth 2 the margin is 30 px.
            editable.insert(
                index,
                AppConfig.instance.getListPrefix() + "\t" + toLetter(itemIndex) + ". "
            )
            editable.setSpan(
                LeadingMarginSpan.Standard(listTags.size * 15),
                index,
                editable.length,
                0
            )
        }
    }

    private fun toLetter(i: Int): String? {
        // Maps 1 to 26 onto 'a' to 'z'; any other value gives null, and concatenating that prefix
        // adds the text "null".
        if (1 <= i && i < 27) return ('a' + i - 1).toString()
        return null
    }
}
