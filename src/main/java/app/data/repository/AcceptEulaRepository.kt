/*
 * Sends the acceptance held in request to the ssaAcceptances endpoint under AppConfig.apiBaseUrl.
 * It turns the awaited ApiResult into an Either: the response model on success, otherwise a
 * Failure from mapApiError or mapThrowable.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.AcceptEulaRequestModel
import com.callador.goldstar.model.AcceptEulaResponseModel

/**
 * Posts the EULA / SSA acceptance held in [request] to `/ssaAcceptances`.
 */
class AcceptEulaRepository @Inject constructor() : BaseUseCase<AcceptEulaResponseModel>() {

    /**
     * Starts as an empty model. Whatever it holds when fetchData runs is what gets sent, so assign
     * it first.
     */
    var request: AcceptEulaRequestModel = AcceptEulaRequestModel()

    override suspend fun fetchData(): Either<Failure, AcceptEulaResponseModel> =
        when (val result = awaitResponseResult(nSpireApi.acceptEula("${AppConfig.apiBaseUrl}/ssaAcceptances", request))) {
            is ApiResult.Success   -> Either.Right(result.value)
            is ApiResult.Failure   -> Either.Left(mapApiError(result))
            is ApiResult.Exception -> Either.Left(mapThrowable(result.throwable))
        }
}
