/*
 * Sends a forgot-PIN request to "/invitations" and returns the response model as Right, or a
 * Failure as Left when the server returns an error or the call throws.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import com.callador.goldstar.core.exception.Failure
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.model.ForgotPinRequestModel
import com.callador.goldstar.model.ForgotPinResponseModel

class ForgotPinUseCase @Inject constructor() : BaseUseCase<ForgotPinResponseModel>() {

    /**
     * Holds an empty ForgotPinRequestModel until the caller replaces it.
     */
    var forgotPinRequest: ForgotPinRequestModel = ForgotPinRequestModel()
    init {
        // Starts disabled, as the other invitation use cases in this package do.
        enabled = false
    }
    override suspend fun fetchData(): Either<Failure, ForgotPinResponseModel> {
        return when (val result = invitationApi.forgotPin(AppConfig.apiBaseUrl + "/invitations", forgotPinRequest).awaitResponseResult()) {
            is ApiResult.Success -> Either.Right(result.value)
            is ApiResult.Failure -> Either.Left(result.mapApiError())
            is ApiResult.Exception -> Either.Left(result.exception.mapThrowable())
        }
    }
}
