/*
 * Checks a PIN against "/invitations" using the PIN, the email and an optional invite code. It
 * returns the matching invitations as Right, or a Failure as Left.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import com.callador.goldstar.core.exception.Failure
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.model.Invitation

class PinValidateUseCase @Inject constructor() : BaseUseCase<java.util.ArrayList<Invitation>>() {
    var pin: String = ""
    var email: String = ""
    /**
     * May stay null, and in that case it is passed to validatePin as null.
     */
    var inviteCode: String? = null

    init {
        // Starts disabled, as the other invitation use cases here do.
        enabled = false
    }

    override suspend fun fetchData(): Either<Failure, java.util.ArrayList<Invitation>> {
        return when (val result = invitationApi.validatePin(AppConfig.apiBaseUrl + "/invitations", pin, inviteCode, email).awaitResponseResult()) {
            is ApiResult.Success -> Either.Right(result.value)
            is ApiResult.Failure -> Either.Left(result.mapApiError())
            is ApiResult.Exception -> Either.Left(result.exception.mapThrowable())
        }
    }
}
