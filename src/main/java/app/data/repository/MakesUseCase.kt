/*
 * Loads the list of vehicle makes from the GalriVo API and reports it as an Either, mapping HTTP
 * failures and exceptions through the shared mappers in BaseUseCase. Set filter before the run
 * starts; runAndReport handles connectivity and token refresh before fetchData is called.
 */
package app.data.repository

import app.config.AppConfig
import com.callador.goldstar.core.exception.Failure
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.galrivo.model.GalriVoMakesModel
import app.result.Either.Left
import app.result.Either.Right
import javax.inject.Inject

class MakesUseCase @Inject constructor() : BaseUseCase<GalriVoMakesModel>() {
    /**
     * Read only when fetchData builds the request.
     */
    var filter: String = ""
    override suspend fun fetchData(): Either<Failure, GalriVoMakesModel> {
        // galriVoUrl is concatenated without a separator, so it must end with "/". filter is passed
        // through to fetchMakes unchanged.
        val response = galriVoApi.fetchMakes(
            "${AppConfig.galriVoUrl}api/vehicles/v1/makes",
            filter
        ).awaitResponseResult()

        return when(response) {
           is ApiResult.Success -> Right(response.value)
           is ApiResult.Failure -> Left(mapApiError(response))
           is ApiResult.Exception -> Left(mapThrowable(response.exception))
        }
    }
}
