/*
 * Fetches the dealer profile from the automotive service and turns the outcome into an Either: a
 * successful value goes Right, while an HTTP failure or a thrown exception is mapped to a Failure
 * on the Left.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.MyDealer as DealerProfile

open class DealerProfileUseCase @Inject constructor() : BaseUseCase<DealerProfile>() {

    /**
     * A fresh copy of the returned call is awaited rather than the returned call itself.
     */
    override suspend fun fetchData(): Either<Failure, DealerProfile> =
        when (val result = awaitResponseResult(
            automotiveServiceApi
                .getDealerProfile("${AppConfig.automotiveUrl}/automotive/dealerProfile")
                .clone()
        )) {
            is ApiResult.Success   -> Either.Right(result.value)
            is ApiResult.Failure   -> Either.Left(mapApiError(result))
            is ApiResult.Exception -> Either.Left(mapThrowable(result.throwable))
        }
}
