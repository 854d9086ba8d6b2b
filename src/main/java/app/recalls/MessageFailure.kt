/*
 * A Failure that carries a message string, such as the localized unknown-error text.
 */
package app.recalls

import com.callador.goldstar.core.exception.Failure

class MessageFailure(private val message: String) : Failure.ErrorFailure()
