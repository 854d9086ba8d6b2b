/*
 * Creates an account on an invitation by sending the password to that invitation's URL; a success
 * becomes Right with the returned Invitation, and an error response or a thrown exception becomes
 * a Left Failure.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import com.callador.goldstar.core.exception.Failure
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.model.Invitation

class AccountCreateUseCase @Inject constructor() : BaseUseCase<Invitation>() {


    /**
     * Appended as-is after "/invitations/", so an empty id yields a URL ending in that slash.
     */
    var invitationId: String = ""
    var accountPassword: String = ""

    init {
        enabled = false
    }

    override suspend fun fetchData(): Either<Failure, Invitation> {
        return when (val result =
            invitationApi.createAccount(AppConfig.apiBaseUrl + "/invitations/" + invitationId, accountPassword).awaitResponseResult()) {
            is ApiResult.Success -> Either.Right(result.value)
            is ApiResult.Failure -> Either.Left(result.mapApiError())
            is ApiResult.Exception -> Either.Left(result.exception.mapThrowable())
        }
    }
}
