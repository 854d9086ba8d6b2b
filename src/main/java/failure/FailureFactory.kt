/*
 * Builds a local ErrorBody so offline failures carry the same fields as server errors.
 */
package failure

import com.android.consumerapp.model.ErrorBody
import java.util.UUID

/** Error bodies for failures that never got an answer from the server. */
object FailureFactory {
    /** No connection: no HTTP code, a fresh correlation id. */
    fun networkErrorBody() = ErrorBody().apply {
        message = "No network connection"
        // A new random id is made on each call.
        correlationId = UUID.randomUUID().toString()
    }
}
