/*
 * Fetches the account Identity with a parameterless request to the identity endpoint under
 * AppConfig.apiBaseUrl. A successful response becomes Right, while HTTP failures and exceptions
 * become Left through mapApiError and mapThrowable.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.android.consumerapp.model.Identity

/**
 * Fetches the account [Identity] from `/identity`.
 */
class LoginRepository @Inject constructor() : BaseUseCase<Identity>() {

    override suspend fun fetchData(): Either<Failure, Identity> =
        when (val result = awaitResponseResult(nSpireApi.login("${AppConfig.apiBaseUrl}/identity"))) {
            is ApiResult.Success   -> Either.Right(result.value)
            is ApiResult.Failure   -> Either.Left(mapApiError(result))
            is ApiResult.Exception -> Either.Left(mapThrowable(result.throwable))
        }
}
