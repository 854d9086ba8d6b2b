/*
 * Fetches the geofence collection for the current account's asset and wraps the outcome in an
 * Either. fetchData picks the asset id, requests the geofences URL, and maps success, API failure
 * and thrown exception onto Right or Left.
 */
package app.data.repository

import javax.inject.Inject
import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.android.consumerapp.model.GeofencesCollection

class GeofencesCollectionUseCase @Inject constructor():BaseUseCase<GeofencesCollection>() {

    private var assetId :String = ""

    override suspend fun fetchData(): Either<Failure, GeofencesCollection> {

        // If there is no current account or asset, the id falls back to an empty string, so the
        // path becomes "/assets//geofences".
        assetId = accountManager.currentAccount?.asset?.id ?: ""


        // Success yields the body as Right; Failure and Exception become Left through mapApiError
        // and mapThrowable.
        return when(val api = nSpireApi.getGeofences(AppConfig.apiBaseUrl+"/assets/"+assetId+"/geofences").awaitResponseResult()){



            is ApiResult.Success->{

                Either.Right(api.value)

            }

            is ApiResult.Failure->{

                Either.Left(mapApiError(api))



            }
            is ApiResult.Exception->{

                Either.Left(mapThrowable(api.exception))


            }

        }



    }


    fun setAssetId(id:String){
        assetId = id
    }


}

/** The name GeofenceViewModel2 uses for this use case. */
typealias GeofenceFetcher = GeofencesCollectionUseCase
