/*
 * Converts a serialized NDK crash info string into StringIds through StringIds.deserialize. When
 * parsing fails, it returns null instead of throwing.
 */
package crash.ndk

import com.google.gson.l_2
import app.request.Logger
import app.rum.Deserializer
import java.util.Locale

internal class CrashInfoDeserializer(private val internalLogger: Logger) :
    Deserializer<String, StringIds?> {

    override fun deserialize(model: String): StringIds? {
        return try {
            StringIds.deserialize(model)
        } catch (e: l_2) {
            // An l_2 and an IllegalStateException are handled identically. The raw input is logged
            // at ERROR under maintainer and telemetry categories with Locale.US formatting, and
            // null is returned. Other exceptions propagate.
            internalLogger.log(
                Logger.Severity.ERROR,
                listOf(Logger.Category.MAINTAINER, Logger.Category.TELEMETRY),
                String.format(
                    Locale.US,
                    "Error while trying to deserialize the serialized NDK Crash info: %s",
                    model
                ),
                e
            )
            null
        } catch (e: IllegalStateException) {
            internalLogger.log(
                Logger.Severity.ERROR,
                listOf(Logger.Category.MAINTAINER, Logger.Category.TELEMETRY),
                String.format(
                    Locale.US,
                    "Error while trying to deserialize the serialized NDK Crash info: %s",
                    model
                ),
                e
            )
            null
        }
    }
}
