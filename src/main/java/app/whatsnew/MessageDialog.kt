/*
 * Shows one non-cancelable dialog with a text message, and showing a new message first dismisses
 * any earlier one that is still visible; dismissDialog does nothing before the first message has
 * been shown.
 */
package app.whatsnew

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView

class MessageDialog {

    lateinit var dialog: AlertDialog

    fun dismissDialog() {
        if (::dialog.isInitialized) {
            dialog.dismiss()
        }
    }

    fun showMessage(context: Context, msg: String) {
        val builder = AlertDialog.Builder(context)

        val view = View.inflate(context, LayoutIds.MESSAGE_DIALOG, null)
        builder.setCancelable(false).setView(view)

        val messageView = view.findViewById<TextView>(ids.messageText)
        // If the inflated layout has no view with this id, the dialog still shows, only without
        // the text.
        messageView?.text = msg

        if (::dialog.isInitialized && dialog.isShowing)
            dialog.dismiss()

        dialog = builder.create()
        dialog.show()
    }
}
