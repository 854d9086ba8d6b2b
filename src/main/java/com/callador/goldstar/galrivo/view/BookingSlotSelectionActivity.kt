/*
 * Lets the user pick an appointment slot at a shop passed in the launching intent under
 * "shop_data". onCreate stores the shop in the view model, observes the slot and failure LiveData,
 * starts loadSlots and binds the shop details. Each slot emission or calendar change runs
 * handleOpenSlots, which asks the view model for the slots of the selected date and fills the
 * horizontal slot list. Choosing a slot enables the book button, which sends the date, slot and
 * shop to BookingConfirmationActivity; a successful result flagged "booking_complete" closes this
 * screen.
 */
package com.callador.goldstar.galrivo.view

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callador.goldstar.R
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.galrivo.model.AllSlotItem
import com.callador.goldstar.galrivo.model.BookingOpenSlots
import com.callador.goldstar.galrivo.model.Data
import com.callador.goldstar.galrivo.model.Hour
import app.ui.binding.BaseCalendarBinding
import extensions.observe
import extensions.showFailureMessage
import app.map.BaseActivity
import app.galrivo.estimate.BulletListAdapter
import app.galrivo.estimate.SchedulePopup
import app.galrivo.estimate.SlotAdapter
import app.util.DateTimeUtils
import app.util.BindingAdapters.loadImage
import app.booking.AppointmentSlotViewModel
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BookingSlotSelectionActivity : BaseActivity() {

    private lateinit var binding: BaseCalendarBinding
    private val viewModel: AppointmentSlotViewModel by viewModels()
    private lateinit var adapter: SlotAdapter
    /**
     * Registered inside onCreate, because result launchers must be registered before the activity
     * reaches STARTED.
     */
    private lateinit var bookingConfirmationScreenLauncher: ActivityResultLauncher<Intent>

    /**
     * The slot last tapped; the book button's listener reads it at click time, so the latest pick
     * is what gets sent.
     */
    private var selectedSlot: AllSlotItem? = null
    /**
     * Set to now at the end of onCreate and on every calendar change; readers guard with
     * isInitialized and fall back to the calendar view's date.
     */
    private lateinit var selectedDate: Date

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_repair_booking_step_one)
        val root = binding.root
        applyInsertsIfRequired(root)

        // API 33 and later use the typed getParcelable, older versions a safe cast; a missing or
        // mistyped extra gives a default Data, while no extras at all leaves the view model's
        // shopData untouched.
        intent?.extras?.let { bundle ->
            val shopData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("shop_data", Data::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("shop_data") as? Data
                }

            viewModel.shopData = shopData ?: Data()
        }

        setupToolbar(binding.toolbar, viewModel.shopData.name ?: "", R.drawable.back)

        observe(viewModel.slotsLiveData) {

            handleOpenSlots(it)
        }

        observe(viewModel.failureLiveData) {

            handleFailure(it)
        }

        // Slots arrive asynchronously through the slotsLiveData observer registered above.
        viewModel.loadSlots()

        bindShopData(viewModel.shopData)

        bookingConfirmationScreenLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onBookingResult(result)
        }

        AnalyticsTracker.getInstance().logEventWithProperty("BOOKING_SLOT_SELECTION_SCREEN", "shopName", viewModel.shopData.name)

        selectedDate = Calendar.getInstance().time

    }

    private fun bindShopData(shopData: Data) {

        binding.weekText.setOnClickListener {
            openShopProfile(shopData)
        }

        // The location line is built as "city, state, postcode", for example "Austin", "TX",
        // "78701" gives "Austin, TX, 78701"; a null city leaves the layout's text in place and the
        // later parts are appended to it.
        binding.dayText.text = shopData.address

        shopData.city?.let {
            binding.emptyText.text = it
        }

        shopData.state?.let {
            binding.emptyText.append(", $it")
        }

        shopData.postcode?.let {
            binding.emptyText.append(", $it")
        }

        loadImage(
            binding.ivShopHeaderImage,
            shopData.image_url
        )

        // Limits picking to the window between the two DateTimeUtils helpers.
        binding.calendarView.maxDate = DateTimeUtils.getDateTwoWeeksAhead()
        binding.calendarView.minDate = DateTimeUtils.getNowMinusOneSecond()

        binding.monthText.text = "${shopData.rating} (${shopData.rating_count})"

        // CalendarView reports a zero-based month and Calendar.set expects one too, so it passes
        // straight through; the time of day stays the current clock time.
        binding.calendarView.setOnDateChangeListener { _, year, month, day ->

            val calendar = Calendar.getInstance()
            calendar.set(year, month, day)

            this.selectedDate = calendar.time

            // The previous slot belonged to another date, so booking is disabled and the cached
            // slots are re-run for the new date without reloading.
            setBookButtonEnabled(false)
            val openSlots = viewModel.slotsLiveData.value
            handleOpenSlots(openSlots)

        }

        // Opening-hours text is built for today's weekday, not the selected date.
        binding.tvShopStatus.text = shopStatusPresenter.describeHours(DateTimeUtils.getWeekdayName(), shopData)

        binding.tvShopStatus.setOnClickListener {
            showShopStatus(shopData)
        }

        binding.menuIcon.setOnClickListener {
            showShopStatus(shopData)
        }

        setupRecyclerView(shopData.specialties, binding.rvSpecialtiesList)
        setupRecyclerView(shopData.amenities, binding.rvAmenitiesList)
        setupRecyclerView(shopData.makes, binding.rvMakesList)
    }

    private fun setupRecyclerView(items: List<String>?, recyclerView: RecyclerView) {
        // A null list leaves this RecyclerView without an adapter.
        val shopList: List<String> = items ?: return
        recyclerView.apply {
            setHasFixedSize(true)

            adapter = BulletListAdapter(shopList)

            layoutManager = LinearLayoutManager(
                this@BookingSlotSelectionActivity
            )
            isNestedScrollingEnabled = false
        }
    }

    private fun handleOpenSlots(openSlots: BookingOpenSlots?) {

        showSelectedDate(openSlots)

        // First hours entry whose day name matches the selected date's weekday, ignoring case;
        // null when hours are null or none match.
        val shopHours = viewModel.shopData.hours?.filter {
            it.day.equals(DateTimeUtils.getWeekdayName(selectedDate.time), true)
        }?.getOrNull(0)

        // Fall back to the calendar's date until a date has been picked
        val allSlots = viewModel.getSlotsForDate(
            openSlots,
            shopHours,
            if (::selectedDate.isInitialized) selectedDate else Date(binding.calendarView.date)
        )

        // The slot list is computed even for a null emission but the list is only updated for
        // non-null ones.
        if (openSlots == null) {
            return
        }

        // When the adapter field is initialized the slots are swapped in place with a full
        // refresh; otherwise a new SlotAdapter with a horizontal layout is installed on dayList.
        if (::adapter.isInitialized) {

            adapter.setSlots(allSlots)
            adapter.notifyDataSetChanged()

        } else {

            binding.dayList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

            binding.dayList.adapter = SlotAdapter(allSlots) {
                handleUserSelection(it)
            }

        }

    }

    private fun showSelectedDate(openSlots: BookingOpenSlots?) {

        // The header date comes from the first slot's time string, not from selectedDate; a null
        // or empty slot list leaves the header unchanged.
        if (openSlots.isNullOrEmpty().not()) {

            val firstDate =
                openSlots?.getOrNull(0)?.time

            val zonedDate =
                DateTimeUtils.parseZonedDateTime(firstDate!!)

            // Full weekday name, full month name, two-digit day and four-digit year in the device
            // locale.
            val simpleDateFormat = SimpleDateFormat("EEEE, MMMM dd yyyy", Locale.getDefault())

            binding.dateText.text = simpleDateFormat.format(Date.from(zonedDate?.toInstant()))
        }
    }

    private fun handleUserSelection(allSlotItem: AllSlotItem) {

        val actionButton: AppCompatButton =
            binding.actionButton

        setBookButtonEnabled(true)

        selectedSlot = allSlotItem

        // Replaced on every selection; the date and slot are read when the button is clicked, not
        // when the listener is set.
        binding.actionButton.setOnClickListener {

            val intent = Intent(this, BookingConfirmationActivity::class.java)

            val date = if (::selectedDate.isInitialized) selectedDate else Date(binding.calendarView.date)

            intent.putExtra(
                "selected_date",
                SimpleDateFormat("EEEE, MMMM dd yyyy", Locale.getDefault())
                    .format(date)
            )

            // The slot's server time is forwarded as-is for the confirmation screen.
            intent.putExtra(
                "selected_server_slot",
                selectedSlot?.serverTime
            )

            intent.putExtra(
                "shop_data",
                viewModel.shopData
            )

            // Twelve-hour clock with AM/PM marker, so a slot at 14:30 is sent as "02:30 PM".
            intent.putExtra(
                "selected_slot",
                DateTimeFormatter.ofPattern("hh:mm a").format(selectedSlot?.time)
            )

            bookingConfirmationScreenLauncher.launch(intent)
            AnalyticsTracker.getInstance().logEventWithProperty("BOOK_NOW","selectedDateTime", allSlotItem.serverTime);
        }
        // Logged on every slot tap, whereas BOOK_NOW is logged only when the button is clicked.
        AnalyticsTracker.getInstance().logEventWithProperty("BOOKING_SLOT_SELECTED","selectedDateTime", allSlotItem.serverTime);
    }

    /**
     * Lazy, so the popup is built on first use, after the activity exists.
     */
    private val shopStatusPresenter: SchedulePopup by lazy {
        SchedulePopup(
            BookingSlotSelectionActivity@ this
        )
    }

    private fun setBookButtonEnabled(enabled: Boolean) {

        val actionButton: AppCompatButton =
            binding.actionButton

        actionButton.isEnabled = enabled
        // The background drawable is switched together with the enabled state so the button looks
        // disabled when it is.
        actionButton.setBackgroundResource(if (enabled) R.drawable.button_primary else R.drawable.button_primary_disabled)
    }

    private fun openShopProfile(shopData: Data) {

        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(shopData.galrivo_profile_url))
        // A failure to start the viewer, such as ActivityNotFoundException when nothing handles
        // the URL, is swallowed and the tap does nothing.
        try {
            startActivity(browserIntent)
        } catch (ignored: Exception) {
        }

    }

    /**
     * Finishes only for RESULT_OK with a "booking_complete" extra; any other outcome keeps this
     * screen open so another slot can be chosen.
     */
    private fun onBookingResult(result: ActivityResult?) {
        result?.let {

            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    if (data.hasExtra("booking_complete")) {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Both callbacks passed to showFailureMessage retry loadSlots; a null failure shows nothing.
     */
    private fun handleFailure(failure: Failure?) {
        failure?.let {
            showFailureMessage(binding.root, it, {
                viewModel.loadSlots()
            }, {
                viewModel.loadSlots()
            })
        }
    }

    fun showShopStatus(shopData: Data) {
        val popup = shopStatusPresenter
        val shopStatusView = binding.tvShopStatus
        // The status text is hidden while the popup is open and restored by the dismiss callback.
        popup.show(shopStatusView, shopData) { handlePopupWindowDismiss() }
        binding.tvShopStatus.visibility = View.GONE
    }

    private fun handlePopupWindowDismiss() {
        binding.tvShopStatus.visibility = View.VISIBLE
    }

    companion object {

    }
}

// The views of activity_repair_booking_step_one under the names this screen gives them.
private val BaseCalendarBinding.ivShopHeaderImage get() = prevIcon
private val BaseCalendarBinding.tvShopStatus get() = titleText
private val BaseCalendarBinding.rvSpecialtiesList get() = agendaList
private val BaseCalendarBinding.rvAmenitiesList get() = eventList
private val BaseCalendarBinding.rvMakesList get() = weekList
