/*
 * Sends info messages and errors to the sink held by LogRegistry, using a no-op listener when no
 * sink is registered or the sink is not a Logger.
 */
package app.telemetry2

import app.telemetry.Logger
import app.telemetry.NoOpTelemetryListener
import app.telemetry.registry.LogRegistry

class LogHelper {
    fun logInfo(message: String) {
        this.logger.recordMessage(message)
    }

    fun logError(message: String, e: Throwable?) {
        this.logger.recordException(message, e)
    }

    /**
     * Looked up again on every access, so a sink registered later is used.
     */
    val logger: Logger
        get() {
            val telemetryListener = LogRegistry.getSink() ?: return NoOpTelemetryListener()
            return if (telemetryListener is Logger) telemetryListener else NoOpTelemetryListener()
        }
}
