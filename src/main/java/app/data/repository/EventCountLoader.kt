package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import com.callador.goldstar.core.exception.Failure
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import app.util.DateTimeUtils
import com.android.consumerapp.model.PreferencesCollection

class EventCountLoader @Inject constructor() : BaseUseCase<Int>() {

    private suspend fun countEventsSince(collection: PreferencesCollection): Int {
        val alertTypes = ArrayList<String>()
        for (i in collection.content.indices) {
            when {
                collection.content[i].key == "LowBatteryAlert.pushNotification" && collection.content[i].value == "true" ->
                    alertTypes.add("EXT_PWR_LOW")
                collection.content[i].key == "SpeedAlert.pushNotification" && collection.content[i].value == "true" ->
                    alertTypes.add("SPEED")
                collection.content[i].key == "GeofenceAlert.pushNotification" && collection.content[i].value == "true" -> {
                    alertTypes.add("GEO_ENTER")
                    alertTypes.add("GEO_EXIT")
                }
            }
        }

        val user = accountManager.loadAccount()
        val lastSeen = user?.preferences?.lastReadNotificationTime ?: 0L
        if (lastSeen == 0L) return 0

        val sessionLookback = System.currentTimeMillis() -
            AppConfig.alertHistoryDays * 24 * 60 * 60 * 1000
        val startMs = if (lastSeen >= sessionLookback) lastSeen + 1 else sessionLookback
        return fetchEventTotal(startMs, alertTypes)
    }

    private suspend fun fetchEventTotal(startMs: Long, alertTypes: ArrayList<String>): Int {
        val url = AppConfig.apiBaseUrl + "/assets/" + (accountManager.loadAccount()?.asset?.id ?: "") + "/events"
        val startStr = DateTimeUtils.formatUtcTimestamp(startMs)
        return when (val r = awaitResponseResult(
            nSpireApi.getEvents(url, alertTypes, 1, 0, startStr, null, accountManager.loadAccount()?.token)
        )) {
            is ApiResult.Success               -> r.value.total
            is ApiResult.Failure, is ApiResult.Exception -> 0
        }
    }

    override suspend fun fetchData(): Either<Failure, Int> {
        val url = AppConfig.apiBaseUrl + "/preferences/vehicleFinance.GoldStarConnect"
        return when (val r = awaitResponseResult(nSpireApi.getPreferences(url, accountManager.loadAccount()?.token))) {
            is ApiResult.Success   -> Either.Right(countEventsSince(r.value))
            is ApiResult.Failure   -> Either.Left(mapApiError(r))
            is ApiResult.Exception -> Either.Left(mapThrowable(r.throwable))
        }
    }
}
