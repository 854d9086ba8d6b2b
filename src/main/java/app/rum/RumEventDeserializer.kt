/*
 * Turns a serialized RUM event string into a k_2 object by calling m_2.c on it and then d() on the
 * result. Failures of type l_2 or IllegalStateException are logged as maintainer and telemetry
 * errors, and null is returned instead.
 */
package app.rum

import app.core.AnalyticsCore
import app.request.Logger
import com.google.gson.k_2
import com.google.gson.l_2
import com.google.gson.m_2
import java.util.Locale

class RumEventDeserializer : Deserializer {

    override fun deserialize(model: Any?): Any? {
        // The cast is unchecked, so a null or non-String model throws here instead of reaching the
        // error handling in parseEvent.
        val requestBody = model as String
        return parseEvent(requestBody)
    }

    fun parseEvent(model: String): k_2? {
        var rumEvent: k_2? = null
        try {
            rumEvent = m_2.c(model).d()
        } catch (exception: l_2) {
            // The log message includes the whole input text; both catch branches log the same
            // message and differ only in the exception they pass.
            AnalyticsCore.getLogger().log(
                Logger.Severity.ERROR,
                listOf(Logger.Category.MAINTAINER, Logger.Category.TELEMETRY),
                String.format(Locale.US,
                    "Error while trying to deserialize the serialized RumEvent: %s",
                    model), exception)
        } catch (exception: IllegalStateException) {
            AnalyticsCore.getLogger().log(
                Logger.Severity.ERROR,
                listOf(Logger.Category.MAINTAINER, Logger.Category.TELEMETRY),
                String.format(Locale.US,
                    "Error while trying to deserialize the serialized RumEvent: %s",
                    model), exception)
        }

        return rumEvent
    }

}
