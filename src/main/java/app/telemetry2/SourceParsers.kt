/*
 * Extension functions turn a source string into a Source, EventSource or UserSource through each
 * factory's create. When create throws NoSuchElementException for an unknown name, they return
 * null instead. Each such failure is logged as a USER-category error through the AnalyticsCore
 * logger, with the string in the message.
 */
package app.telemetry2

import app.core.AnalyticsCore
import app.events.EventSources.EventSource
import app.events.EventSources.EventSource.EventSourceFactory
import app.events.SourceFactories.Source
import app.events.SourceFactories.Source.SourceFactory
import app.events.UserSources.UserSource
import app.request.Logger
import java.util.Locale
import java.util.NoSuchElementException

/**
 * Only NoSuchElementException is caught; any other exception from create reaches the caller.
 */
fun SourceFactory.parseSource(source: String): Source? = try {
    create(source)
} catch (e: NoSuchElementException) {
    AnalyticsCore.getLogger().log(Logger.Severity.ERROR,
            Logger.Category.USER,
            String.format(Locale.US, "You are using an unknown source %s for your events", source),
            e)
    null
}

fun EventSourceFactory.parseEventSource(source: String): EventSource? = try {
    create(source)
} catch (e: NoSuchElementException) {
    AnalyticsCore.getLogger().log(Logger.Severity.ERROR,
            Logger.Category.USER,
            String.format(Locale.US, "You are using an unknown source %s for your events", source),
            e)
    null

}

/**
 * All three parsers log the same message, so the log does not say which kind of source was
 * unknown.
 */
fun UserSource.UserSourceFactory.parseUserSource(source: String): UserSource? = try {
    create(source)
} catch (e: NoSuchElementException) {
    AnalyticsCore.getLogger().log(Logger.Severity.ERROR,
            Logger.Category.USER,
            String.format(Locale.US, "You are using an unknown source %s for your events", source),
            e)
    null
}
