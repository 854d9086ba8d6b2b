// Stand-in for Datadog's RUM API 1.x (GlobalRum, RumMonitor, RumActionType, RumErrorSource), under
// the wrapper names AnalyticsTracker uses. Written for this project: the monitor keeps the actions
// and errors it receives in memory, each with the global attributes of that moment; no network.
package monitoring

enum class LogEventType { CUSTOM }

enum class LogCategory { SOURCE }

object LogRegistry {
    private var current: LogSink? = null
    private val attributes = LinkedHashMap<String, Any?>()

    /** The registered monitor; one is made on first use if none was set. */
    @Synchronized fun sink(): LogSink = current ?: LogSink.Builder().build().also { current = it }

    @Synchronized fun setSink(sink: LogSink) {
        current = sink
    }

    @Synchronized fun putProperty(key: String, value: Any?) {
        attributes[key] = value
    }

    @Synchronized fun removeProperty(key: String) {
        attributes.remove(key)
    }

    @Synchronized fun properties(): Map<String, Any?> = LinkedHashMap(attributes)
}

class LogSink private constructor() {
    class Event(val type: LogEventType, val name: String, val attributes: Map<String, Any?>, val time: Long)
    class Error(val message: String, val category: LogCategory, val throwable: Throwable?, val attributes: Map<String, Any?>, val time: Long)

    private val eventList = ArrayList<Event>()
    private val errorList = ArrayList<Error>()

    val events: List<Event> @Synchronized get() = ArrayList(eventList)
    val errors: List<Error> @Synchronized get() = ArrayList(errorList)

    @Synchronized fun logEvent(type: LogEventType, name: String, attributes: Map<String, Any?>) {
        eventList.add(Event(type, name, LogRegistry.properties() + attributes, System.currentTimeMillis()))
    }

    @Synchronized fun logError(message: String, category: LogCategory, throwable: Throwable?, attributes: Map<String, Any?>) {
        errorList.add(Error(message, category, throwable, LogRegistry.properties() + attributes, System.currentTimeMillis()))
    }

    class Builder {
        /**
         * The real builder gives a no-op monitor before the SDK is initialized; this one always
         * records.
         */
        fun build() = LogSink()
    }
}
