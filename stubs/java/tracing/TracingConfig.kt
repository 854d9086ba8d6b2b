// Stand-in for the tracing option AnalyticsTracker hands to its Datadog configuration builder (no
// counterpart in the Datadog 1.x SDK). Written for this project: it only records the flag.
package tracing

data class TracingConfig(val enabled: Boolean)
