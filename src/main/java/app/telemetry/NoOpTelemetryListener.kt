/*
 * Implements every Logger method here with an empty body, so it can be used wherever a Logger is
 * required while recording, buffering and sending nothing. It keeps no state, and calls may come
 * in any order.
 */
package app.telemetry

import app.telemetry.event.ActionKind
import app.telemetry.event.ErrorSource
import app.telemetry.event.OperationType
import app.telemetry.resource.ResourceEvents.ResourceType
import app.telemetry.config.TelemetryConfig

/**
 * Listener that ignores every call.
 */
class NoOpTelemetryListener : Logger {
    /**
     * Nothing is buffered, so a flush has nothing to send.
     */
    override fun flush() {
    }

    override fun recordAction(
        key: String,
        action: Int?,
        duration: Long?,
        kind: ActionKind,
        attributes: Map<String, Any?>
    ) {
    }

    override fun recordRequest(
        key: String,
        method: String,
        url: String,
        attributes: Map<String, Any?>
    ) {
    }

    override fun recordError(
        message: String,
        source: ErrorSource,
        exception: Throwable?,
        attributes: Map<String, Any?>
    ) {
    }

    override fun recordView(
        key: Any,
        name: String,
        attributes: Map<String, Any?>
    ) {
    }

    override fun recordTiming(id: Long, target: String) {
    }

    override fun recordResource(key: Any, method: Long, type: ResourceType) {
    }

    override fun recordOperation(
        type: OperationType,
        name: String,
        attributes: Map<String, Any?>
    ) {
    }

    override fun recordLink(key: Any, attributes: Map<String, Any?>) {
    }

    override fun recordException(message: String, throwable: Throwable?) {
    }

    /**
     * Unlike recordException, this method takes a non-null throwable, but it still ignores it.
     */
    override fun recordLog(message: String, source: ErrorSource, throwable: Throwable) {
    }

    /**
     * The configuration is discarded, so later calls remain no-ops whatever it contains.
     */
    override fun setConfiguration(configuration: TelemetryConfig) {
    }

    override fun recordFailure(
        key: String,
        action: Int?,
        message: String,
        source: ErrorSource,
        throwable: Throwable,
        attributes: Map<String, Any?>
    ) {
    }

    override fun recordViewEvent(viewId: String, event: UserAction) {
    }

    override fun recordMessage(message: String) {
    }

    /**
     * Start and stop calls are not paired or checked, so an unmatched recordStop does nothing,
     * like every other call.
     */
    override fun recordStart(
        type: OperationType,
        name: String,
        attributes: Map<String, Any?>
    ) {
    }

    override fun recordStop(
        type: OperationType,
        name: String,
        attributes: Map<String, Any?>
    ) {
    }
}
