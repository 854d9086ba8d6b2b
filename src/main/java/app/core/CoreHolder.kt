/*
 * Keeps one replaceable Core for the SDK. It starts as a NoOpCore, configure swaps in a
 * DefaultCore built from the given Config, and reset puts a fresh NoOpCore back. The configured
 * flag records which state was last entered, and repeated calls simply replace the current core.
 */
package app.core

import app.analytics.AnalyticsCore
import app.core.api.Core
import app.core.events.CoreOptions
import app.core.events.EventSink
import app.core.events.EventStore
import app.core.impl.DefaultCore
import app.core.impl.NoOpCore
import app.request.StorageAccess
import app.sdk.SdkConfiguration.Settings.Config
import java.util.concurrent.atomic.AtomicBoolean

/** Holds a single Core whose lifecycle is tied to the SDK's configuration. */
class CoreHolder(private val sdkCore: StorageAccess) {

    private val configured = AtomicBoolean(false)

    /**
     * Until configure runs, readers get a no-op core, so code that runs before configuration needs
     * no null check.
     */
    var core: Core = NoOpCore()
        private set

    private fun createCore(configuration: Config): Core {
        // Only the storage part of the Config is used. It goes to the EventStore.
        val context = configuration.storage
        return DefaultCore(
            core = sdkCore,
            eventSink = EventSink(),
            eventStore = EventStore(context),
            options = CoreOptions(),
            analyticsCore = AnalyticsCore.getInstance()
        )
    }

    fun configure(configuration: Config) {
        core = createCore(configuration)
        configured.set(true)
    }

    fun reset() {
        core = NoOpCore()
        configured.set(false)
    }

    companion object
}
