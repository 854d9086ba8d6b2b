/*
 * Chooses a recall's status color based on whether its id is in the stored "recallcheck" list.
 */
package app.recalls

import android.content.Context
import com.callador.goldstar.R
import com.callador.goldstar.data.PreferenceStore

object RecallStatusHelper {

    fun getStatusColor(context: Context, recallId: String): Int {
        // Returns a color resource id, not a resolved color: green when the id is found and red
        // otherwise.
        return if (isRecalled(context, recallId)) R.color.green_48d97b else R.color.red_ef5757
    }

    // Ids stored under "recallcheck" mark recalls the user has already seen
    fun isRecalled(context: Context, recallId: String): Boolean {
        val pref = PreferenceStore(context)
        val ids = pref.getStringList("recallcheck")
        return ids.contains(recallId)
    }

}
