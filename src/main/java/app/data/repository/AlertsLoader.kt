package app.data.repository

import javax.inject.Inject
import app.account.SessionManager
import app.config.AppConfig
import com.callador.goldstar.core.exception.Failure
import app.result.Either
import app.util.AppUtils
import app.util.DateTimeUtils
import com.android.consumerapp.model.Alert
import com.android.consumerapp.model.AlertsCollection
import com.android.consumerapp.model.PreferencesCollection
import com.callador.goldstar.alerts.alertSettings.AlertSettingsHelper
import com.callador.goldstar.model.Event
import com.callador.goldstar.model.EventsCollection
import com.callador.goldstar.model.Geofence
import java.text.DecimalFormat

class AlertsLoader @Inject constructor(
    private val preferenceUseCase: GetPreferencesCollectionUseCase,
    private val eventUseCase: AssetEventsUseCase,
    private val sessionManager: SessionManager
) : BaseUseCase<AlertsCollection>() {

    private var pageNumber = 0
    private var pageSize = 1
    private var assetId = ""
    private var geofences: List<Geofence> = ArrayList()

    init {
        val geofence = sessionManager.currentAccount?.preferences?.geofence
        if (geofence != null) {
            this.geofences = geofence
        }
    }

    private fun geofenceName(id: String?): String {
        if (id == null) return ""
        return geofences.find { it.id == id }?.name ?: ""
    }

    private fun lookbackDate(): String =
        DateTimeUtils.formatUtcTimestamp(System.currentTimeMillis() - AppConfig.alertHistoryDays * 24 * 60 * 60 * 1000)

    private fun isAlertEvent(event: Event?): Boolean =
        event != null && (
            event.type.equals("GEO_ENTER", ignoreCase = true) ||
            event.type.equals("GEO_EXIT", ignoreCase = true) ||
            event.type.equals("EXT_PWR_LOW", ignoreCase = true) ||
            event.type.equals("SPEED", ignoreCase = true)
        )

    private fun applyAlertSettings(collection: PreferencesCollection) {
        if (collection.content.isEmpty()) return
        for (item in collection.content) {
            // Keys are compared with leading and trailing control characters and spaces removed
            when (item.key.trim { it <= ' ' }) {
                "SpeedAlert.email" ->
                    sessionManager.updateAlertPreference(AlertSettingsHelper.getSpeed(), AlertSettingsHelper.getEmail(), item.key.toString(), item.value == "true")
                "LowBatteryAlert.email" ->
                    sessionManager.updateAlertPreference(AlertSettingsHelper.getLowBattery(), AlertSettingsHelper.getEmail(), item.key.toString(), item.value == "true")
                "GeofenceAlert.email" ->
                    sessionManager.updateAlertPreference(AlertSettingsHelper.getGeofence(), AlertSettingsHelper.getEmail(), item.key.toString(), item.value == "true")
                "SpeedAlert.pushNotification" ->
                    sessionManager.updateAlertPreference(AlertSettingsHelper.getSpeed(), AlertSettingsHelper.getPushNotification(), item.key.toString(), item.value == "true")
                "LowBatteryAlert.pushNotification" ->
                    sessionManager.updateAlertPreference(AlertSettingsHelper.getLowBattery(), AlertSettingsHelper.getPushNotification(), item.key.toString(), item.value == "true")
                "GeofenceAlert.pushNotification" ->
                    sessionManager.updateAlertPreference(AlertSettingsHelper.getGeofence(), AlertSettingsHelper.getPushNotification(), item.key.toString(), item.value == "true")
            }
        }
    }

    private fun collectAlertTypes(collection: PreferencesCollection): ArrayList<String> {
        val types = ArrayList<String>()
        applyAlertSettings(collection)
        if (collection.content.isEmpty()) return types
        for (i in collection.content.indices) {
            val key = collection.content[i].key
            val value = collection.content[i].value
            when {
                key == "LowBatteryAlert.pushNotification" && value != null && value.toBoolean() ->
                    types.add("EXT_PWR_LOW")
                key == "SpeedAlert.pushNotification" && value != null && value.toBoolean() ->
                    types.add("SPEED")
                key == "GeofenceAlert.pushNotification" && value != null && value.toBoolean() -> {
                    types.add("GEO_ENTER")
                    types.add("GEO_EXIT")
                }
            }
        }
        return types
    }

    private fun toAlertsCollection(collection: EventsCollection): AlertsCollection {
        val result = AlertsCollection()
        result.total = collection.total
        if (collection.content.isEmpty()) return result
        for (event in collection.content) {
            if (!isAlertEvent(event)) {
                result.total--
                continue
            }
            result.count++
            val alert = Alert()
            alert.alertCode = event.type
            alert.address = AppUtils.joinAddressParts(event.location.address)
            alert.setTimestamp(event.date)
            alert.alertTitle = event.type
            alert.location = event.location
            alert.extraData = when (event.type) {
                "SPEED"      -> "${event.speed}.0mph"
                "EXT_PWR_LOW" -> if (event.batteryVoltage.isNaN()) "" else DecimalFormat("#.0").format(event.batteryVoltage) + "v"
                "GEO_ENTER", "GEO_EXIT" -> geofenceName(event.eventData?.geofenceId)
                else -> ""
            }
            result.content.add(alert)
        }
        return result
    }

    private suspend fun fetchEvents(alertTypes: ArrayList<String>): Either<Failure, AlertsCollection> {
        eventUseCase.setFilters(assetId, lookbackDate(), null, alertTypes, pageSize, pageNumber)
        val (collection, failure) = eventUseCase.loadEvents()
        return if (collection != null) Either.Right(toAlertsCollection(collection))
        else Either.Left(failure ?: Failure.ErrorCodes.UNKNOWN)
    }

    override suspend fun fetchData(): Either<Failure, AlertsCollection> {
        val (collection, failure) = preferenceUseCase.fetchPreferences()
        if (collection == null) return Either.Left(failure ?: Failure.ErrorCodes.UNKNOWN)
        val alertTypes = collectAlertTypes(collection)
        if (alertTypes.isEmpty()) return Either.Right(AlertsCollection())
        return fetchEvents(alertTypes)
    }

    fun setAssetId(assetId: String) { this.assetId = assetId }
    fun setPageSize(pageSize: Int) { this.pageSize = pageSize }
    fun setPageNumber(pageNumber: Int) { this.pageNumber = pageNumber }
}
