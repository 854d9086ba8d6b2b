/*
 * Holds the current user-log writer, which starts as a no-op writer; enable swaps in a remote
 * writer and disable swaps the no-op writer back in.
 */
package app.rum2

import app.core.AnalyticsCore
import app.logs.NoOpUserLogsWriter
import app.logs.UserLogsWriter
import app.logs.remote.RemoteUserLogsWriter
import app.upload.LogUploader
import java.util.concurrent.atomic.AtomicBoolean

class UserLogsWriterRegistry{

    /**
     * Only this class can replace the writer, so callers always get either a no-op or a remote
     * writer.
     */
    var userLogsWriter: UserLogsWriter = NoOpUserLogsWriter()
        private set

    private val enabled = AtomicBoolean(false)

    private fun createUserLogsWriter(): UserLogsWriter {
        val userLogsUploader = LogUploader()
        return RemoteUserLogsWriter(userLogsUploader, AnalyticsCore.getInstance())
    }

    fun enable() {
        // Each enable builds a new uploader and writer, even if the registry is already enabled.
        userLogsWriter = createUserLogsWriter()
        enabled.set(true)
    }

    fun disable() {
        userLogsWriter = NoOpUserLogsWriter()
        enabled.set(false)
    }
}
