/*
 * Saves the text of one of four form fields to PreferenceStore after every edit. The key is picked
 * from the id of the view the watcher was built with, so each field needs its own watcher. Views
 * with any other id are ignored, and the other two TextWatcher callbacks do nothing.
 */
package app.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.callador.goldstar.R
import com.callador.goldstar.data.PreferenceStore

class FormFieldWatcher(private val view: View) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // A null Editable becomes the text "null" through Kotlin's nullable toString, and that
        // text is what gets stored.
        val text = editable.toString()
        when (view.id) {
            R.id.mlOfficersName -> {
                // A new PreferenceStore is created from the view's context on each keystroke, and
                // the value is written at once.
                PreferenceStore(view.context).putString("officers_name", text)
            }
            R.id.mlOfficersBadgeNumber -> {
                PreferenceStore(view.context).putString("officers_badge_number", text)
            }
            R.id.mlContactNumber -> {
                PreferenceStore(view.context).putString("officers_contact_number", text)
            }
            R.id.mlPoliceReportNumber -> {
                PreferenceStore(view.context).putString("police_report_number", text)
            }
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
