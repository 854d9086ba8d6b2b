package app.util

import android.text.Editable
import android.text.Html
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import app.config.AppConfig
import org.xml.sax.XMLReader

/**
 * Handles kul/kol/kli tags. listTags holds the open lists and its size is the nesting depth. Each
 * closing kli styles the line just written.
 */
class ListTagHandler : Html.TagHandler {
    private val listTags = ArrayList<String>()
    private var itemIndex: Int = 0

    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,
        xmlReader: XMLReader
    ) {
        if ("kul" == tag || "kol" == tag)  {
            if (opening) {
                listTags.add(tag)
            }
            else {
                listTags.remove(tag)
            }
            // Item numbering restarts at every list open or close.
            itemIndex = 0
        }
        if ("kli" == tag && opening.not()) {
            applyListSpan(output)
        }
    }

    private fun applyListSpan(editable: Editable) {
        // A kli must sit inside a kul or kol, otherwise this index lookup throws on an empty list.
        if (listTags[listTags.size - 1] == "kul") {
            editable.append("\n")
            val split = editable.toString().split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // This is the start of the last line. For example, "a\nitem\n" (length 7) splits into
            // ["a","item"], so index = 7 - 4 - 1 = 2.
            val index = editable.length - split[split.size - 1].length - 1
            editable.setSpan(
                BulletSpan(listTags.size * 15),
                index,
                editable.length,
                0
            )
        } else if (listTags[listTags.size - 1] == "kol") {
            itemIndex++
            editable.append("\n")
            val split = editable.toString().split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val index = editable.length - split[split.size - 1].length - 1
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
        // Maps 1..26 to 'a'..'z', e.g. 3 gives "c".
        if (1 <= i && i < 27) return ('a' + i - 1).toString()
        return null
    }
}
