// Stand-in for the Datadog Android SDK 1.x configuration types (Configuration(.Builder), Credentials,
// BatchSize, VitalsUpdateFrequency), under the wrapper names AnalyticsTracker uses. Written for this
// project: the builder only records the options it is given.
package config

import sdk.DatadogSite
import tracing.TracingConfig

enum class BatchSize { SMALL, MEDIUM, LARGE }

enum class VitalsUpdateFrequency { FREQUENT, AVERAGE, RARE, NEVER }

data class DatadogCredentials(val clientToken: String, val envName: String, val variant: String, val rumApplicationId: String?)

class DatadogConfig private constructor(b: Builder) {
    val logsEnabled = b.logsEnabled
    val tracesEnabled = b.tracesEnabled
    val crashReportsEnabled = b.crashReportsEnabled
    val rumEnabled = b.rumEnabled
    val interactionsTracked = b.interactionsTracked
    val site = b.site
    val vitalsUpdateFrequency = b.vitalsUpdateFrequency
    val backgroundEventsTracked = b.backgroundEventsTracked
    val tracing = b.tracing
    val batchSize = b.batchSize

    class Builder(
        internal val logsEnabled: Boolean,
        internal val tracesEnabled: Boolean,
        internal val crashReportsEnabled: Boolean,
        internal var rumEnabled: Boolean
    ) {
        internal var interactionsTracked = false
        internal var site = DatadogSite.US1
        internal var vitalsUpdateFrequency = VitalsUpdateFrequency.AVERAGE
        internal var backgroundEventsTracked = false
        internal var tracing: TracingConfig? = null
        internal var batchSize = BatchSize.MEDIUM

        /**
         * Only sets a flag; the real builder also sets up the gesture tracking that records taps
         * as RUM actions.
         */
        fun trackInteractions() = apply { interactionsTracked = true }
        fun setSite(site: DatadogSite) = apply { this.site = site }
        fun enableRum(enabled: Boolean) = apply { rumEnabled = enabled }
        fun setVitalsUpdateFrequency(frequency: VitalsUpdateFrequency) = apply { vitalsUpdateFrequency = frequency }
        fun trackBackgroundRumEvents(enabled: Boolean) = apply { backgroundEventsTracked = enabled }
        fun useTracing(config: TracingConfig) = apply { tracing = config }
        fun setBatchSize(size: BatchSize) = apply { batchSize = size }
        fun build() = DatadogConfig(this)
    }
}
