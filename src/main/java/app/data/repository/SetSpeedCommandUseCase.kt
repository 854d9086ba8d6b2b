/*
 * Sends a maximum-speed command for the current account's asset: applySpeedLimit fills one request
 * object kept by the use case, so each call overwrites the last, and fetchData posts that request
 * and maps the outcome to an Either.
 */
package app.data.repository

import javax.inject.Inject
import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.android.consumerapp.model.SetSpeedCommandRequestModel
import com.android.consumerapp.model.SetSpeedCommandResponseModel

class SetSpeedCommandUseCase @Inject constructor() : BaseUseCase<SetSpeedCommandResponseModel>() {

    private val request = SetSpeedCommandRequestModel()

    fun applySpeedLimit(maxSpeed: Int) {
        // Without a current account or asset, the request carries an empty asset id rather than
        // failing here.
        request.assetId = accountManager.currentAccount?.asset?.id ?: ""
        request.commandParameters.maxSpeed = maxSpeed
    }

    override suspend fun fetchData(): Either<Failure, SetSpeedCommandResponseModel> =
        when (val result = awaitResponseResult(
            nSpireApi.setSpeedCommand("${AppConfig.apiBaseUrl}/commandRequests", request)
        )) {
            is ApiResult.Success   -> Either.Right(result.value)
            is ApiResult.Failure   -> Either.Left(mapApiError(result))
            is ApiResult.Exception -> Either.Left(mapThrowable(result.throwable))
        }
}
