/*
 * Saves a geofence for an asset by either creating it or editing an existing one, with the choice
 * made before the request runs. Callers must call prepareCreate or prepareEdit first, because
 * those setters store the mode, asset id, fence id and model in fields that fetchData reads. The
 * response is mapped onto Either the same way as the other use cases.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.Geofence

class GeofencesUseCase @Inject constructor():BaseUseCase<Geofence>() {

    // 0 = create a new geofence, 1 = edit an existing one
    private var editMode: Int = 0
    private var assetId: String = ""
    /**
     * An empty Geofence is sent if fetchData runs before either prepare method.
     */
    private var geofenceModel = Geofence()
    private var fenceId: String = ""


    override suspend fun fetchData(): Either<Failure, Geofence> {

        // Any non-zero editMode takes the edit branch, which targets
        // "/assets/{assetId}/geofences/{fenceId}". Zero posts to the collection path without a
        // fence id.
        val api = if (editMode!=0)
            //send edit request
            nSpireApi.editGeofence(AppConfig.apiBaseUrl+"/assets/"+assetId+"/geofences/"+fenceId,geofenceModel).awaitResponseResult()
        else
            nSpireApi.createGeofence(AppConfig.apiBaseUrl+"/assets/"+assetId+"/geofences",geofenceModel).awaitResponseResult()

        return when(api){


            is ApiResult.Success->{

                //success
               Either.Right(api.value)

            }

            is ApiResult.Failure->{
                Either.Left(mapApiError(api))

            } is ApiResult.Exception->{

            Either.Left(mapThrowable(api.exception))

            }


        }



    }


    /**
     * fenceId is left as it was, but the create branch never reads it.
     */
    fun prepareCreate(assetId:String,model: Geofence){
        editMode = 0
        this.assetId = assetId
        geofenceModel = model

    }

    /**
     * Sets editMode to 1 so the next fetchData sends the edit request for this fenceId.
     */
    fun prepareEdit(assetId: String,fenceId: String,model: Geofence){

        editMode = 1
        this.fenceId = fenceId
        this.assetId = assetId
        geofenceModel = model

    }


}

/** The name GeofenceViewModel2 uses for this use case. */
typealias GeofenceSaver = GeofencesUseCase
