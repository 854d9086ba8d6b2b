/*
 * Routes each event by its type: events typed "logs" go to logsEventConsumer and every other type
 * to rumEventConsumer, with accepts and consume following the same rule.
 */
package app.events

class DualEventConsumer(private val rumEventConsumer: EventConsumer, private val logsEventConsumer: EventConsumer) :
    EventConsumer {

    override fun accepts(event: Event): Boolean {
        return when (event.eventType) {
            "logs" -> logsEventConsumer.accepts(event)
            else -> rumEventConsumer.accepts(event)
        }
    }

    override fun consume(event: Event) {
        return when (event.eventType) {
            "logs" -> logsEventConsumer.consume(event)
            else -> rumEventConsumer.consume(event)
        }
    }

    internal companion object
}
