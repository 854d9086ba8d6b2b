/*
 * Holds an event's type, message and nullable kind; equality compares all three.
 */
package app.telemetry2

data class TelemetryEventId(
    val type: TelemetryEventType,
    val message: String,
    val kind: String?
)
