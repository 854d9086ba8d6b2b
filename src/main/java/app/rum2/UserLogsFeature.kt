/*
 * Bundles storage access, a user-log writer and a RUM context provider into an EventConsumer whose
 * only allowed tag is "log".
 */
package app.rum2

import app.events.EventConsumer
import app.logs.UserLogsWriter
import app.request.StorageAccess
import app.rumcontext.RumContextProvider

class UserLogsFeature(
    private val sdkCore: StorageAccess,
    private val userLogsWriter: UserLogsWriter,
    private val rumContextProvider: RumContextProvider,
) : EventConsumer {

    companion object {
        private val allowedTags = setOf("log")
    }
}
