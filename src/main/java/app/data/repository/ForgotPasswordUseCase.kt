/*
 * Sends the stored forgot-password request through invitationApi and turns the response into an
 * Either: data on success, a mapped failure for an error response or a thrown exception.
 * setForgotPasswordRequest must be called first, or a default-constructed
 * ForgotPasswordRequestModel is what gets sent.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.ForgotPasswordRequestModel
import com.callador.goldstar.model.ForgotPasswordResponseModel

/**
 * Sends a forgot-password request to the `/invitations` endpoint.
 */
class ForgotPasswordUseCase @Inject constructor() : BaseUseCase<ForgotPasswordResponseModel>() {

  private var forgotPasswordRequest = ForgotPasswordRequestModel()

  init {
    // Starts disabled
    enabled = false
  }

  override suspend fun fetchData(): Either<Failure, ForgotPasswordResponseModel> {
    val apiCall = invitationApi.forgotPassword(
      AppConfig.apiBaseUrl + "/invitations",
      forgotPasswordRequest
    )

    return when (val apiResult = apiCall.awaitResponseResult()) {
      is ApiResult.Success -> Either.Right(apiResult.data)
      is ApiResult.Failure -> Either.Left(apiResult.mapApiError())
      is ApiResult.Exception -> Either.Left(apiResult.throwable.mapThrowable())
    }
  }

  /**
   * Replaces the request that the next fetchData call sends.
   */
  fun setForgotPasswordRequest(request: ForgotPasswordRequestModel) {
    this.forgotPasswordRequest = request
  }
}
