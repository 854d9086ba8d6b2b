/*
 * Runs the home screen's Activity tab end to end under Robolectric against the local stub server.
 * Each test signs in, launches HomeActivity and opens the tab through activityTab, then works its
 * dashboard, trips and places pages, their dialogs and the activities they start. pickDay chooses
 * a date through the real date picker, while page, bound and row reach nested fragments, their
 * data bindings and list rows. Expected figures are computed from the stub's own events, fetched
 * with the signed-in token, or chosen by whether the stub's last driving day is today.
 */
package com.callador.goldstar

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import app.config.AppConfig
import app.data.repository.BaseUseCase
import app.tabs.TripsAdapter
import com.google.android.material.snackbar.Snackbar
import java.time.Duration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.PlacesFragment
import app.dashboard.TripDashboardFragment
import app.dashboard.TripDashboardFragment2
import app.dashboard.TripHistoryFragment
import app.dashboard.VehicleTripsFragment
import app.tabs.TripListAdapter
import app.ui.binding.DashboardBinding2
import app.ui.binding.DashboardBinding4
import app.ui.binding.ListBaseBinding
import app.ui.binding.RefreshListBaseBinding
import app.ui.binding.SlidingPanelBinding
import app.ui.binding.TabsBaseBinding
import app.ui.binding.ToolbarFrameBinding
import app.ui.binding.RecyclerGuidelineBinding
import app.tabs.TimelinePagerAdapter
import com.callador.goldstar.activity.view.TripTimelineFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import app.ui.binding.TripDetailBaseBinding
import com.callador.goldstar.activity.view.CityPlacesActivity
import com.callador.goldstar.activity.view.PlacesVisitActivity
import com.callador.goldstar.activity.view.TripTimelineActivity
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.home.view.HomeActivity
import com.callador.goldstar.model.Asset
import com.callador.goldstar.model.LatLngQueryString
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Every test renders with native graphics on a 360 by 1500 dp mdpi screen; layout, window
 * positions and what isShown reports all follow from that configuration.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1500dp-mdpi")
class TripsJobsTest {
    @Before
    fun server() {
        // The first call in the JVM also starts the stub server; later calls only set AppConfig's
        // URLs again.
        StubServer.pointAppConfig()
        // The framework's clock (DateUtils.isToday, CountDownTimer) starts at the real time, as the app's own Date() does.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    }

    @After
    fun settle() = Jobs.settle()

    /** J23: the Activity tab shows the vehicle, three pages, today's refresh countdown, and once the date hint on Trips. */
    @Test
    fun j23ActivityTabsAndFeatureHint() {
        val (home, activity) = activityTab()
        val tabs = tabs(activity)
        // The tab titles are read in tab order, so a reordering of the pages fails here.
        assertEquals(listOf("Dashboard", "Trips", "Places"), (0 until tabs.tabLayout.tabCount).map { tabs.tabLayout.getTabAt(it)!!.text.toString() })
        assertEquals("Sonic Gray Pearl 2021 Honda Civic", tabs.toolbarInclude.titleText.text.toString().trim())
        // The header shows today in the "MMM dd, yyyy" form of the default locale, the same form
        // the date helper produces.
        assertEquals(date(Calendar.getInstance()), tabs.titleText.text.toString())
        // "Updating account" goes once the vehicle's device is known; the date picker offers today back to six months ago.
        Jobs.waitFor { ShadowDialog.getLatestDialog()?.isShowing != true }
        // The tap waits for any open dialog to close first, so the latest dialog after the click
        // is the date picker.
        tabs.tabHeader.performClick()
        val picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        // maxDate must lie at most one minute before now and not after it.
        assertTrue(System.currentTimeMillis() - picker.maxDate in 0..60_000)
        // Only the day of year is compared, so the year boundary does not matter when six months
        // back falls in the previous year.
        assertEquals(Calendar.getInstance().apply { add(Calendar.MONTH, -6) }[Calendar.DAY_OF_YEAR], Calendar.getInstance().apply { timeInMillis = picker.minDate }[Calendar.DAY_OF_YEAR])
        ShadowDialog.getLatestDialog().cancel()
        // The toolbar subtitle carries the refresh countdown as a plain number; the wait ends once
        // it is on screen and above zero.
        Jobs.waitFor { tabs.toolbarInclude.subtitleText.isShown && tabs.toolbarInclude.subtitleText.text.toString().toInt() > 0 }

        tabs.tabLayout.getTabAt(1)!!.view.performClick()
        Jobs.waitFor { hint(home) != null }
        // The icon's top-left corner in window coordinates; the touch lands 12 px right and 12 px
        // below it, inside the hint's target.
        val target = IntArray(2).also { tabs.iconView.getLocationInWindow(it) }
        val hint = hint(home)!!
        // The touch and click repeat on each check until no TapTargetView is left in the window's
        // view tree.
        Jobs.waitFor { hint.dispatchTouchEvent(touch(target[0] + 12f, target[1] + 12f)); hint.performClick(); hint(home) == null }
        // The default true means the flag must have been stored as false; an absent key fails.
        assertFalse(PreferenceStore(home).getBooleanOrDefault("feature_discovery_enabled_activity_datepicker", true))

        tabs.tabLayout.getTabAt(2)!!.view.performClick()
        // Places has no date icon, and its title shows a range joined by " - " instead of a single
        // day.
        assertEquals(View.GONE, tabs.iconView.visibility)
        assertTrue(tabs.titleText.text.contains(" - "))
        tabs.tabLayout.getTabAt(1)!!.view.performClick()
        // Going back to Trips and idling two seconds must not bring the hint back, so it is shown
        // only once.
        idle(2000)
        assertEquals(null, hint(home))
    }

    /** J24 (daily, from events): a day of the Civic's driving, picked in the date picker, shows the figures of that day's events on the stub. */
    @Test
    fun j24DailyDashboardFromEvents() {
        val (home, activity) = activityTab()
        // The stub's events by day in the app's own zone; the last day that holds whole trips (ignition on to off).
        val all = JSONObject(get("/api/v0/rest/assets/a-101/events?limit=500", home.userAccountManager.getCurrentAccount()!!.token!!)).getJSONArray("content")
        // The array is walked from its end to its start, and groupBy keeps days in first-seen
        // order, so last picks the final day in that order whose first event is IGN_ON and whose
        // last is IGN_OFF.
        val events = (all.length() - 1 downTo 0).map { all.getJSONObject(it) }.groupBy { date(at(it)) }.values
            .last { it.first().getString("type") == "IGN_ON" && it.last().getString("type") == "IGN_OFF" }
        // dash looks up the fragment and its binding afresh on each call and yields null until
        // both exist.
        val dash = { page<TripDashboardFragment2>(activity) { it is TripDashboardFragment2 }?.view?.let { DataBindingUtil.getBinding<DashboardBinding4>(it) } }
        // Both the account dialog and the first load must be over before the picker is opened.
        Jobs.waitFor { ShadowDialog.getLatestDialog()?.isShowing != true && dash()?.refreshLayout?.isRefreshing == false }
        pickDay(tabs(activity), at(events[0]))
        assertEquals(date(at(events[0])), tabs(activity).titleText.text.toString())
        // The figures reach their views through the data binding, on the frame after the answer.
        Jobs.waitFor { dash()?.refreshLayout?.isRefreshing == false && dash()?.hasPendingBindings() == false }
        // Odometer readings in the day's event order; distance is last minus first, so 1000.0 to
        // 1012.34 gives "12.3 mi".
        val odometer = events.map { it.getDouble("odometer") }
        // distance, top speed, trips, alerts
        assertEquals(listOf(DecimalFormat("0.0").format(odometer.last() - odometer.first()) + " mi", String.format("%,.1f", events.maxOf { it.getDouble("speed") }),
            events.count { it.getString("type") == "IGN_ON" }.toString(), events.count { it.getString("type") in listOf("GEO_ENTER", "GEO_EXIT", "SPEED", "EXT_PWR_LOW") }.toString()),
            dash()!!.run { listOf(valueText9, valueText5, valueText2, valueText1) }.map { it.text.toString() })
        // The line chart's first data set must hold exactly 24 entries for the picked day.
        assertEquals(24, dash()!!.lineChart.data!!.dataSets[0].entryCount)
    }

    /** J24 (weekly, from trips): a trip-service vehicle (the Camry) gets the week's trips, miles per day and time per day. */
    @Test
    fun j24WeeklyDashboardFromTrips() {
        // a-102 replaces the signed-in account's vehicle before the tab opens, which brings up
        // TripDashboardFragment rather than the daily page.
        val (home, activity) = activityTab("a-102")
        assertEquals("Celestial Silver Metallic 2019 Toyota Camry", tabs(activity).toolbarInclude.titleText.text.toString().trim())
        // The binding is taken once here; the waits below read it directly.
        val dash = bound<DashboardBinding2>(page<TripDashboardFragment>(activity) { it is TripDashboardFragment }!!)
        Jobs.waitFor { !dash.refreshLayout.isRefreshing && dash.barChart.data != null }
        // The stub's week: 7 trips (96 min) over 35.5 mi; 5 (68 min, 25.1 mi) while its last day is still yesterday.
        val today = sameDay(lastDrivingDay(home), Calendar.getInstance())
        assertEquals(if (today) "7" else "5", dash.headerText.text.toString())
        assertEquals(if (today) "35.5 miles" else "25.1 miles", dash.statusText.text.toString())
        // The pie's centre text holds the total time on its first line: 96 minutes gives "1h 36m",
        // 68 gives "1h 8m".
        assertEquals(if (today) "1h 36m" else "1h 8m", dash.pieChart.centerText.toString().substringBefore("\n"))
        assertEquals(7, dash.barChart.data!!.dataSets[0].entryCount)
        // The 10.4 bar is read at index 6 when the last driving day is today and at index 5
        // otherwise, within 0.01.
        assertEquals(10.4f, dash.barChart.data!!.dataSets[0].getEntryForIndex(if (today) 6 else 5).y, 0.01f)
        assertEquals(7, dash.recyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, dash.summaryContainer.visibility)
    }

    /** J25: the Trips page lists the chosen day's trips, newest first, and a row opens its timeline. */
    @Test
    fun j25TripHistoryList() {
        val (home, activity) = activityTab()
        tabs(activity).tabLayout.getTabAt(1)!!.view.performClick()
        // The last driving day holds the stub's two trips.
        pickDay(tabs(activity), lastDrivingDay(home))
        val list = bound<RefreshListBaseBinding>(page<TripHistoryFragment>(activity) { it is TripHistoryFragment }!!).recyclerView
        // The adapter type is checked too, so an earlier adapter for another day does not end the
        // wait.
        Jobs.waitFor { list.adapter is TripListAdapter && list.adapter!!.itemCount == 2 }
        val rows = (0..1).map { row<TripDetailBaseBinding>(list, it) }
        // Newest first: TRIP 2 must sit above TRIP 1.
        assertEquals(listOf("TRIP 2", "TRIP 1"), rows.map { it.footerOne.text.toString() })
        // Each footer reads duration, then distance, split by " | ".
        assertEquals(listOf("6 min | 1.8 mi", "6 min | 1.9 mi"), rows.map { it.footerTwo.text.toString() })
        // Row 0's tenthValue and sixthValue must hold these two addresses.
        assertEquals("3850 Barranca Pkwy, Irvine, CA, 92606", rows[0].tenthValue.text.toString())
        assertEquals("14 Starling Ct, Irvine, CA, 92614", rows[0].sixthValue.text.toString())
        // Only the thumbnail carries the tap that opens the timeline.
        rows[0].root.findViewById<View>(R.id.thumbnailView)!!.performClick()
        Jobs.assertOpens(TripTimelineActivity::class.java, Jobs.next(home))
    }

    /** J26: a trip's timeline puts its events on the map with the driven route, lists them in the sliding panel; an ended trip runs no refresh countdown. */
    @Test
    fun j26TripTimeline() {
        val (home, activity) = activityTab()
        tabs(activity).tabLayout.getTabAt(1)!!.view.performClick()
        val day = lastDrivingDay(home)
        pickDay(tabs(activity), day)
        val list = bound<RefreshListBaseBinding>(page<TripHistoryFragment>(activity) { it is TripHistoryFragment }!!).recyclerView
        // itemCount stays 0 while no adapter is set, so the wait keeps polling instead of failing.
        Jobs.waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        // The timeline names a geofence from the account's list, which the home screen's alerts card fetches.
        Jobs.waitFor { home.userAccountManager.getCurrentAccount()?.preferences?.geofence?.isNotEmpty() == true }
        row<TripDetailBaseBinding>(list, 0).root.findViewById<View>(R.id.thumbnailView)!!.performClick()
        // The timeline is built from the intent the trips row started.
        val timeline = Jobs.launch(TripTimelineActivity::class.java, Jobs.next(home))
        val b = Jobs.binding<SlidingPanelBinding>(timeline)
        assertEquals("Trip 2 Sonic Gray Pearl 2021 Honda Civic", b.bodyText.text.toString().trim())
        assertEquals("6 min | 1.8 mi | 1 Alert", b.footerText.text.toString())
        // Any day other than today is expected to read "Yesterday".
        assertEquals(if (sameDay(day, Calendar.getInstance())) "Today" else "Yesterday", b.titleText.text.toString())
        // The sliding panel opens anchored, not collapsed or expanded.
        assertEquals(PanelState.ANCHORED, b.slidingPanel.panelState)

        val map = map(timeline)
        // Five markers, one for each of the trip's five events; marker order matches the event
        // list below.
        val markers = field<List<Marker>>(map, "markers")
        assertEquals(5, markers.size)
        // The route is asked for on creation and again on start, and each answer fits the camera to it: wait for the last.
        Jobs.waitFor { field<List<Polyline>>(map, "polylines").size == 1 && field<BaseUseCase<*>>(timeline.tripDirectionManager, "tripDirectionUseCase").isDone }
        // The route's points are read from the first polyline's private field.
        val route = field<List<LatLng>>(field<List<Polyline>>(map, "polylines")[0], "points")
        // The stub's directions: from the trip's start at the market to its end at home.
        assertEquals(listOf(33.6946, -117.8185, 33.69943, -117.84352), listOf(route.first(), route.last()).flatMap { listOf(it.latitude, it.longitude) })
        // The route's waypoints keep decimal points on a device whose locale writes decimal commas.
        val locale = Locale.getDefault()
        // German writes decimal commas, so a default-locale format would give 33,694600; the query
        // string must keep points and six decimals.
        Locale.setDefault(Locale.GERMANY)
        // The finally block restores the default locale even when the assertion fails, so later
        // tests keep theirs.
        try { assertEquals("via:33.694600,-117.818500", LatLngQueryString(route.first()).toString()) } finally { Locale.setDefault(locale) }

        // The pager's first page is the timeline fragment that lists the events.
        val events = ((b.viewPager.adapter as TimelinePagerAdapter).getItem(0) as TripTimelineFragment).timelineView
        assertEquals(5, events.adapter!!.itemCount)
        // Row 3 is the geofence entry; shown gives its visible, non-empty texts in view-tree
        // order.
        val geofence = row<ViewDataBinding>(events, 3)
        assertEquals(listOf("Home", "Geofence enter", "07:06 PM"), shown(geofence.root))
        // Tapping the event moves the camera to maximum zoom, centred on the marker with the same
        // index.
        click(geofence.root)
        Jobs.waitFor { map.cameraPosition.zoom == map.maxZoomLevel }
        assertEquals(markers[3].position, map.cameraPosition.target)

        // Trip 2 has ended: no countdown runs and its events are not reloaded.
        val shown = b.viewPager.adapter
        // Idling two seconds past the refresh interval gives a running countdown time to fire; an
        // empty subtitle and the same adapter instance show none ran.
        idle((AppConfig.autoRefreshIntervalSeconds + 2) * 1000L)
        assertEquals("", b.subtitleText.text.toString())
        assertTrue(b.viewPager.adapter === shown)
    }

    /** J27: the places the vehicle stopped at this week, by city; a city lists its places, a place its visits. */
    @Test
    fun j27Places() {
        val (home, activity) = activityTab()
        tabs(activity).tabLayout.getTabAt(2)!!.view.performClick()
        val places = bound<ListBaseBinding>(page<PlacesFragment>(activity) { it is PlacesFragment }!!)
        // Places starts opted in.
        assertTrue(places.toggleSwitch.isChecked)
        // All of the week's stops fall in one city, so one row.
        Jobs.waitFor { (places.listView.adapter?.itemCount ?: 0) == 1 }
        // The week's stops: 5 at home, 3 at the office, 2 at the market (home 4, office 2 while the stub's last day is still yesterday).
        val week = if (sameDay(lastDrivingDay(home), Calendar.getInstance())) 5 else 4
        val city = row<ViewDataBinding>(places.listView, 0)
        // "3 Stops" counts the three places, not the visits.
        assertEquals(listOf("Irvine, CA", "3 Stops"), shown(city.root))
        click(city.root)
        // The city row hands its name to CityPlacesActivity as the "city" extra.
        val cityIntent = Jobs.next(home)
        Jobs.assertOpens(CityPlacesActivity::class.java, cityIntent)
        assertEquals("Irvine, CA", cityIntent.getStringExtra("city"))
        val cityScreen = Jobs.launch(CityPlacesActivity::class.java, cityIntent)
        val placeList = Jobs.binding<ToolbarFrameBinding>(cityScreen).recyclerView
        assertEquals(3, placeList.adapter!!.itemCount)
        // Only the first two texts are compared: the visit count, then the address with double
        // spaces for separators.
        assertEquals(listOf("$week Visits", "14 Starling Ct  Irvine  CA  92614"), shown(row<ViewDataBinding>(placeList, 0).root).take(2))
        click(row<ViewDataBinding>(placeList, 0).root)

        // Tapping the place row starts the visit screen from the city screen.
        val visitIntent = Jobs.next(cityScreen)
        val visits = Jobs.launch(PlacesVisitActivity::class.java, visitIntent)
        val vb = Jobs.binding<RecyclerGuidelineBinding>(visits)
        Jobs.waitFor { vb.recyclerView.adapter != null }
        // The business name comes from reverse geocoding the place.
        assertEquals("14 Starling Ct", vb.caption.text.toString())
        // The label holds the full formatted address.
        assertEquals("14 Starling Ct, Irvine, CA 92614, USA", vb.label.text.toString())
        assertEquals("$week Stops", vb.subtitle.text.toString())
        // One row per stop.
        assertEquals(week, vb.recyclerView.adapter!!.itemCount)
        // Back finishes the visit screen with a result.
        visits.onBackPressedDispatcher.onBackPressed()
        // The two activities were built separately, so the result code and intent are handed to
        // the city screen by hand; after that, row 0's second text is the short name rather than
        // the address line.
        shadowOf(cityScreen).receiveResult(visitIntent, shadowOf(visits).resultCode, shadowOf(visits).resultIntent)
        assertEquals("14 Starling Ct", shown(row<ViewDataBinding>(placeList, 0).root)[1])
    }

    /** Tapping the countdown turns auto refresh off (stored, label "Auto", no more reloads) and on again. */
    @Test
    fun autoRefreshLabelTogglesTheCountdown() {
        val (home, activity) = activityTab()
        val label = tabs(activity).toolbarInclude.subtitleText
        // toIntOrNull counts a label such as "Auto" as 0, so the wait needs a real countdown.
        Jobs.waitFor { label.isShown && (label.text.toString().toIntOrNull() ?: 0) > 0 }
        label.performClick()
        // Default true: the key must have been stored as false.
        assertFalse(PreferenceStore(home).getBooleanOrDefault("AUTO_REFRESH_ENABLED", true))
        assertEquals(home.getString(R.string.auto), label.text.toString())
        // Idling past the refresh interval plus two seconds must leave the label at "Auto", so no
        // countdown restarted.
        idle((AppConfig.autoRefreshIntervalSeconds + 2) * 1000L)
        assertEquals(home.getString(R.string.auto), label.text.toString())
        label.performClick()
        // Default false: turning it back on must store true.
        assertTrue(PreferenceStore(home).getBooleanOrDefault("AUTO_REFRESH_ENABLED", false))
        Jobs.waitFor { (label.text.toString().toIntOrNull() ?: 0) > 0 }
    }

    /** A day without driving shows the empty dashboard (0 alerts) and an empty trips list. */
    @Test
    fun dayWithoutDrivingShowsEmptyPages() {
        val (home, activity) = activityTab()
        // Three days before the last driving day is expected to hold no driving on the stub.
        val quiet = lastDrivingDay(home).apply { add(Calendar.DAY_OF_MONTH, -3) }
        val dash = bound<DashboardBinding4>(page<TripDashboardFragment2>(activity) { it is TripDashboardFragment2 }!!)
        // The dashboard starts no new load while one is on its way, so its first one ends before a day is picked.
        Jobs.waitFor { !dash.refreshLayout.isRefreshing }
        pickDay(tabs(activity), quiet)
        // The distance reading "0.0 mi" shows the quiet day's figures have arrived.
        Jobs.waitFor { !dash.refreshLayout.isRefreshing && dash.valueText9.text.toString() == "0.0 mi" }
        assertEquals("0", dash.valueText2.text.toString())
        assertEquals("0", dash.valueText1.text.toString())
        // No warning shows on a day without events.
        assertEquals(View.GONE, dash.warningLayout.visibility)
        tabs(activity).tabLayout.getTabAt(1)!!.view.performClick()
        val history = bound<RefreshListBaseBinding>(page<TripHistoryFragment>(activity) { it is TripHistoryFragment }!!)
        // The trips page shows its empty layout instead of the list.
        Jobs.waitFor { !history.swipeRefresh.isRefreshing && history.emptyLayout.isShown }
        assertFalse(history.recyclerView.isShown)
    }

    /** Opting out of places is stored and hides the list; opting in again reloads it. */
    @Test
    fun placesOptOutAndBackIn() {
        val (home, activity) = activityTab()
        tabs(activity).tabLayout.getTabAt(2)!!.view.performClick()
        val places = bound<ListBaseBinding>(page<PlacesFragment>(activity) { it is PlacesFragment }!!)
        Jobs.waitFor { (places.listView.adapter?.itemCount ?: 0) == 1 }
        places.toggleSwitch.performClick()
        // Default true: opting out must be stored as false.
        assertFalse(PreferenceStore(home).getBooleanOrDefault("places_opted", true))
        // The list is hidden within 100 ms of idling.
        idle(100)
        assertFalse(places.listView.isShown)
        places.toggleSwitch.performClick()
        assertTrue(PreferenceStore(home).getBooleanOrDefault("places_opted", false))
        // Opting in again loads the city row back.
        Jobs.waitFor { places.listView.isShown && places.listView.adapter!!.itemCount == 1 }
    }

    /** The day of the Civic's latest event on the stub, in the app's zone. */
    private fun lastDrivingDay(home: HomeActivity): Calendar {
        // With limit 1 the stub returns a single event, its first, which this helper treats as the
        // latest.
        val json = JSONObject(get("/api/v0/rest/assets/a-101/events?limit=1", home.userAccountManager.getCurrentAccount()!!.token!!))
        return at(json.getJSONArray("content").getJSONObject(0))
    }

    /** When a stub event happened, in the app's zone. */
    private fun at(event: JSONObject) = Calendar.getInstance().apply { time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(event.getString("date"))!! }

    /**
     * Year and day of year are read in each calendar's own zone.
     */
    private fun sameDay(a: Calendar, b: Calendar) = a[Calendar.YEAR] == b[Calendar.YEAR] && a[Calendar.DAY_OF_YEAR] == b[Calendar.DAY_OF_YEAR]

    /** Taps the date above the pages and picks [day] in the date picker. */
    private fun pickDay(tabs: TabsBaseBinding, day: Calendar) {
        // Waiting for any open dialog to close makes the latest dialog after the tap the picker.
        Jobs.waitFor { ShadowDialog.getLatestDialog()?.isShowing != true }
        tabs.tabHeader.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar.MONTH is zero-based, which is also what updateDate expects.
        picker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog hands the date on, then closes, from the main looper.
        Jobs.waitFor { !picker.isShowing }
    }

    /**
     * Scrolling first makes the row get laid out and bound; its item view must carry a data
     * binding or the !! fails.
     */
    private fun <B : ViewDataBinding> row(list: RecyclerView, i: Int): B {
        list.scrollToPosition(i)
        Jobs.waitFor { list.findViewHolderForAdapterPosition(i) != null }
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(i)!!.itemView)!!
    }

    /**
     * The callback's value is read right after getMapAsync returns, so this works only when the
     * map is delivered synchronously.
     */
    private fun map(a: androidx.fragment.app.FragmentActivity): GoogleMap {
        var map: GoogleMap? = null
        (a.supportFragmentManager.findFragmentById(R.id.map_container) as SupportMapFragment).getMapAsync { map = it }
        return map!!
    }

    /** What the maps stand-in holds (the real map gives no read-back of its shapes). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> field(o: Any, name: String): T = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o) as T

    /**
     * Advances the main looper's virtual clock by ms, running every task due in that span.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The first view with a click listener in pre-order, so the row itself wins over its children
     * when it has one.
     */
    private fun click(row: View) = all(row).first { it.hasOnClickListeners() }.performClick()

    /**
     * The hint is looked for in the whole window's view tree, not inside the fragment.
     */
    private fun hint(a: Activity): TapTargetView? = all(a.window.decorView).filterIsInstance<TapTargetView>().firstOrNull()
    /**
     * A single ACTION_DOWN with down and event times of 0 and no meta state.
     */
    private fun touch(x: Float, y: Float) = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0)

    private fun activityTab(asset: String? = null): Pair<HomeActivity, VehicleTripsFragment> {
        // Signs in, then launches HomeActivity from the intent Jobs.signIn returns.
        val home = Jobs.launch(HomeActivity::class.java, Jobs.signIn())
        // The home screen's vehicle card loads the account's vehicle first.
        Jobs.waitFor { home.userAccountManager.getCurrentAccount()?.asset?.id != null }
        // When an asset id is given, the account's vehicle is replaced by the stub's asset and
        // saved as the current account before the tab opens.
        asset?.let { id ->
            val account = home.userAccountManager.getCurrentAccount()!!
            account.asset = Gson().fromJson(get("/api/v0/rest/assets/$id", account.token!!), Asset::class.java)
            home.userAccountManager.setCurrentAccount(account)
        }
        // The Activity tab's fragment is looked up by the tag "tab_1".
        home.findViewById<View>(R.id.nav_activity)!!.performClick()
        var activity: VehicleTripsFragment? = null
        // The wait ends once the fragment has a view and either dashboard page sits somewhere
        // among its nested fragments.
        Jobs.waitFor {
            activity = home.supportFragmentManager.findFragmentByTag("tab_1") as VehicleTripsFragment?
            activity?.view != null && page<Fragment>(activity!!) { it is TripDashboardFragment || it is TripDashboardFragment2 } != null
        }
        return home to activity!!
    }

    private fun tabs(f: Fragment) = bound<TabsBaseBinding>(f)
    /**
     * requireView throws when the fragment has no view, and the !! fails when that view carries no
     * binding.
     */
    private fun <B : ViewDataBinding> bound(f: Fragment): B = DataBindingUtil.getBinding(f.requireView())!!

    /**
     * A depth-first, pre-order search of the child fragment managers; the first match wins, and
     * the unchecked cast means a wrong T fails only at the caller.
     */
    private fun <T : Fragment> page(f: Fragment, match: (Fragment) -> Boolean): T? {
        for (c in f.childFragmentManager.fragments) {
            if (match(c)) @Suppress("UNCHECKED_CAST") return c as T
            page<T>(c, match)?.let { return it }
        }
        return null
    }

    /**
     * Default-locale month names, the same form the tab header shows.
     */
    private fun date(c: Calendar) = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(c.time)

    /**
     * A plain GET carrying the user token header; a non-success status makes inputStream throw.
     */
    private fun get(path: String, token: String): String {
        val c = URL(StubServer.url + path).openConnection() as HttpURLConnection
        c.setRequestProperty("X-Nspire-UserToken", token)
        return c.inputStream.reader().readText()
    }

    /**
     * Pre-order: the view itself comes first, then each child's subtree in child order.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    /**
     * Only visible TextViews whose trimmed text is non-empty, in tree order.
     */
    private fun shown(v: View): List<String> = all(v).filter { it is TextView && it.isShown }.mapNotNull { (it as TextView).text?.toString()?.trim()?.takeIf { t -> t.isNotEmpty() } }
}
