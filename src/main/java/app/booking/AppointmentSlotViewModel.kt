/*
 * Loads a shop's open appointment slots and lays them out as a half-hour grid for one chosen day.
 * loadSlots sends the account's make id and shopData's id to the slots use case, and the result
 * lands in slotsLiveData or failureLiveData. A caller then passes those slots, the shop's Hour and
 * a date to getSlotsForDate, which keeps the slots on that day and marks each grid time as offered
 * or disabled.
 */
package app.booking

import com.callador.goldstar.core.exception.Failure
import app.result.Either
import app.base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.account.SessionManager
import app.data.repository.AppointmentSlotsUseCase
import app.data.repository.BaseUseCase
import app.util.DateTimeUtils
import com.callador.goldstar.galrivo.model.AllSlotItem
import com.callador.goldstar.galrivo.model.BookingOpenSlots
import com.callador.goldstar.galrivo.model.BookingSlotStatus
import com.callador.goldstar.galrivo.model.Data
import com.callador.goldstar.galrivo.model.Hour
import com.callador.goldstar.galrivo.model.GalriVoMakeData
import com.callador.goldstar.galrivo.model.ZonedSlotItem
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date
import javax.inject.Inject

class AppointmentSlotViewModel @Inject constructor(
        private val userAccountManager: SessionManager,
        private val getGalriVoAppointmentSlotUseCase: AppointmentSlotsUseCase
) : BaseViewModel() {

    /**
     * Must be assigned before loadSlots reads its id, or that read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shopData:Data
    lateinit var galriVoMakeData: GalriVoMakeData


    val slotsLiveData = MutableLiveData<BookingOpenSlots>()


    fun getSlotsForDate(slots: BookingOpenSlots?, hours:Hour?,selectedDate: Date):MutableList<AllSlotItem>{
        // The selected day is taken in the device's default zone, while each slot keeps the date
        // of its own parsed value.
        val localSelectedDate = selectedDate.toInstant().atZone( ZoneId.systemDefault()).toLocalDate()
        val zonedSlotItemsList = toZonedSlots(slots)
        return buildAvailableSlots(hours,
                zonedSlotItemsList.filter {
                    it.zonedTime.toLocalDate().isEqual(localSelectedDate)
                })
    }

    fun loadSlots() {
        // With no account or no stored make, the query uses a default GalriVoMakeData.
        val selectedMake = userAccountManager.getCurrentAccount()?.galriVoMakeData
                ?: GalriVoMakeData()

        galriVoMakeData = selectedMake


        // The use case is configured through its mutable properties before execute, and
        // performRequest receives its Either result.
        getGalriVoAppointmentSlotUseCase.apply {
            this.query = galriVoMakeData.id
            this.shopId = shopData.id.toString()
        }.execute(::performRequest, BaseUseCase.NoParams())
    }



    /**
     * A null slots list gives an empty result, and an entry whose time does not parse is dropped
     * without failing the rest.
     */
    private fun toZonedSlots(slots: BookingOpenSlots?): List<ZonedSlotItem> {
        val hashMapList = ArrayList<ZonedSlotItem>()
        slots.let {
            slots?.forEach {
                val zonedDateTime = DateTimeUtils.parseZonedDateTime(it.time)
                if (zonedDateTime != null) {
                    hashMapList.add(ZonedSlotItem(it.time, zonedDateTime))
                }
            }

        }
        return hashMapList
    }

    // Builds 30-minute slots between opening and closing time, enabling those offered by the server
    private fun buildAvailableSlots(hours:Hour?, availableSlots: List<ZonedSlotItem>): MutableList<AllSlotItem> {

        val allZonedSlots = mutableListOf<AllSlotItem>()

        hours?.let {
            // open and close are read as hour and minute text split on a colon; a value without a
            // colon or with non-numeric parts throws here.
            val opening = it.open.split(":")
            val time1 = LocalTime.of(opening[0].toInt(), opening[1].toInt())

            val closing = it.close.split(":")
            val time2 = LocalTime.of(closing[0].toInt(), closing[1].toInt())

            var localTime = AllSlotItem(time1)

            // Example: open 09:00 and close 10:30 give 09:00, 09:30 and 10:00; if only 09:30 is
            // offered, it is IS_UNSELECTED with its serverTime and the others IS_DISABLED. If open
            // is not before close, the list stays empty.
            while (localTime.time.isBefore(time2)) {

                // Times must match exactly, so an offered slot that is off the half-hour grid
                // counted from opening never enables an item.
                val zonedIndicator = availableSlots.firstOrNull {
                    it.zonedTime.toLocalTime() == localTime.time
                }

                if (zonedIndicator != null){
                    localTime.serverTime = zonedIndicator.serverTime
                    localTime.itemStatus = BookingSlotStatus.IS_UNSELECTED
                }else{
                    localTime.itemStatus = BookingSlotStatus.IS_DISABLED
                }
                allZonedSlots.add(localTime)
                val nextTime = localTime.time.plusMinutes(30)
                // LocalTime wraps at midnight: with close 23:45, 23:30 plus 30 minutes is 00:00,
                // which is before 23:45 and would restart the loop forever.
                if (!nextTime.isAfter(localTime.time)) break
                localTime = AllSlotItem(nextTime)
            }


        }

        return allZonedSlots
    }

    /**
     * Both handlers use setValue, so this callback has to arrive on the main thread.
     */
    private fun performRequest(result: Either<Failure, BookingOpenSlots>) {
        result.fold(
                { handleAppointmentApiFailure(it) },
                { handleAppointmentApiSuccess(it) }
        )
    }

    private fun handleAppointmentApiFailure(
            failure: Failure
    ) {
        failureLiveData.value = failure
    }

    private fun handleAppointmentApiSuccess(
            success: BookingOpenSlots
    ) {
        slotsLiveData.value = success
    }

    companion object
}
