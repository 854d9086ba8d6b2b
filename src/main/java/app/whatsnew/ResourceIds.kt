/*
 * Resolves resource ids for the What's New screens. The message dialog reuses the custom progress
 * dialog layout, and ids names the message text and next button views.
 */
package app.whatsnew

import com.callador.goldstar.R

/** Resources of the What's New dialog and the message dialog. */
object LayoutIds {
    val MESSAGE_DIALOG = R.layout.layout_custom_progress_dialog
    val WHATS_NEW_FRAGMENT = R.layout.activity_what_s_new
    val WHATS_NEW_ITEM = R.layout.what_s_new_item
}

object StyleIds {
    val whats_new_layout = R.style.WhatsNewDialog
}

object StringIds {
    val done = R.string.whats_new_done
    val next = R.string.whats_new_next
}

@Suppress("ClassName")
object ids {
    val messageText = R.id.messageText
    val nextButton = R.id.nextButton
}

/** Told when a page's link is tapped. */
interface LinkClickListener {
    fun onLinkClick(url: String?)
}
