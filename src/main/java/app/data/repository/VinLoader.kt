package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import com.callador.goldstar.core.exception.Failure
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.model.Vin

class VinLoader @Inject constructor() : BaseUseCase<Vin>() {

    private var vin: String? = null

    fun setVin(vin: String?) { this.vin = vin }

    override suspend fun fetchData(): Either<Failure, Vin> {
        val baseUrl = AppConfig.vinDecoderUrl
        val url = if (baseUrl.endsWith("/")) baseUrl + "vehicleInfo" else "$baseUrl/vehicleInfo"
        return when (val r = awaitResponseResult(platformVinDecoderApi.getVin(url, vin ?: ""))) {
            is ApiResult.Success   -> Either.Right(r.value)
            is ApiResult.Failure   -> Either.Left(mapApiError(r))
            is ApiResult.Exception -> Either.Left(mapThrowable(r.throwable))
        }
    }
}
