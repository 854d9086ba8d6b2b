/*
 * Deletes one geofence of an asset and reports only whether the call succeeded, mapping a failing
 * status code and error body to a Failure.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.awaitResponse
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.android.consumerapp.model.DeleteGeofenceResponseModel

class DeleteGeofenceUseCase @Inject constructor() : BaseUseCase<DeleteGeofenceResponseModel>() {

    /**
     * Both ids must be set before fetchData runs; they go into the URL path as they stand, empty
     * by default.
     */
    var assetId: String = ""
    var geofenceId: String = ""

    override suspend fun fetchData(): Either<Failure, DeleteGeofenceResponseModel> {
        val response = awaitResponse(
            nSpireApi.deleteGeofence(
                "${AppConfig.apiBaseUrl}/assets/$assetId/geofences/$geofenceId"
            )
        )
        return if (response.isSuccessful) {
            Either.Right(DeleteGeofenceResponseModel())
        } else {
            Either.Left(mapErrorResponse(response.code(), response.errorBody()))
        }
    }
}
