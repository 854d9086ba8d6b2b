/*
 * Loads one asset's alert data in two calls: fetchAlerts() fills geofencesLiveData, and
 * fetchAlerts(offset, limit) fills alertsLiveData with a page. The page call uses the asset id set
 * beforehand. Every failure goes through report into the base's handleFailure, tagged with the
 * load that failed. Only the latest page loader is kept, and reset cancels it.
 */
package speedsettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.AlertsLoader
import app.data.repository.GeofencesCollectionUseCase
import base.BaseViewModel
import com.android.consumerapp.model.AlertsCollection
import com.android.consumerapp.model.GeofencesCollection
import com.callador.goldstar.core.exception.Failure
import javax.inject.Inject
import javax.inject.Provider

/**
 * Loads the asset's geofences, then a page of its alerts, for the alert screens.
 */
class AlertsViewModel @Inject constructor(
    private val alertsLoaders: Provider<AlertsLoader>,
    private val geofencesUseCase: GeofencesCollectionUseCase
) : BaseViewModel() {
    val alertsLiveData: MutableLiveData<AlertsCollection?> = MutableLiveData()
    private val geofencesLiveData: MutableLiveData<GeofencesCollection?> = MutableLiveData()
    /**
     * Stays empty until setAssetId is called; a null id is also stored as empty.
     */
    private var assetId = ""
    /**
     * Holds the latest page loader only, which is the one reset cancels.
     */
    private var alertsLoader: AlertsLoader? = null

    fun getAlerts(): LiveData<AlertsCollection?> = alertsLiveData

    fun getGeofences(): LiveData<GeofencesCollection?> = geofencesLiveData

    fun getFailure(): LiveData<Failure?> = failureLiveData

    fun setAssetId(assetId: String?) {
        this.assetId = assetId ?: ""
    }

    /** Loads the geofences; a failure here is of type 1 (start over). */
    fun fetchAlerts() {
        geofencesUseCase.runAndReport({ it.fold({ f -> report(1, f) }) { g -> geofencesLiveData.value = g } })
    }

    /** Loads [limit] alerts from [offset]; a failure here is of type 2 (load the page again). */
    fun fetchAlerts(offset: Int, limit: Int) {
        // A new loader each time, so it names the geofences just saved on the account.
        val loader = alertsLoaders.get().also { alertsLoader = it }
        loader.setAssetId(assetId)
        // The offset is passed on unchanged as the page number.
        loader.setPageNumber(offset)
        loader.setPageSize(limit)
        loader.runAndReport({ it.fold({ f -> report(2, f) }) { a -> alertsLiveData.value = a } })
    }

    private fun report(type: Int, failure: Failure) =
        handleFailure(if (failure is Failure.HttpErrorFailure) failure else AlertsFailure(type, failure))

    /** Drops a page request still running, so its answer does not arrive after the next one. */
    fun reset() {
        // The geofence load is not cancelled. Before any page fetch the loader is null and this
        // does nothing.
        alertsLoader?.cancel()
    }
}

/** A failed alert load: [type] 1 for the geofences, 2 for an alerts page; HTTP auth failures pass unwrapped. */
class AlertsFailure(val type: Int, val failure: Failure) : Failure.ErrorFailure()

/** The load that failed (see [AlertsFailure]), 0 for any other failure. */
val Failure.type: Int get() = (this as? AlertsFailure)?.type ?: 0
