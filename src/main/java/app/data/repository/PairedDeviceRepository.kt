/*
 * Resolves the paired device for the current account's asset. fetchData reads the asset id from
 * accountManager, queries the instrumentations endpoint through fetchPairedDevice, and converts
 * the returned Pair into an Either.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.PairedDevices

/**
 * Looks up the device paired with the current account's asset.
 *
 * [fetchPairedDevice] returns a [Pair] of the device or the [Failure] that occurred.
 */
open class PairedDeviceRepository @Inject constructor() : BaseUseCase<PairedDevices>() {

    var assetId = ""

    override suspend fun fetchData(): Either<Failure, PairedDevices> {
        // Overwrites any assetId set earlier. With no account or asset, the query goes out with an
        // empty id.
        assetId = accountManager.currentAccount()?.asset?.id ?: ""
        val (device, failure) = fetchPairedDevice()
        return device?.let { Either.Right(it) } ?: Either.Left(failure ?: Failure.ErrorCodes)
    }

    /**
     * A successful response with an empty content list still yields a default PairedDevices, so
     * fetchData returns Right in that case. Only the first entry is kept.
     */
    suspend fun fetchPairedDevice(): Pair<PairedDevices?, Failure?> =
        when (val result = awaitResponseResult(nSpireApi.getPairedDeviceUsingAssetId("${AppConfig.apiBaseUrl}/instrumentations", assetId))) {
            is ApiResult.Success   -> Pair(result.value.content.let { if (it.isNotEmpty()) it[0] else PairedDevices() }, null)
            is ApiResult.Failure   -> Pair(null, mapApiError(result))
            is ApiResult.Exception -> Pair(null, mapThrowable(result.throwable))
        }
}
