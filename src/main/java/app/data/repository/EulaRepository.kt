/*
 * Requests the SSA documents from the ssas endpoint with the accepted and pending flags. It maps
 * the awaited ApiResult to an Either: a success keeps the response, while HTTP failures and thrown
 * exceptions become a Failure.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.EulaResponseModel

/**
 * Fetches the EULA / SSA document from `/ssas`; [accepted] and [pending] are passed with the request.
 */
class EulaRepository @Inject constructor() : BaseUseCase<EulaResponseModel>() {

    /**
     * Both flags start false and are read only when fetchData builds the request, so set them
     * beforehand.
     */
    var accepted: Boolean = false
    var pending: Boolean = false

    override suspend fun fetchData(): Either<Failure, EulaResponseModel> =
        when (val result = awaitResponseResult(nSpireApi.retrieveEula("${AppConfig.apiBaseUrl}/ssas", accepted, pending))) {
            is ApiResult.Success   -> Either.Right(result.value)
            is ApiResult.Failure   -> Either.Left(mapApiError(result))
            is ApiResult.Exception -> Either.Left(mapThrowable(result.throwable))
        }
}
