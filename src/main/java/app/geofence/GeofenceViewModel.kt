/*
 * Runs three jobs for the screen: loading, deleting and filling addresses, each reporting through
 * its own LiveData.
 */
package app.geofence

import android.content.Context
import android.location.Geocoder
import androidx.lifecycle.MutableLiveData
import app.data.repository.DeleteGeofenceUseCase
import app.data.repository.GeofenceFetcher
import app.util.AppUtils2
import base.BaseViewModel
import com.android.consumerapp.model.GeofencesCollection
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.Geofence
import java.util.Locale
import javax.inject.Inject

/** The geofence list: loads the vehicle's geofences, deletes one, and looks up their addresses. */
class GeofenceViewModel @Inject constructor(
    private val geofencesCollectionUseCase: GeofenceFetcher,
    private val deleteUseCase: DeleteGeofenceUseCase
) : BaseViewModel() {

    val geofencesData = MutableLiveData<GeofencesCollection>()
    val geofencesError = MutableLiveData<Failure?>()
    val deleteResult = MutableLiveData<Boolean>()
    val deleteError = MutableLiveData<Failure?>()
    val addresses = MutableLiveData<List<Geofence>>()
    /**
     * Empty until setAssetId is called; both the load and the delete read it when they are called.
     */
    private var assetId = ""

    fun setAssetId(id: String) {
        assetId = id
    }

    fun refreshGeofences() {
        geofencesCollectionUseCase.setAssetId(assetId)
        // postValue lets the callback arrive on any thread; the left side fills geofencesError and
        // the right side fills geofencesData.
        geofencesCollectionUseCase.runAndReport({ it.fold(geofencesError::postValue, geofencesData::postValue) })
    }

    fun deleteGeofenceById(id: String) {
        deleteUseCase.assetId = assetId
        deleteUseCase.geofenceId = id
        // A success posts only true; this method doesn't reload the list.
        deleteUseCase.runAndReport({ it.fold(deleteError::postValue) { deleteResult.postValue(true) } })
    }

    /** Fills each geofence's address from its centre, then hands the list on. */
    fun saveGeofences(context: Context, list: List<Geofence>) {
        // Geocoder lookups can block, and postValue lets this method run off the main thread.
        val geocoder = Geocoder(context, Locale.getDefault())
        list.forEach { AppUtils2.geocodeGeofence(context, geocoder, it) }
        // The list passed in is posted as it is.
        addresses.postValue(list)
    }

    fun release() {
        // Cancels the load and the delete together.
        geofencesCollectionUseCase.cancel()
        deleteUseCase.cancel()
    }
}
