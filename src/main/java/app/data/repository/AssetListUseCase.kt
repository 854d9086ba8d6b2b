/*
 * Fetches the asset collection from the "/assets" endpoint and wraps the outcome in Either,
 * mapping error responses and exceptions to Failure.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import com.callador.goldstar.core.exception.Failure
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.model.AssetsCollection

open class AssetListUseCase @Inject constructor() : BaseUseCase<AssetsCollection>() {

    /**
     * Both paging values are private and never reassigned here, so each fetch asks for page 1 at
     * offset 0.
     */
    private var offset:Long = 0L
    private var page:Long = 1L
    override suspend fun fetchData() : Either<Failure, AssetsCollection> {
        return when (val result = nSpireApi.getAssets(AppConfig.apiBaseUrl + "/assets", page, offset).awaitResponseResult()) {
            is ApiResult.Success -> Either.Right(result.value)
            is ApiResult.Failure -> Either.Left(result.mapApiError())
            is ApiResult.Exception -> Either.Left(result.exception.mapThrowable())
        }
    }
}
