/*
 * Robolectric tests for the service features: NHTSA recalls, price estimates, the repair-shop
 * finder and its filter, slot booking and the booking form. Most tests go through signedInHome and
 * then helpers such as recallList, shopList, estimatePage or chooseSlot. These helpers click
 * through HomeActivity and wait until lists have rows. Started intents are taken with Jobs.next,
 * launched by hand, and results are handed back with receiveResult, since Robolectric doesn't run
 * that round trip. Outcomes are checked in views, preferences, dialogs and the bookings the stub
 * server records.
 */
package com.callador.goldstar

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.galrivo.estimate.GetAnEstimateFragment
import app.galrivo.estimate.SchedulePopup
import app.galrivo.estimate.ServiceTabsFragment
import app.ui.binding.ActivityToolbarBinding
import app.ui.binding.BaseCalendarBinding
import app.ui.binding.FilterOptionsBinding
import app.ui.binding.OnboardingBinding3
import app.ui.binding.RecallListBaseBinding
import app.ui.binding.RegistrationFormBaseBinding
import app.ui.binding.SearchLayoutBinding
import app.ui.binding.SearchListBaseBinding
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.galrivo.model.Data
import com.callador.goldstar.galrivo.model.Hour
import com.callador.goldstar.galrivo.view.BookingConfirmationActivity
import com.callador.goldstar.galrivo.view.BookingSlotSelectionActivity
import com.callador.goldstar.galrivo.view.FindShopFragment
import com.callador.goldstar.galrivo.view.GalriVoEstimateActivity
import com.callador.goldstar.galrivo.view.ShopFilterActivity
import com.callador.goldstar.home.view.HomeActivity
import com.callador.goldstar.model.recalls.Recall
import com.callador.goldstar.recalls.RecallDetailsActivity
import com.callador.goldstar.recalls.RecallNoticeListActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.net.URL
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ServiceJobsTest {

    @Before
    fun server() = StubServer.pointAppConfig()

    /**
     * Runs after each test so leftover network answers and broadcast receivers don't reach the
     * next test.
     */
    @After
    fun settle() = Jobs.settle()

    /** J46: the recall list decodes the Civic's VIN (kept on the account) and lists its two NHTSA recalls. */
    @Test
    fun j46RecallListShowsTheVehiclesRecalls() {
        signedInHome()
        val (list, rows) = recallList()
        // The first recall's row shows its date, the "Recall Notice" label and its component, in
        // that order.
        assertEquals(2, rows.adapter!!.itemCount)
        // vehicleInfo is filled by the VIN decoding that the list triggers and kept on the
        // account.
        assertEquals("Honda Civic 2021", session().currentAccount!!.vehicleInfo!!.run { "$make $model $year" })
        assertEquals(listOf("03/26/2021", "Recall Notice", "FUEL SYSTEM, GASOLINE:DELIVERY:FUEL PUMP"), texts(rows.getChildAt(0)))
        assertTrue(texts(list.window.decorView).contains("BACK OVER PREVENTION:REARVIEW CAMERA"))
        // A VIN the decoder refuses: the look-up fails with the no-dealer message and an OK button.
        session().run { updateAccount(loadAccount()!!.apply { asset!!.vin = "9ZZ00000000000000"; vehicleInfo = null }) }
        Jobs.launch(RecallNoticeListActivity::class.java)
        // shownDialog returns any showing AlertDialog, so the outer wait retries until that dialog
        // carries the no-dealer message.
        Jobs.waitFor { shownDialog().findViewById<TextView>(android.R.id.message)!!.text == list.getString(R.string.recall_err_no_dealer) }
        assertEquals(list.getString(R.string.lbl_ok), shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
    }

    /** J47: a recall marked as taken care of is kept in "recallcheck", returns RESULT_OK, and the list shows it green. */
    @Test
    fun j47RecallMarkedAsTakenCareOf() {
        signedInHome()
        val (list, rows) = recallList()
        rows.getChildAt(0).performClick()
        val opened = Jobs.next(list)
        // Fails early if the row opened some other screen.
        Jobs.assertOpens(RecallDetailsActivity::class.java, opened)
        val details = Jobs.launch(RecallDetailsActivity::class.java, opened)
        assertTrue(texts(details.window.decorView).contains("21V215000"))
        val box = Jobs.binding<RecallListBaseBinding>(details).agreeCheckBox
        assertFalse(box.isChecked)
        // Ticks the box; leaving then reports the change as RESULT_OK.
        box.performClick()
        details.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        // The kept key is the number inside the recall's date string, the same form used at
        // 625–626.
        assertEquals(listOf("1616734800000"), PreferenceStore(details).getStringList("recallcheck"))
        // Hands the details screen's result back to the list by hand, which makes the list refresh
        // its rows.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null)
        // The marked first row's divider turns green; the second recall keeps the red divider.
        Jobs.waitFor { dividerColor(rows, 0) == list.getColor(R.color.green_48d97b) }
        assertEquals(list.getColor(R.color.red_ef5757), dividerColor(rows, 1))
    }

    /** J48: the Service tab's estimate page finds the Civic and lists its categories, scheduled and suggested services. */
    @Test
    fun j48EstimatePageListsServices() {
        val (home, page) = estimatePage()
        // trim() because the title text carries surrounding whitespace.
        assertEquals("2021 Honda Civic", page.titleText.text.trim())
        assertEquals("2HGFC2F57MH512874", page.subtitleText.text)
        val categories = home.findViewById<ExpandableListView>(R.id.details_adapter_view)!!.expandableListAdapter
        // Group index 1 is "Brakes", which J49 expands.
        assertEquals(listOf("Maintenance", "Brakes", "Electrical", "Cooling", "Diagnostics", "Engine", "Fuel System", "Exhaust", "Suspension"), (0 until categories.groupCount).map { categories.getGroup(it) })
        // statusText switches to the scheduled services, shown in item_list_3.
        page.statusText.performClick()
        assertEquals(4, shownList(home, R.id.item_list_3).adapter!!.itemCount)
        assertTrue(texts(page.root).containsAll(listOf("Oil Change", "Get Estimate")))
        // submit = true searches at once, as the keyboard's search key would.
        page.searchView.setQuery("92614", true)
        // footerText switches to the suggested repairs, shown in recycler_view_3.
        page.footerText.performClick()
        assertEquals(10, shownList(home, R.id.recycler_view_3).adapter!!.itemCount)
        assertTrue(texts(page.root).contains("Brake Pad Replacement"))
        // A suggested repair is priced from the catalogue's service of that name.
        shownList(home, R.id.recycler_view_3).getChildAt(0).findViewById<View>(R.id.add_service_btn)!!.performClick()
        val price = Jobs.binding<ActivityToolbarBinding>(Jobs.launch(GalriVoEstimateActivity::class.java, Jobs.next(home))).subtitleText
        // The price arrives asynchronously; until then the subtitle doesn't start with "$".
        Jobs.waitFor { price.text.startsWith("$") }
        assertEquals("$170 to $387", price.text)
    }

    /** J49: with a zip code entered, a category service's "Get Estimate" opens the estimate screen with its price range. */
    @Test
    fun j49EstimateShowsPriceRange() {
        val (home, page) = estimatePage()
        page.searchView.setQuery("92614", true)
        val categories = home.findViewById<ExpandableListView>(R.id.details_adapter_view)!!
        // Group 1 is "Brakes" in the order asserted in J48; its child rows hold the estimate
        // buttons.
        categories.expandGroup(1)
        Jobs.waitFor { categories.findViewById<View>(R.id.btn_get_estimate) != null }
        // findViewById returns the first estimate button in the expanded group.
        categories.findViewById<View>(R.id.btn_get_estimate)!!.performClick()
        val opened = Jobs.next(home)
        // The entered zip code travels to the estimate screen in the "postcode" extra.
        assertEquals("92614", opened.getStringExtra("postcode"))
        val screen = Jobs.launch(GalriVoEstimateActivity::class.java, opened)
        val price = Jobs.binding<ActivityToolbarBinding>(screen).subtitleText
        Jobs.waitFor { price.text.startsWith("$") }
        assertEquals("$199 to $415", price.text)
        // Falls back to the activity title when there is no support action bar.
        assertEquals("Brake Pads Replacement - Front", screen.supportActionBar?.title ?: screen.title)
    }

    /** A repair that reaches the estimate screen without its catalogue service gets no price: the screen shows the failure instead. */
    @Test
    fun suggestedRepairWithoutServiceShowsFailure() {
        val (home, page) = estimatePage()
        page.searchView.setQuery("92614", true)
        page.footerText.performClick()
        shownList(home, R.id.recycler_view_3).getChildAt(0).findViewById<View>(R.id.add_service_btn)!!.performClick()
        val opened = Jobs.next(home)
        // The intent names the repair; the catalogue service it would be priced from travels in
        // "repair_pal_service".
        assertEquals("Brake Pad Replacement", opened.getStringExtra("repair_pal_service_name"))
        // Removing that extra leaves the screen with a name but no service to price.
        opened.removeExtra("repair_pal_service")
        val screen = Jobs.launch(GalriVoEstimateActivity::class.java, opened)
        val error = screen.getString(R.string.text_alert_err_unknown)
        // Waits until the unknown-error text is shown anywhere in the window.
        Jobs.waitFor { texts(screen.window.decorView).contains(error) }
        assertFalse(Jobs.binding<ActivityToolbarBinding>(screen).subtitleText.text.startsWith("$"))
    }

    /** J50: the Service tab lists Honda shops near the vehicle; the filter screen's distance and speciality narrow the list. */
    @Test
    fun j50FindShopWithFilters() {
        val (home, shops) = shopList()
        assertEquals(3, shops.productRecyclerView.adapter!!.itemCount)
        // The summary starts at the 25-mile default with no speciality.
        assertEquals("<25mi", shops.showCard.text)
        shops.cameraImage.performClick()
        val opened = Jobs.next(home)
        val filter = Jobs.launch(ShopFilterActivity::class.java, opened)
        val form = Jobs.binding<FilterOptionsBinding>(filter)
        // thirdRadio sets the distance to "5" and seventhCheckBox adds TRANSMISSION, as the result
        // extras below show.
        form.thirdRadio.performClick()
        form.seventhCheckBox.performClick()
        // Going back returns the chosen filters as the result.
        filter.onBackPressedDispatcher.onBackPressed()
        val result = shadowOf(filter).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
        assertEquals("5", result.getStringExtra("filter_distance"))
        assertEquals(arrayListOf("TRANSMISSION"), result.getStringArrayListExtra("filter_speciality"))
        // The result is handed to home by hand, since Robolectric doesn't run the round trip.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, result)
        // The summary lists the distance and then the speciality's display name.
        Jobs.waitFor { shops.showCard.text == "<5mi, Transmission" }
        assertEquals(1, shops.productRecyclerView.adapter!!.itemCount)
        assertTrue(texts(shops.root).contains("Harbor Honda & Toyota Service"))
    }

    /** The filter screen shows the filters it was opened with and returns them untouched; Reset clears them all. */
    @Test
    fun shopFilterRestoresAndResets() {
        // An opening intent with distance "50", one availability option and one speciality.
        val intent = Intent(RuntimeEnvironment.getApplication(), ShopFilterActivity::class.java).putExtra("filter_distance", "50")
            .putStringArrayListExtra("filter_availability", arrayListOf("EARLY_BIRD_DROPOFF"))
            .putStringArrayListExtra("filter_speciality", arrayListOf("TRANSMISSION"))
        val filter = Jobs.launch(ShopFilterActivity::class.java, intent)
        val form = Jobs.binding<FilterOptionsBinding>(filter)
        // Those filters show as secondRadio, secondCheckBox and seventhCheckBox.
        assertTrue(form.secondRadio.isChecked && form.secondCheckBox.isChecked && form.seventhCheckBox.isChecked)
        filter.onBackPressedDispatcher.onBackPressed()
        shadowOf(filter).resultIntent.run {
            assertEquals("50", getStringExtra("filter_distance"))
            assertEquals(arrayListOf("EARLY_BIRD_DROPOFF"), getStringArrayListExtra("filter_availability"))
            assertEquals(arrayListOf("TRANSMISSION"), getStringArrayListExtra("filter_speciality"))
        }
        // A new screen from the same intent, so the Reset check starts from the same filters.
        val again = Jobs.launch(ShopFilterActivity::class.java, intent)
        shadowOf(again).clickMenuItem(R.id.reset_filter)
        again.onBackPressedDispatcher.onBackPressed()
        // Passes whether the result has no extras at all or an empty bundle.
        assertTrue(shadowOf(again).resultIntent.extras?.isEmpty ?: true)
    }

    /** A five-digit zip code searches around it (saved for next time); one the server can't place shows the no-shops message. */
    @Test
    fun shopSearchByZipCode() {
        val (home, shops) = shopList()
        shops.searchView.setQuery("92501", true)
        // With a zip code, the summary puts it before the distance.
        Jobs.waitFor { shops.showCard.text == "92501, <25mi" }
        // Uses childCount, so only rows laid out on screen are read, not the adapter's full count.
        assertEquals(listOf("Riverside Brake & Tire"), (0 until shops.productRecyclerView.childCount).map {
            DataBindingUtil.getBinding<OnboardingBinding3>(shops.productRecyclerView.getChildAt(it))!!.headingText.text.toString() })
        // The searched zip code is kept in preferences for the next search.
        assertEquals("92501", PreferenceStore(home).getString("repair_pal_user_post_code"))
        shops.searchView.setQuery("00000", true)
        // A zip code the server can't place hides the list and shows the no-shops text.
        Jobs.waitFor { shops.productRecyclerView.visibility == View.GONE }
        assertTrue(texts(shops.root).contains(home.getString(R.string.broker_not_found)))
    }

    /** J51: "Book Now" opens the shop's slot screen; a free slot of the next open day enables booking, which opens the confirmation. */
    @Test
    fun j51ChooseBookingSlot() {
        val (slots, confirm) = chooseSlot()
        Jobs.assertOpens(BookingConfirmationActivity::class.java, confirm)
        // The slot screen's toolbar names the shop chosen in the list.
        assertTrue(texts(Jobs.binding<BaseCalendarBinding>(slots).toolbar).contains("Irvine Auto Care"))
        // The slot as the shop gave it (e.g. 2026-12-15T07:30:00-07:00) and as shown: "Tuesday, December 15 2026", "07:30 AM".
        val slot = OffsetDateTime.parse(confirm.getStringExtra("selected_server_slot"))
        assertEquals(DateTimeFormatter.ofPattern("EEEE, MMMM dd yyyy").format(slot), confirm.getStringExtra("selected_date"))
        assertEquals(DateTimeFormatter.ofPattern("hh:mm a").format(slot), confirm.getStringExtra("selected_slot"))
        // The shop's hours are 24-hour times: one that opens only on Saturdays at noon, and one with no hours.
        val hours = SchedulePopup(slots)
        // The 24-hour "12:00" shows as "12 PM" and "Saturday" as "Sat". Asked on a Sunday, the
        // shop reads as closed until its next opening.
        assertEquals("Closed - Opens 12 PM Sat", hours.describeHours("Sunday", Data(hours = arrayListOf(Hour("17:00", "Saturday", "12:00")))))
        // A shop with no hours at all reads simply as "Closed".
        assertEquals("Closed", hours.describeHours("Sunday", Data(hours = arrayListOf())))
    }

    /** J52: the confirmation form books the slot at the shop, confirms it in a dialog and closes both booking screens. */
    @Test
    fun j52ConfirmBooking() {
        val (slots, opened) = chooseSlot()
        val screen = Jobs.launch(BookingConfirmationActivity::class.java, opened)
        fill(Jobs.binding(screen), "9495550100", "anh.nguyen@example.com")
        // actionText submits the form after its checks pass.
        Jobs.binding<RegistrationFormBaseBinding>(screen).actionText.performClick()
        val dialog = shownDialog()
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Booking Confirmed", "OK")))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The screen finishes only after the dialog's OK is tapped.
        Jobs.waitFor { screen.isFinishing }
        assertTrue(shadowOf(screen).resultIntent.getBooleanExtra("booking_complete", false))
        // The confirmation's result goes back to the slot screen, which finishes too on
        // booking_complete.
        shadowOf(slots).receiveResult(opened, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertTrue(slots.isFinishing)
        // Finds the single booking whose time is exactly the slot string the shop gave.
        val booked = appointments().let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
            .single { it.getString("time") == opened.getStringExtra("selected_server_slot") }
        assertEquals(41001, booked.getInt("shop_id"))
        // Checks the customer's names, phone, the description typed as service notes, and the base
        // vehicle id together.
        assertEquals("Anh Nguyen 9495550100 Squeaky front brakes bv-5101", booked.run {
            "${getString("customer_first_name")} ${getString("customer_last_name")} ${getString("customer_phone")} ${getString("service_notes")} ${getString("base_vehicle_id")}" })
    }

    /** The booking form checks its fields in order and shows one error at a time; a slot the shop no longer offers gets the failure dialog. */
    @Test
    fun bookingFormChecksFieldsAndReportsRefusal() {
        // The bookings count before the test, to show that refused attempts add none.
        val before = appointments().length()
        // Launched directly with a shop and a 2020 slot, so no shop list or slot screen is needed.
        val intent = Intent(RuntimeEnvironment.getApplication(), BookingConfirmationActivity::class.java)
            .putExtra("shop_data", Data(id = 41001, name = "Irvine Auto Care")).putExtra("selected_date", "Monday, January 06 2020")
            .putExtra("selected_slot", "08:00 AM").putExtra("selected_server_slot", "2020-01-06T08:00:00-07:00")
        val screen = Jobs.launch(BookingConfirmationActivity::class.java, intent)
        val form = Jobs.binding<RegistrationFormBaseBinding>(screen)
        // Submitting an empty form flags only the first field, the description that fill puts in
        // emailInput, on emailLayout.
        form.actionText.performClick()
        assertEquals(screen.getString(R.string.validation_required), form.emailLayout.error)
        // A nine-digit phone number passes the first check but fails the phone check.
        fill(form, "949555010", "anh.nguyen@example.com")
        form.actionText.performClick()
        assertNull(form.emailLayout.error)
        // The phone error shows on addressLayout, because fill types the phone into addressInput.
        assertEquals(screen.getString(R.string.add_valid_phone), form.addressLayout.error)
        // An email with nothing after @ fails the email check, shown on passwordLayout.
        fill(form, "9495550100", "anh.nguyen@")
        form.actionText.performClick()
        assertEquals(screen.getString(R.string.add_valid_email), form.passwordLayout.error)
        assertEquals(before, appointments().length())
        fill(form, "9495550100", "anh.nguyen@example.com")
        form.actionText.performClick()
        // A valid form for a slot the shop doesn't offer gets the taking-longer failure dialog and
        // books nothing.
        assertTrue(texts(shownDialog().window!!.decorView).contains(screen.getString(R.string.taking_longer_desc)))
        assertEquals(before, appointments().length())
    }

    /** Ticking and unticking a recall leaves it as it was (RESULT_CANCELED); unticking one taken care of removes it (RESULT_OK). */
    @Test
    fun recallDetailsReportOnlyAChangedMark() {
        val app = RuntimeEnvironment.getApplication()
        // Stored beforehand, so the details screen opens with the box ticked.
        PreferenceStore(app).putStringList("recallcheck", arrayListOf("1616734800000"))
        // The recall's date string holds the same number as the stored key, which is how the
        // screen matches them.
        val recall = Recall("Honda", "21V215000", "Stall", "Pump", "Replace", "Notes", "/Date(1616734800000-0500)/", "FUEL")
        val intent = Intent(app, RecallDetailsActivity::class.java).putExtra("recall", recall)
        val first = Jobs.launch(RecallDetailsActivity::class.java, intent)
        val box = Jobs.binding<RecallListBaseBinding>(first).agreeCheckBox
        assertTrue(box.isChecked)
        box.performClick()
        // Unticking and ticking again leaves the mark as it was, so leaving reports
        // RESULT_CANCELED.
        box.performClick()
        first.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).resultCode)
        assertEquals(listOf("1616734800000"), PreferenceStore(app).getStringList("recallcheck"))
        val second = Jobs.launch(RecallDetailsActivity::class.java, intent)
        // A single untick removes the stored key and reports RESULT_OK.
        Jobs.binding<RecallListBaseBinding>(second).agreeCheckBox.performClick()
        second.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(second).resultCode)
        assertEquals(emptyList<String>(), PreferenceStore(app).getStringList("recallcheck"))
    }

    /** Signs in and opens home, waiting for the dashboard to load the signed-in vehicle (the service screens read it). */
    private fun signedInHome(): HomeActivity {
        val home = Jobs.launch(HomeActivity::class.java, Jobs.signIn())
        // The service screens read the account's asset, so they wait until the dashboard has
        // loaded it.
        Jobs.waitFor { session().currentAccount?.asset != null }
        return home
    }

    private fun recallList(): Pair<RecallNoticeListActivity, RecyclerView> {
        val list = Jobs.launch(RecallNoticeListActivity::class.java)
        return list to shownList(list, R.id.item_list)
    }

    private fun serviceTab(): Pair<HomeActivity, ServiceTabsFragment> {
        val home = signedInHome()
        home.findViewById<View>(R.id.nav_service)!!.performClick()
        // The Service tab's fragment, tagged "tab_2", is created asynchronously after the tap.
        Jobs.waitFor { home.supportFragmentManager.findFragmentByTag("tab_2")?.view != null }
        return home to home.supportFragmentManager.findFragmentByTag("tab_2") as ServiceTabsFragment
    }

    /** The Service tab's first page, the shop finder, once it lists shops. */
    private fun shopList(): Pair<HomeActivity, SearchListBaseBinding> {
        val (home, tabs) = serviceTab()
        // The shop finder is the first page of the tab's pager.
        val finder = tabs.childFragmentManager.fragments.filterIsInstance<FindShopFragment>().first()
        val page = DataBindingUtil.getBinding<SearchListBaseBinding>(finder.requireView())!!
        // Returns only once the shop list has laid out rows.
        Jobs.waitFor { page.productRecyclerView.childCount > 0 }
        return home to page
    }

    /** The Service tab's "Get an Estimate" page, once the vehicle's services are loaded. */
    private fun estimatePage(): Pair<HomeActivity, SearchLayoutBinding> {
        val (home, tabs) = serviceTab()
        // Tab index 1 is "Get an Estimate"; selecting it creates that page.
        tabs.binding.tabs.getTabAt(1)!!.select()
        Jobs.waitFor { tabs.childFragmentManager.fragments.any { it is GetAnEstimateFragment && it.view != null } }
        val page = DataBindingUtil.getBinding<SearchLayoutBinding>(tabs.childFragmentManager.fragments.first { it is GetAnEstimateFragment }.view!!)!!
        // resultsContainer turns visible once the vehicle's services have loaded.
        Jobs.waitFor { page.resultsContainer.visibility == View.VISIBLE }
        return home to page
    }

    /** Opens the first shop's slot screen, picks the next day with slots and its first free slot, and taps Book Now. */
    private fun chooseSlot(): Pair<BookingSlotSelectionActivity, Intent> {
        val (home, shops) = shopList()
        DataBindingUtil.getBinding<OnboardingBinding3>(shops.productRecyclerView.getChildAt(0))!!.actionButton.performClick()
        val slots = Jobs.launch(BookingSlotSelectionActivity::class.java, Jobs.next(home))
        val screen = Jobs.binding<BaseCalendarBinding>(slots)
        Jobs.waitFor { screen.dayList.adapter != null }
        // The calendar's own date listener, as a tap on a day calls it.
        val pickDay = ReflectionHelpers.getField<CalendarView.OnDateChangeListener>(ReflectionHelpers.getField(screen.calendarView, "mDelegate"), "mOnDateChangeListener")
        val day = Calendar.getInstance()
        do {
            // Adds a day before the first pick, so today is never chosen; the loop stops on the
            // first later day whose adapter has slots.
            day.add(Calendar.DATE, 1)
            pickDay.onSelectedDayChange(screen.calendarView, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        } while (screen.dayList.adapter!!.itemCount == 0)
        Jobs.waitFor { screen.dayList.childCount > 0 }
        // Book Now stays disabled until a slot is chosen.
        assertFalse(screen.actionButton.isEnabled)
        (0 until screen.dayList.childCount).map { screen.dayList.getChildAt(it).findViewById<View>(R.id.slotItemBtn)!! }.first { it.isEnabled }.performClick()
        assertTrue(screen.actionButton.isEnabled)
        screen.actionButton.performClick()
        return slots to Jobs.next(slots)
    }

    /** The list [id] of [home], once it shows rows. */
    private fun shownList(home: Activity, id: Int): RecyclerView {
        // Looks the list up on each round, and a missing list counts as zero rows.
        Jobs.waitFor { (home.findViewById<RecyclerView>(id)?.childCount ?: 0) > 0 }
        return home.findViewById(id)!!
    }

    /** Fills the booking form: description, first and last name, [phone], [email]. */
    private fun fill(form: RegistrationFormBaseBinding, phone: String, email: String) = listOf(form.emailInput, form.phoneInput, form.nameInput,
        form.addressInput, form.passwordInput).zip(listOf("Squeaky front brakes", "Anh", "Nguyen", phone, email)).forEach { (field, text) -> field.setText(text) }

    /**
     * The divider's background must be a ColorDrawable for the cast to succeed.
     */
    private fun dividerColor(rows: RecyclerView, row: Int) = (rows.getChildAt(row).findViewById<View>(R.id.divider_2)!!.background as ColorDrawable).color

    /** The bookings the stub server holds. */
    private fun appointments() = JSONArray(URL(StubServer.url + "/_stub/appointments").readText())

    private fun shownDialog(): AlertDialog {
        // Waits until the latest recorded dialog is a showing AlertDialog.
        Jobs.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun session() = (RuntimeEnvironment.getApplication() as BaseApplication).apiClient

    /**
     * Unlike MiscJobsTest.texts, hidden views and blank texts are skipped here, so only visible
     * non-empty texts are collected.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
