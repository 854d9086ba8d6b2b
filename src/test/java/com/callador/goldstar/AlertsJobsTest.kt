/*
 * Robolectric tests for alerts: the paged alert history, the recent alerts card on home, an
 * alert's map screen, the alert settings screen and the handling of pushes by
 * FirebaseNotificationMessagingService. Pushes are fed by building a RemoteMessage and calling
 * onMessageReceived on a service set up by Robolectric, and local broadcasts are collected by
 * listen. Server preferences are read and written through stub with the token of the app's
 * signed-in account, and withPrefs puts every preference back afterwards, since other tests read
 * the same server. Tests that lower AppConfig.eventsPageLimit rely on the @After method to set it
 * back to 50.
 */
package com.callador.goldstar

import alert.ui.AlertHistoryFragment
import alert.ui.AlertsListFragment
import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config.AppConfig
import app.map.BaseMapFragment
import app.ui.binding.AlertBaseBinding
import app.ui.binding.SettingsBaseBinding
import app.ui.binding.ToolbarAlertBaseBinding
import app.util.NotificationHelper
import com.callador.goldstar.alerts.AlertLocationActivity
import com.callador.goldstar.alerts.AlertLocationFragment
import com.callador.goldstar.alerts.alertSettings.AlertsSettingActivity
import com.callador.goldstar.data.DataCache
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.firebase.FirebaseNotificationMessagingService
import com.callador.goldstar.home.view.HomeActivity
import com.google.android.gms.maps.GoogleMap
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AlertsJobsTest {
    /**
     * Namespace segment of every preference path used below.
     */
    private val ns = "vehicleFinance.GoldStarConnect"
    /**
     * A getter, so it always returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    private val session get() = app.apiClient
    /**
     * Shared by the foreground and background tests; its city is what the notification text names.
     */
    private val locate = mapOf("code" to "locate", "payload" to "{\"address\":{\"city\":\"Irvine\"},\"latitude\":33.7,\"longitude\":-117.8,\"timestamp\":\"\"}")

    @Before
    fun server() = StubServer.pointAppConfig()

    /**
     * Restores the page size j28 lowers to 5, then lets pending jobs settle, after every test.
     */
    @After
    fun pageSize() { AppConfig.eventsPageLimit = 50; Jobs.settle() }

    /** J28: the alert history pages through the server's alert events, newest first, as the list is scrolled to its end. */
    @Test
    fun j28AlertHistoryPages() {
        // With 5 per page and 12 events the history needs three pages: 5, then 10, then 12.
        AppConfig.eventsPageLimit = 5
        val history = openHistory()
        val items = history.alertItems
        Jobs.waitFor { items.size == 5 }
        // Each scroll to the last row loads one more page, and the test waits for the list to grow
        // before the next scroll.
        repeat(2) {
            val list = history.binding.itemList
            list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
            val before = items.size
            Jobs.waitFor { items.size > before }
        }
        // The week's 12 geofence and speed events, each once.
        assertEquals(12, items.size)
        // Only these three codes appear in the history.
        assertEquals(setOf("GEO_ENTER", "GEO_EXIT", "SPEED"), items.map { it.alertCode }.toSet())
        // distinct() equals the descending sort only if no timestamp repeats and the list is
        // already newest first, so this checks order and no duplicates across pages.
        assertEquals(items.map { it.timestamp }.sortedDescending(), items.map { it.timestamp }.distinct())
    }

    /** J29: the home dashboard's recent alerts card reloads from the server when a new-alert push arrives. */
    @Test
    fun j29RecentAlertsCardRefreshedByNewAlert() {
        val home = signedInHome()
        // The card is a child fragment of one of home's fragments, so the child managers are
        // flattened to find the single AlertsListFragment.
        val card = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<AlertsListFragment>().single()
        Jobs.waitFor { card.alertItems.size == 3 }
        assertTrue(card.alertItems.any { it.alertCode.startsWith("GEO_") })
        // Geofence alerts are turned off elsewhere (another phone of the account); the next new-alert push refreshes the card.
        withPrefs("GeofenceAlert.pushNotification" to "false") {
            // A speed alert push makes the card reload; afterwards only the two speed alerts
            // remain, as the card follows the server's preferences.
            push(mapOf("code" to "SpeedAlert", "payload" to "{\"assetId\":\"a-101\"}"))
            Jobs.waitFor { card.alertItems.none { it.alertCode.startsWith("GEO_") } }
            assertEquals(listOf("SPEED", "SPEED"), card.alertItems.map { it.alertCode })
            // The adapter's count matches the list, so the reload reached the RecyclerView too.
            assertEquals(2, card.binding.recyclerView.adapter!!.itemCount)
        }
    }

    /** J30: a tapped alert opens on the map: its place and title, the camera on its spot, map type from the menu. */
    @Test
    fun j30AlertOnMap() {
        val history = openHistory()
        Jobs.waitFor { history.alertItems.isNotEmpty() }
        val alert = history.alertItems[0]
        // getChildAt(0) is the first row on screen, which shows alertItems[0] because the list has
        // not been scrolled.
        val row = history.binding.itemList.getChildAt(0)
        tap(row, DataBindingUtil.getBinding<AlertBaseBinding>(row)!!.titleText)
        // The fragment's activity started the intent; it is checked and then launched by hand,
        // since Robolectric does not start it.
        val intent = Jobs.next(history.requireActivity())
        Jobs.assertOpens(AlertLocationActivity::class.java, intent)
        val screen = Jobs.launch(AlertLocationActivity::class.java, intent)
        assertEquals(alert.address, Jobs.binding<ToolbarAlertBaseBinding>(screen).mAlertBottomDetails.subtitleText.text.toString())
        // Each alert code maps to its title string; getValue fails the test on any other code.
        val title = mapOf("GEO_ENTER" to R.string.lbl_geofence_enter, "GEO_EXIT" to R.string.lbl_geofence_exit, "SPEED" to R.string.lbl_speeding)
        assertEquals(screen.getString(title.getValue(alert.alertCode)), screen.supportActionBar!!.title)
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.map_fragment) as AlertLocationFragment
        // getGoogleMap is reached by reflection with access checks turned off; the camera target
        // must equal the alert's coordinates within 1e-6 degrees.
        val map = BaseMapFragment::class.java.getDeclaredMethod("getGoogleMap").apply { isAccessible = true }.invoke(fragment) as GoogleMap
        assertEquals(alert.location.lat!!, map.cameraPosition.target.latitude, 1e-6)
        assertEquals(alert.location.lng!!, map.cameraPosition.target.longitude, 1e-6)
        // The satellite menu item gives the hybrid type, satellite imagery with roads and labels.
        shadowOf(screen).clickMenuItem(R.id.map_type_satellite)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, fragment.getMapType())
    }

    /** J31: alert preferences load from the server; geofence alerts off and delivery by push are saved on back. */
    @Test
    fun j31SaveAlertPreferences() {
        val history = openHistory()
        // performIdentifierAction runs the menu item's action as a tap would.
        history.binding.toolbarInclude.toolbar.menu.performIdentifierAction(R.id.alertSettings, 0)
        val intent = Jobs.next(history.requireActivity())
        Jobs.assertOpens(AlertsSettingActivity::class.java, intent)
        val screen = Jobs.launch(AlertsSettingActivity::class.java, intent)
        val b = loaded(screen)
        // Low battery, geofence and speed alerts on, by e-mail (the speed alert's e-mail is on).
        assertEquals(listOf(true, true, true, true), listOf(b.switchTwo.isChecked, b.switchOne.isChecked, b.switchThree.isChecked, b.optionOne.isChecked))
        // With no changes, withPrefs only snapshots the preferences, passes them as it, and puts
        // them back afterwards.
        withPrefs {
            // switchOne turns geofence push off, and optionTwo moves speed delivery to push, which
            // turns SpeedAlert.email off.
            b.switchOne.performClick()
            b.optionTwo.performClick()
            // Saving happens on the way out, so the server is checked only after leave.
            leave(screen)
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            // Exactly these two keys change; every other preference keeps its value from the
            // snapshot.
            assertEquals(it + mapOf("GeofenceAlert.pushNotification" to "false", "SpeedAlert.email" to "false"), prefs())
        }
    }

    /** J32: a new speed limit goes to the vehicle as a command and is kept as the speed preference. */
    @Test
    fun j32SpeedLimit() {
        // Home is opened first so the vehicle, whose id the command carries, is loaded.
        signedInHome()
        val screen = Jobs.launch(AlertsSettingActivity::class.java)
        val b = loaded(screen)
        withPrefs {
            // 60 already lies on a step of 5, so snapping leaves it as it is.
            b.seekBar.progress = 60
            leave(screen)
            // The newest recorded command is the last element of the stub's list.
            val command = JSONArray(URL(StubServer.url + "/_stub/commands").readText()).let { it.getJSONObject(it.length() - 1) }
            assertEquals("setSpeedThreshold", command.getString("command"))
            assertEquals("a-101", command.getString("assetId"))
            assertEquals(60, command.getJSONObject("commandParameters").getInt("maxSpeed"))
            // The screen closes when the alert switches' save answers; the speed preference is saved after the vehicle's answer.
            Jobs.waitFor { prefs()["speed"] == "60" }
        }
    }

    /** J33: pushes with the app in front: low battery and new alerts are broadcast for their vehicle, a locate answer is broadcast and toasted. */
    @Test
    fun j33PushesInForeground() {
        signedInHome()
        // ProcessLifecycleOwner is bound to the first application of the JVM only, so the test says the app is in front.
        app.resumed = true
        // Registered before any push, as LocalBroadcastManager does not keep broadcasts for
        // receivers registered later.
        val heard = listen()
        // gcm.n.title and gcm.n.body are the data keys Firebase messaging reads as a
        // notification's title and body.
        push(mapOf("code" to "LowBatteryAlert", "payload" to "{\"assetId\":\"a-101\",\"voltage\":11.2}", "gcm.n.title" to "Low battery", "gcm.n.body" to "11.2v"))
        push(mapOf("code" to "GeofenceAlert", "payload" to "{\"assetId\":\"a-101\"}", "gcm.n.title" to "Geofence", "gcm.n.body" to "Home"))
        // One broadcast per alert push, each carrying the vehicle id as asset_id.
        Jobs.waitFor { heard.size == 2 }
        assertEquals(listOf("a-101", "a-101"), heard.map { it.getStringExtra("asset_id") })
        // The battery push's voltage, 11.2, is cached under the vehicle id.
        assertEquals(11.2, DataCache.INSTANCE.getDoubleValue("a-101"), 0.0)
        // After the two alert pushes the map holds 2 for the vehicle.
        assertEquals(2, (DataCache.INSTANCE.mapLiveData.get() as Map<*, *>)["a-101"])
        push(locate)
        Jobs.waitFor { heard.size == 3 }
        assertEquals("intent_locate_success", heard[2].action)
        // The payload's latitude comes back under the key lat.
        assertEquals(33.7, JSONObject(heard[2].getStringExtra("location")!!).getDouble("lat"), 0.0)
        assertTrue(heard[2].getStringExtra("timestamp")!!.isNotBlank())
        // In the foreground a locate answer is also toasted with the configured title.
        assertEquals(AppConfig.carLocationTitle, ShadowToast.getTextOfLatestToast())
    }

    /** J33: locate answers with the app in the background stack into one notification; dismissing it clears the stack; a new token is kept. */
    @Test
    fun j33PushesInBackgroundNotifyAndToken() {
        Jobs.signIn()
        app.resumed = false
        NotificationHelper.clearAlerts(app) // the pools are static: they outlive a test's application
        // POST_NOTIFICATIONS is a runtime permission on Android 13 and later, granted here so
        // posting is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        push(locate)
        // The locate notification is posted under the id typeSplash.
        val first = notifications.getNotification(NotificationHelper.typeSplash)
        assertEquals(AppConfig.carLocationTitle, first.extras.getString("android.title"))
        assertTrue(first.extras.getCharSequence("android.text")!!.startsWith("Your car was last located at Irvine as of "))
        // A locate answer in the background also sets the boolean preference locate.
        assertTrue(PreferenceStore(app).getBoolean("locate"))
        push(locate)
        // Still one notification: the second answer updates the same id instead of adding one.
        assertEquals(1, notifications.allNotifications.size)
        val stacked = notifications.getNotification(NotificationHelper.typeSplash)
        // The text now counts the stacked answers: two pushes give "2 Alerts".
        assertEquals("2 Alerts", stacked.extras.getCharSequence("android.text").toString())
        // Sending deleteIntent acts as the user dismissing it; splashAlerts is emptied after send
        // returns, hence the wait.
        stacked.deleteIntent.send()
        Jobs.waitFor { NotificationHelper.splashAlerts.isEmpty() }
        // A new service instance receives the refreshed token, which is kept under the key read
        // back here.
        Robolectric.setupService(FirebaseNotificationMessagingService::class.java).onNewToken("fcm-token-1")
        assertEquals("fcm-token-1", PreferenceStore(app).getString("PREFERENCE_FIREBASE_TOKEN_KEY"))
    }

    /** Pushes are dropped when no one is signed in, and a locate answer without an address is dropped. */
    @Test
    fun pushesDroppedSignedOutOrWithoutAddress() {
        // The receiver is registered while signed out, so the first push proves nothing is
        // broadcast then.
        val heard = listen()
        push(mapOf("code" to "GeofenceAlert", "payload" to "{\"assetId\":\"a-101\"}"))
        Jobs.signIn()
        app.resumed = true
        // A locate payload with coordinates but no address is dropped, so no locate broadcast
        // follows.
        push(mapOf("code" to "locate", "payload" to "{\"latitude\":33.7,\"longitude\":-117.8}"))
        push(mapOf("code" to "GeofenceAlert", "payload" to "{\"assetId\":\"a-101\"}"))
        Jobs.waitFor { heard.isNotEmpty() }
        // Only the last push is heard: the signed-out push and the address-less locate leave no
        // trace.
        assertEquals(listOf("intent_new_alert"), heard.map { it.action })
    }

    /** The speed bar snaps down to steps of 5 with a floor of 25; the speed switch off disables it and puts back the saved speed. */
    @Test
    fun speedBarStepsFloorAndSwitch() {
        signedInHome()
        val b = loaded(Jobs.launch(AlertsSettingActivity::class.java))
        // 63 snaps down to the step of 5 below it, 60; a binding pass must run before the label
        // reads "60 mph".
        b.seekBar.progress = 63
        b.executePendingBindings()
        assertEquals(60, b.seekBar.progress)
        assertEquals("60 mph", b.titleText.text.toString())
        // 12 is under the floor, so it rises to 25 with no binding pass.
        b.seekBar.progress = 12
        assertEquals(25, b.seekBar.progress)
        // Turning the speed switch off disables the bar and puts back the saved 80, dropping the
        // unsaved 25.
        b.switchThree.performClick()
        b.executePendingBindings()
        assertFalse(b.seekBar.isEnabled)
        assertEquals(80, b.seekBar.progress)
    }

    /** With every alert off on the server the history is empty, and its link opens the alert preferences. */
    @Test
    fun historyEmptyLinksToPreferences() {
        signedInHome()
        // All three alert kinds off, so the history has no events to show.
        withPrefs("LowBatteryAlert.pushNotification" to "false", "SpeedAlert.pushNotification" to "false", "GeofenceAlert.pushNotification" to "false") {
            val history = openHistory(signIn = false)
            // Waits for the first response rather than for items, since an empty result never adds
            // any.
            Jobs.waitFor { history.viewModel.getAlerts().value != null }
            assertEquals(0, history.viewModel.getAlerts().value!!.total)
            // The message card shows and the list is hidden.
            assertEquals(View.VISIBLE, history.binding.cardView.visibility)
            assertEquals(View.GONE, history.binding.itemList.visibility)
            // errorText is the link that opens the alert preferences.
            history.binding.errorText.performClick()
            Jobs.assertOpens(AlertsSettingActivity::class.java, Jobs.next(history.requireActivity()))
        }
    }

    /** Preferences that cannot be loaded: the switches stay off and disabled, and leaving saves nothing. */
    @Test
    fun preferencesLoadFailureLeavesWithoutSaving() {
        signedInHome()
        // Points the API at a path the stub does not serve, so the preference load fails.
        AppConfig.apiBaseUrl = StubServer.url + "/nowhere"
        val screen = Jobs.launch(AlertsSettingActivity::class.java)
        // The footer still appears after a failed load, so loaded returns.
        val b = loaded(screen)
        b.executePendingBindings()
        assertFalse(b.switchOne.isEnabled || b.switchOne.isChecked)
        leave(screen)
        // RESULT_CANCELED tells the caller nothing was saved.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    /**
     * Waits until footerLayout is visible, which marks the end of the preference load, and returns
     * the binding.
     */
    private fun loaded(screen: AlertsSettingActivity): SettingsBaseBinding =
        Jobs.binding<SettingsBaseBinding>(screen).also { b -> Jobs.waitFor { b.footerLayout.visibility == View.VISIBLE } }

    /** Back, past the one-time rating prompt (dismissed with "not really", "cancel"), then back again, and the screen closes. */
    private fun leave(screen: AlertsSettingActivity) {
        // The first back shows the rating prompt instead of leaving.
        screen.onBackPressedDispatcher.onBackPressed()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // The same dialog object is clicked twice because its second step reuses it; after that it
        // must be gone.
        repeat(2) { prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick() }
        assertFalse(prompt.isShowing)
        // Only this second back leaves; the screen then saves and finishes, which can take a
        // server round trip.
        screen.onBackPressedDispatcher.onBackPressed()
        Jobs.waitFor { screen.isFinishing }
    }

    /** Sets [changes] on the server, runs [block] with the values before, then puts every preference back (the stub lives for the whole run). */
    private fun withPrefs(vararg changes: Pair<String, String>, block: (Map<String, String>) -> Unit) {
        // The snapshot is taken before any change, so finally puts the original values back even
        // when block fails.
        val saved = prefs()
        try {
            changes.forEach { (k, v) -> putPref(k, v) }
            block(saved)
        } finally { saved.forEach { (k, v) -> putPref(k, v) } }
    }

    /**
     * The value is placed into the JSON text as it is, so it must contain no quote or backslash.
     */
    private fun putPref(key: String, value: String) = stub("PUT", "/api/v0/rest/preferences/$ns/$key", "{\"value\":\"$value\"}")

    private fun prefs(): Map<String, String> {
        // The content array of key and value objects becomes a map; a repeated key keeps its last
        // value.
        val content = JSONObject(stub("GET", "/api/v0/rest/preferences/$ns")).getJSONArray("content")
        return (0 until content.length()).map { content.getJSONObject(it) }.associate { it.getString("key") to it.getString("value") }
    }

    /** A call to the stub server as the signed-in user, as another client of the same account would make it. */
    private fun stub(method: String, path: String, body: String? = null): String {
        val c = URL(StubServer.url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        // Uses the app's own session token, so this call throws when no account is signed in.
        c.setRequestProperty("X-Nspire-UserToken", session.currentAccount!!.token)
        c.setRequestProperty("Content-Type", "application/json")
        // Only a call with a body opens the output stream and writes to it.
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
        // A status of 400 or more makes inputStream throw, failing the test.
        return c.inputStream.bufferedReader().readText()
    }

    /**
     * A fresh service per push, created by Robolectric with onCreate run; the builder's argument
     * is only the message's destination.
     */
    private fun push(data: Map<String, String>) =
        Robolectric.setupService(FirebaseNotificationMessagingService::class.java).onMessageReceived(RemoteMessage.Builder("goldstar@fcm").setData(data).build())

    /**
     * Returns the live list the receiver appends to, so later checks see broadcasts as they
     * arrive; only the new-alert and locate-success actions are heard.
     */
    private fun listen(): List<Intent> = ArrayList<Intent>().also { heard ->
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { heard.add(i) }
        }, IntentFilter("intent_new_alert").apply { addAction("intent_locate_success") })
    }

    /** Signs in and opens home, which loads the account's vehicle. */
    private fun signedInHome(): HomeActivity =
        Jobs.launch(HomeActivity::class.java, Jobs.signIn()).also { Jobs.waitFor { session.currentAccount?.asset != null } }

    /** The alert history as the account menu opens it. */
    private fun openHistory(signIn: Boolean = true): AlertHistoryFragment {
        // signIn false lets a test sign in and change server preferences before the history loads
        // them.
        if (signIn) signedInHome()
        // The same wrapper and extra the account menu's row uses, here with "ALERTS".
        val wrapper = Jobs.launch(FragmentWrapperActivity::class.java, Intent(app, FragmentWrapperActivity::class.java).putExtra("fragment_wrapper_extra", "ALERTS"))
        // single fails unless the wrapper added exactly one history fragment.
        return wrapper.supportFragmentManager.fragments.filterIsInstance<AlertHistoryFragment>().single()
    }

    /** A finger's tap on the middle of [view], sent to [row] (under the first visit's hint), so that whatever view of the row lies under it takes the touch. */
    private fun tap(row: View, view: View) {
        // Both positions are window coordinates; their difference plus half the size gives the
        // view's centre in the row's own coordinates, which dispatchTouchEvent expects. A view at
        // (40, 300) sized 200 by 40 in a row at (0, 280) gives (140, 40).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = IntArray(2).also { row.getLocationInWindow(it) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Down and up share time 0 and the same point, so the row sees a tap, not a move or a
            // long press.
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] - origin[0] + view.width / 2f, at[1] - origin[1] + view.height / 2f, 0))
        }
    }
}
