/*
 * Requests an enterprise's subscription info through the constructor-injected EnterpriseApi and
 * converts success, HTTP failure and thrown exceptions into the matching side of an Either.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.android.consumerapp.model.SubscriptionInfo
import com.callador.goldstar.interactor.serviceapi.EnterpriseApi

/**
 * Fetches subscription info for an enterprise and returns Either<Failure, SubscriptionInfo>.
 */
open class SubscriptionInfoUseCase @Inject constructor(
    private val enterpriseApi: EnterpriseApi
) : BaseUseCase<SubscriptionInfo>() {

    /**
     * This must be set before fetchData runs. It is passed as a separate argument to the call
     * rather than placed in the URL, and it stays empty by default.
     */
    var enterpriseId: String = ""

    override suspend fun fetchData(): Either<Failure, SubscriptionInfo> =
        when (val result = awaitResponseResult(
            enterpriseApi.getSubscriptionInfo("${AppConfig.enterpriseUrl}/enterprise/subscriptions", enterpriseId)
        )) {
            is ApiResult.Success   -> Either.Right(result.value)
            is ApiResult.Failure   -> Either.Left(mapApiError(result))
            is ApiResult.Exception -> Either.Left(mapThrowable(result.throwable))
        }
}
