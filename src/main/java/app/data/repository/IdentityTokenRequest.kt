/*
 * Fetches a UserToken for userId from the identity service's token endpoint and returns the
 * awaited result as an Either. It uses the injected IdentityServiceApi rather than galriVoApi.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.awaitResponseResult
import app.network.ApiResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.android.consumerapp.model.UserToken
import com.callador.goldstar.interactor.serviceapi.IdentityServiceApi

class IdentityTokenRequest @Inject constructor(private val identityServiceApi: IdentityServiceApi) : BaseUseCase<UserToken>() {
    var userId = ""

    init {
        // Set to false for every instance at construction, while the other requests here leave
        // isEnabled untouched.
        isEnabled = false
    }

    override suspend fun fetchData(): Either<Failure, UserToken> {
        val result = identityServiceApi
            .getToken("${AppConfig.IDENTITY_URL}/identity/token", userId)
            .awaitResponseResult()
        return when (result) {
            is ApiResult.Success -> Either.Right(result.data)
            is ApiResult.Failure -> Either.Left(mapApiError(result))
            is ApiResult.Exception -> Either.Left(mapThrowable(result.throwable))
        }
    }
}
