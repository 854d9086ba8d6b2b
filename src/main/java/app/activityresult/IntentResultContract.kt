/*
 * Launches a caller-supplied Intent as it is and wraps the returned result code and data in an
 * ActivityResult.
 */
package app.activityresult

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class IntentResultContract : IntentContract<Intent, ActivityResult>() {

    override fun createIntent(context: Context, input: Intent): Intent = buildIntent(context, input)

    // The given intent is launched unchanged
    fun buildIntent(context: Context, input: Intent): Intent = input

    /**
     * Neither the result code nor a null intent is checked; both go straight into the
     * ActivityResult.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    companion object
}
