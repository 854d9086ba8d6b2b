/*
 * Copies a LayoutIds.Event's type, message and kind unchanged into a new TelemetryEventId.
 */
package app.telemetry2

import app.events.LayoutIds

fun LayoutIds.Event.toEventId(): TelemetryEventId {
    val rawType = type
    val rawMessage = message
    val rawKind = kind
    return TelemetryEventId(
        type = rawType,
        message = rawMessage,
        kind = rawKind
    )
}
