/*
 * Sends an AssetUpdate for one asset to "/assets/{assetId}" and returns the updated Asset as
 * Right, or a Failure as Left.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import com.callador.goldstar.core.exception.Failure
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.model.Asset
import com.callador.goldstar.model.AssetUpdate

open class AssetUpdateUseCase @Inject constructor() : BaseUseCase<Asset>() {

    /**
     * The caller sets both before fetchData. A null update is passed to updateAsset as is, and an
     * empty id leaves the URL ending in "/assets/".
     */
    var assetUpdate: AssetUpdate? = null
    var assetId:String = ""

    override suspend fun fetchData() : Either<Failure, Asset> {
        return when (val result = nSpireApi.updateAsset(AppConfig.apiBaseUrl + "/assets/$assetId", assetUpdate).awaitResponseResult()) {
            is ApiResult.Success -> Either.Right(result.value)
            is ApiResult.Failure -> Either.Left(result.mapApiError())
            is ApiResult.Exception -> Either.Left(result.exception.mapThrowable())
        }
    }
}
