package com.callador.goldstar

import adapters.GeofenceAdapter
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.location.*
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.*
import android.view.inputmethod.EditorInfo
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.geofence.GeofenceViewModel2
import app.geofence.map.*
import app.map.BaseMapFragment
import app.ui.binding.GeofenceItemBinding
import app.util.DateTimeUtils
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.firebase.FirebaseNotificationMessagingService
import com.callador.goldstar.geofence.view.GeofenceActivity
import com.callador.goldstar.home.view.HomeActivity
import com.callador.goldstar.model.Geofence
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.libraries.places.widget.Autocomplete
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*
import java.net.*
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GeofenceJobsTest {

    @Before
    fun server() = StubServer.pointAppConfig()

    /**
     * Lets answers still on their way reach this test's screens (not the next test's), then removes the geofences
     * the test added: the stub keeps its state for the whole run (the seeded "Home" stays).
     */
    @After
    fun removeAdded() {
        Jobs.settle()
        runCatching { fences().filterKeys { it != "Home" }.values.forEach { api("DELETE", "/assets/$assetId/geofences/" + it.getString("id")) } }
    }

    /** J20: "locate" sends a command request; the vehicle's answer comes back by push and refreshes the sheet. */
    @Test
    fun j20LocateVehicle() {
        // A device creates the manifest's startup provider (ProcessLifecycleOwner: is the app in front?) with the process.
        app.contentResolver.acquireContentProviderClient("com.callador.goldstar.androidx-startup")!!.close()
        // First visit: the "Vehicle location" hint covers the map; a tap on its target, the locate button, opens the vehicle panel.
        signIn()
        PreferenceStore(app).putBoolean("feature_discovery_enabled_last_location", true)
        val screen = Jobs.launch(FragmentWrapperActivity::class.java, Intent(app, FragmentWrapperActivity::class.java).putExtra("fragment_wrapper_extra", "HOME_MAP"))
        val f = screen.supportFragmentManager.fragments.filterIsInstance<CreateGeofenceFragment>().single()
        Jobs.waitFor { find(screen.window.decorView, TapTargetView::class.java) != null }
        val at = IntArray(2).also { f.map.getBinding()!!.firstFab.getLocationInWindow(it) }
        find(screen.window.decorView, TapTargetView::class.java)!!
            .run { dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 20f, at[1] + 20f, 0)); performClick() }
        Jobs.waitFor { f.vm.state == 1 && f.shown("Sonic Gray Pearl") != null }
        assertEquals(AppConfig.defaultZoom, f.map.googleMap().cameraPosition.zoom)
        val asked = api("GET", "/assets/$assetId").getString("locationLastReported")
        f.click(R.id.fab_locate)
        assertEquals("Locate vehicle", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals("Locating your vehicle…", f.binding.noteEditText.text.toString())
        Jobs.waitFor { api("GET", "/assets/$assetId").getString("locationLastReported") != asked }
        val answer = api("GET", "/assets/$assetId")
        val fix = answer.getJSONObject("lastLocation")
        val payload = JSONObject().put("assetId", assetId).put("status", "COMPLETED").put("timestamp", answer.getString("locationLastReported"))
            .put("latitude", fix.getDouble("lat")).put("longitude", fix.getDouble("lng")).put("address", fix.getJSONObject("address"))
        Robolectric.buildService(FirebaseNotificationMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("x").addData("code", "locate").addData("payload", payload.toString()).build())
        Jobs.waitFor { f.binding.noteEditText.text.toString() == "Vehicle location" }
        assertEquals(AppConfig.carLocationTitle, ShadowToast.getTextOfLatestToast())
        Jobs.waitFor { f.shown("As of")?.text == "As of " + DateTimeUtils.formatDateTimeShort(answer.getString("locationLastReported")) }
        assertNotNull(f.shown(fix.getJSONObject("address").getString("line1")))
    }

    /** J21: share sends the vehicle's address and map link; directions run from the phone's fix (needed first) to the vehicle. */
    @Test
    fun j21ShareLocationAndDirections() {
        locationOn()
        val f = openMap()
        f.click(R.id.directions)
        assertEquals("Your current location is not available yet.", dialogMessage())
        assertTrue(generateSequence { shadowOf(f.requireActivity()).nextStartedActivity }.none { it.action == Intent.ACTION_CHOOSER })
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 33.6846; longitude = -117.8265; time = System.currentTimeMillis() })
        Jobs.waitFor { f.map.getLastLatLng() != null }
        val car = api("GET", "/assets/$assetId").getJSONObject("lastLocation")
        val at = car.getDouble("lat").toString() + "," + car.getDouble("lng")
        f.click(R.id.share_location)
        val send = chosen(f.requireActivity())
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(text, text.startsWith("My vehicle's last known location : " + car.getJSONObject("address").getString("line1")))
        assertTrue(text, text.endsWith("http://maps.google.com/maps?q=loc:$at"))
        f.click(R.id.directions)
        val view = chosen(f.requireActivity())
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("http://maps.google.com/maps?f=d&hl=en&saddr=33.6846,-117.8265&daddr=$at&dirflg=d", view.dataString)
    }

    /** J34: the list loads the vehicle's geofences; a swiped row can be brought back, and otherwise is deleted on the server. */
    @Test
    fun j34ListSwipeToDeleteWithUndo() {
        signIn()
        seed("Gym", 33.6950, -117.8300)
        val (screen, list) = openList(2)
        Jobs.waitFor { !ShadowDialog.getLatestDialog().isShowing } // "Loading…" closes soon after the rows show
        swipe(list, 1)
        Jobs.waitFor { names(list) == listOf("Home") }
        assertEquals("Gym removed", snackbar(screen)!!.text.toString())
        screen.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        Jobs.waitFor { names(list) == listOf("Home", "Gym") }
        Jobs.waitFor(5) { snackbar(screen) == null }
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.isRecyclable) // the restored row's slide-in has ended
        assertTrue("Gym" in fences())
        swipe(list, 1)
        Jobs.waitFor { "Gym" !in fences() }
        assertEquals(listOf("Home"), names(list))
        DataBindingUtil.getBinding<GeofenceItemBinding>(list.getChildAt(0))!!.container.performClick()
        assertEquals("Home", Gson().fromJson(shadowOf(screen).nextStartedActivity.getStringExtra("geofence"), Geofence::class.java).name)
    }

    /** J35: a long press marks a spot, "create" draws a 1-mile geofence, a name (not a blank one) saves it, the slider resizes it. */
    @Test
    fun j35CreateByLongPressAndResize() {
        val f = openMap()
        val spot = f.map.googleMap().projection.fromScreenLocation(Point(200, 300))
        longPress(f)
        assertEquals(2, f.vm.state)
        f.click(R.id.create_geofence)
        assertEquals("1 mi", f.binding.footerText.text.toString())
        f.name("   ")
        Jobs.waitFor(2) { snackbar(f.requireActivity()) != null }
        assertEquals("Please enter a name for the geofence", snackbar(f.requireActivity())!!.text.toString())
        assertNull(f.vm.geofence!!.id)
        f.name("Office")
        Jobs.waitFor { f.vm.geofence?.id != null }
        assertEquals(spot.latitude, fence("Office").getCenter()!!.latitude, 1e-6)
        assertEquals(1.0, fence("Office").getWidth() / 1610, 0.01)
        val created = f.vm.geofence
        drag(f.binding.seekBar, 15)
        assertEquals("2 mi", f.binding.footerText.text.toString())
        Jobs.waitFor { f.vm.geofence !== created }
        assertEquals(2.0, fence("Office").getWidth() / 1610, 0.01)
        assertEquals(spot.longitude, fence("Office").getCenter()!!.longitude, 1e-6)
        assertEquals(listOf("Home", "Office"), f.vm.geofences.map { it.name })
    }

    /** J35 by place search: the picked place centres the geofence and names it. */
    @Test
    fun placeSearchNamesAndCentresTheGeofence() {
        val f = openMap()
        f.binding.includedBinding.searchEt.performClick()
        val search = shadowOf(f.requireActivity()).nextStartedActivityForResult
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shadowOf(f.requireActivity()).receiveResult(search.intent, Activity.RESULT_OK, Intent()
            .putExtra(Autocomplete.EXTRA_NAME, "Irvine Spectrum Center").putExtra(Autocomplete.EXTRA_ADDRESS, "670 Spectrum Center Dr, Irvine, CA 92618")
            .putExtra(Autocomplete.EXTRA_LAT, 33.6506).putExtra(Autocomplete.EXTRA_LNG, -117.7437))
        assertEquals("670 Spectrum Center Dr, Irvine, CA 92618", f.binding.includedBinding.searchEt.text.toString())
        f.click(R.id.create_geofence)
        assertEquals("Irvine Spectrum Center", f.binding.noteEditText.text.toString())
        f.click(R.id.create_geofence)
        Jobs.waitFor { "Irvine Spectrum Center" in fences() }
        assertEquals(-117.7437, fence("Irvine Spectrum Center").getCenter()!!.longitude, 1e-6)
    }

    /** J36: a geofence opened from the list's edit icon is renamed and resized on the map, then deleted; each is on the server once the map reports it done. */
    @Test
    fun j36EditAndDeleteOnMap() {
        signIn()
        seed("Gym", 33.6950, -117.8300)
        val (screen, list) = openList(2)
        DataBindingUtil.getBinding<GeofenceItemBinding>(list.getChildAt(1))!!.clearIcon.performClick()
        val f = openMap(Jobs.next(screen))
        // The map has taken the geofence from its intent and shows it, its name locked.
        Jobs.waitFor { f.requireActivity().intent.getStringExtra("geofence") == null && f.vm.state == 3 && !f.binding.noteEditText.isEnabled }
        assertEquals("Gym", f.binding.noteEditText.text.toString())
        f.click(R.id.create_geofence)
        assertTrue(f.binding.noteEditText.isEnabled)
        val named = f.vm.geofence
        f.name("Gym North")
        // Done: the progress dialog has closed and the map holds the server's answer. The name locks again only when
        // the update's status reaches the screen: the list the map fetched on opening can answer in the same moment,
        // and the view model's postValue then hands on only the later status.
        Jobs.waitFor { f.settled() && f.vm.geofence !== named }
        assertEquals(setOf("Home", "Gym North"), fences().keys)
        assertEquals("Gym North", f.binding.noteEditText.text.toString())
        val renamed = f.vm.geofence
        drag(f.binding.seekBar, 15)
        assertEquals("2 mi", f.binding.footerText.text.toString())
        Jobs.waitFor { f.settled() && f.vm.geofence !== renamed }
        assertEquals(2.0, fence("Gym North").getWidth() / 1610, 0.01)
        assertEquals(33.6950, fence("Gym North").getCenter()!!.latitude, 1e-6)
        f.click(R.id.create_geofence)
        f.click(R.id.delete_geofence)
        confirm()
        // Done: the dialog has closed and the map has gone back to no selection.
        Jobs.waitFor { f.settled() && f.vm.state == 0 }
        assertEquals(setOf("Home"), fences().keys)
    }

    /** A delete that fails offline shows the error snackbar and keeps the geofence; one already gone shows the failure dialog. */
    @Test
    fun failedDeletesAreReported() {
        signIn()
        val id = seed("Gym", 33.6950, -117.8300)
        val f = openMap(Intent().putExtra("geofence", Gson().toJson(fence("Gym"))))
        Jobs.waitFor { f.vm.state == 3 && f.vm.geofence?.name == "Gym" }
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        f.click(R.id.create_geofence)
        f.click(R.id.delete_geofence)
        confirm()
        Jobs.waitFor { snackbar(f.requireActivity()) != null }
        assertEquals(app.getString(R.string.snackbar_error_message), snackbar(f.requireActivity())!!.text.toString())
        assertTrue("Gym" in fences())
        connectivity.setActiveNetworkInfo(network)
        api("DELETE", "/assets/$assetId/geofences/$id")
        f.click(R.id.delete_geofence)
        confirm()
        Jobs.waitFor { dialogMessage() == app.getString(R.string.error_geofence_failed) }
    }

    /** At the limit (AppConfig.maxGeofenceCount, 3) the list's add button and the map's create both say so instead of going on. */
    @Test
    fun geofenceLimitIsEnforced() {
        signIn()
        seed("Gym", 33.6950, -117.8300)
        seed("Park", 33.6900, -117.8200)
        val (screen, _) = openList(3)
        screen.findViewById<View>(R.id.btn_add)!!.performClick()
        assertEquals("You can have at most 3 geofences.", dialogMessage())
        assertTrue(generateSequence { shadowOf(screen).nextStartedActivity }.none { it.component?.className == FragmentWrapperActivity::class.java.name })
        val f = openMap()
        longPress(f)
        f.click(R.id.create_geofence)
        assertEquals("You can have at most 3 geofences.", dialogMessage())
        assertEquals(2, f.vm.state)
        assertEquals(3, fences().size)
    }

    /** J37: the toolbar menu switches the map type, kept as "map_type" for the next map; the locate button centres on the phone. */
    @Test
    fun j37MapTypeAndMyLocation() {
        locationOn()
        val f = openMap()
        f.binding.includedBinding.mainToolbar.menu.performIdentifierAction(R.id.action_satellite, 0)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, f.map.getMapType())
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, PreferenceStore(app).getIntOrDefault("map_type", 0))
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 33.6846; longitude = -117.8265; time = System.currentTimeMillis() })
        Jobs.waitFor { f.map.getLastLatLng() != null }
        f.map.getBinding().firstFab.performClick()
        assertEquals(33.6846, f.map.googleMap().cameraPosition.target.latitude, 1e-9)
        assertEquals(-117.8265, f.map.googleMap().cameraPosition.target.longitude, 1e-9)
        val again = openMap()
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, again.map.getMapType())
        again.binding.includedBinding.mainToolbar.menu.performIdentifierAction(R.id.action_map, 0)
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, PreferenceStore(app).getIntOrDefault("map_type", 0))
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val session get() = (app as BaseApplication).apiClient
    private val assetId get() = session.currentAccount!!.asset!!.id!!
    private val CreateGeofenceFragment.vm get() = ViewModelProvider(this)[GeofenceViewModel2::class.java]
    private val CreateGeofenceFragment.map get() = childFragmentManager.fragments.filterIsInstance<GeofenceMapFragment2>().single()
    private fun BaseMapFragment.googleMap() =
        BaseMapFragment::class.java.getDeclaredMethod("getGoogleMap").apply { isAccessible = true }.invoke(this) as GoogleMap
    private fun CreateGeofenceFragment.click(id: Int) = binding.root.findViewById<View>(id)!!.performClick()
    private fun CreateGeofenceFragment.name(text: String) = binding.noteEditText.run { setText(text); onEditorAction(EditorInfo.IME_ACTION_DONE) }
    /** The map's progress dialog is closed. */
    private fun CreateGeofenceFragment.settled() = !dialogs.isInfoDialogShowing()
    private fun CreateGeofenceFragment.shown(prefix: String) = find(binding.root, TextView::class.java) { it.isShown && it.text.startsWith(prefix) }

    private fun signIn() {
        if (session.currentAccount?.asset != null) return
        Jobs.launch(HomeActivity::class.java, Jobs.signIn())
        Jobs.waitFor { session.currentAccount?.asset != null }
        PreferenceStore(app).putBoolean("feature_discovery_enabled_last_location", false)
    }

    /** Opens the map screen as the app does (FragmentWrapperActivity, HOME_MAP) once the vehicle and its geofences are in. */
    private fun openMap(extras: Intent = Intent()): CreateGeofenceFragment {
        signIn()
        val screen = Jobs.launch(FragmentWrapperActivity::class.java,
            extras.setClass(app, FragmentWrapperActivity::class.java).putExtra("fragment_wrapper_extra", "HOME_MAP"))
        val f = screen.supportFragmentManager.fragments.filterIsInstance<CreateGeofenceFragment>().single()
        Jobs.waitFor { f.vm.asset != null && f.vm.geofences.isNotEmpty() && f.vm.state != 0 }
        return f
    }

    /** The geofence list (opened from the account menu), once [rows] rows are in. */
    private fun openList(rows: Int): Pair<GeofenceActivity, RecyclerView> {
        val screen = Jobs.launch(GeofenceActivity::class.java, Intent(app, GeofenceActivity::class.java))
        return screen to screen.findViewById<RecyclerView>(R.id.recycler_view)!!.also { list -> Jobs.waitFor { names(list)?.size == rows } }
    }

    private fun names(list: RecyclerView) = (list.adapter as? GeofenceAdapter)?.geofences?.map { it.name }
    private fun locationOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).run { setLocationEnabled(true); setProviderEnabled(LocationManager.GPS_PROVIDER, true) }
    }

    /** The intent inside the chooser the screen started. */
    private fun chosen(activity: Activity): Intent {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    private fun snackbar(activity: Activity) =
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.takeIf { it.isShown }

    private fun <T : View> find(v: View, type: Class<T>, test: (T) -> Boolean = { true }): T? =
        if (type.isInstance(v) && test(type.cast(v))) type.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type, test) } }

    /** A finger down at the first point, moving through the others, up at the last (after [hold] ms down). */
    private fun touch(view: View, vararg points: Pair<Float, Float>, hold: Long = 0) {
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            if (i == points.lastIndex && hold > 0) Jobs.waitFor(2) { SystemClock.uptimeMillis() - t > hold }
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis() + i * 20L, action, x, y, 0))
        }
        Jobs.waitFor(1) { true }
    }

    private fun longPress(f: CreateGeofenceFragment) = touch(find(f.requireView(), MapView::class.java)!!, 200f to 300f, 200f to 300f, hold = 1000)

    private fun drag(bar: SeekBar, progress: Int) {
        val y = bar.height / 2f
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * progress / bar.max.toFloat()
        touch(bar, bar.paddingLeft.toFloat() to y, x / 2 to y, x to y)
    }

    /** Swipes the row at [position] to the left, as a finger does, and lets the row slide out. */
    private fun swipe(list: RecyclerView, position: Int) {
        val y = list.getChildAt(position).run { top + height / 2f }
        touch(list, *(0..10).map { list.width * (0.95f - it * 0.09f) to y }.toTypedArray())
        Jobs.waitFor(1) { false.not() }
    }

    private fun api(method: String, path: String, body: JSONObject? = null): JSONObject {
        val c = URL(StubServer.url + "/api/v0/rest" + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("X-Nspire-UserToken", session.currentAccount!!.token)
        if (body != null) c.apply { doOutput = true; setRequestProperty("Content-Type", "application/json") }.outputStream.use { it.write(body.toString().toByteArray()) }
        return JSONObject((if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText())
    }

    /** The vehicle's geofences on the server, by name. */
    private fun fences(): Map<String, JSONObject> = api("GET", "/assets/$assetId/geofences").getJSONArray("content")
        .let { a -> (0 until a.length()).map { a.getJSONObject(it) }.associateBy { it.getString("name") } }

    private fun fence(name: String): Geofence = Gson().fromJson(fences().getValue(name).toString(), Geofence::class.java)
    /** Adds a square geofence (0.004° a side) on the server, as another phone would; returns its id. */
    private fun seed(name: String, lat: Double, lng: Double): String {
        val corner = { d: Double -> JSONObject().put("lat", lat + d).put("lng", lng - d) }
        return api("POST", "/assets/$assetId/geofences", JSONObject().put("name", name)
            .put("shape", JSONObject().put("type", "RECTANGLE").put("point1", corner(0.002)).put("point2", corner(-0.002)))).getString("id")
    }
}
