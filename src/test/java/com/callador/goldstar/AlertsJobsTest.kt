package com.callador.goldstar

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import alert.ui.AlertHistoryFragment
import alert.ui.AlertsListFragment
import com.callador.goldstar.firebase.FirebaseNotificationMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import java.net.HttpURLConnection
import java.net.URL
import app.config.AppConfig
import app.map.BaseMapFragment
import app.ui.binding.ToolbarAlertBaseBinding
import com.callador.goldstar.alerts.AlertLocationFragment
import com.callador.goldstar.home.view.HomeActivity
import com.google.android.gms.maps.GoogleMap
import org.junit.After
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.json.JSONObject
import app.ui.binding.SettingsBaseBinding
import com.callador.goldstar.alerts.alertSettings.AlertsSettingActivity
import app.ui.binding.AbstractRefreshBinding
import com.callador.goldstar.alerts.AlertLocationActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AlertsJobsTest {

    private val NS = "vehicleFinance.GoldStarConnect"

    @Before
    fun server() { StubServer.pointAppConfig(); org.robolectric.shadows.ShadowLog.stream = System.out }

    @After
    fun pageSize() { AppConfig.maxGeofences = 50 }

    /** J28: the alert history pages through the server's alert events as the list is scrolled to its end. */
    @Test
    fun j30AlertOnMap() {
        val history = openHistory()
        Jobs.waitFor { history.alertItems.isNotEmpty() }
        val alert = history.alertItems[0]
        history.binding.itemList.getChildAt(0).findViewById<View>(R.id.primaryText)!!.performClick()
        val intent = Jobs.next(history.requireActivity())
        Jobs.assertOpens(AlertLocationActivity::class.java, intent)
        val screen = Jobs.launch(AlertLocationActivity::class.java, intent)
        shot(screen, "j30")
        val details = Jobs.binding<ToolbarAlertBaseBinding>(screen).mAlertBottomDetails
        assertEquals(alert.address, details.subtitleText.text.toString())
        val title = mapOf("GEO_ENTER" to R.string.lbl_geofence_enter, "GEO_EXIT" to R.string.lbl_geofence_exit, "SPEED" to R.string.lbl_speeding)
        assertEquals(screen.getString(title.getValue(alert.alertCode)), screen.supportActionBar!!.title)
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.map_fragment) as AlertLocationFragment
        val map = BaseMapFragment::class.java.getDeclaredMethod("getGoogleMap").apply { isAccessible = true }.invoke(fragment) as GoogleMap
        assertEquals(alert.location.lat!!, map.cameraPosition.target.latitude, 1e-6)
        shadowOf(screen).clickMenuItem(R.id.map_type_satellite)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, fragment.getMapType())
    }

    /** J29: the home dashboard's recent alerts card reloads from the server when a new-alert push arrives. */
    @Test
    fun j29RecentAlertsCardRefreshedByNewAlert() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(c: android.content.Context, i: Intent) { val u = i.getParcelableExtra<com.android.consumerapp.model.user.UserAccount>("USER_ACCOUNT"); println("DBG bc ${i.action} u=${u?.asset?.id} eq=${u == session.loadAccount()} sel=${session.currentAccount?.asset?.id}") }
        }, android.content.IntentFilter("INTENT_ACCOUNT_SWITCHED").apply { addAction("intent_refresh_alert") })
        val home = signedInHome()
        val card = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<AlertsListFragment>().single()
        try { Jobs.waitFor { card.alertItems.size == 3 } } finally { println("DBG n=${card.alertItems.size} geo=${card.viewModel.getGeofences().value} al=${card.viewModel.getAlerts().value?.content?.size} f=${card.viewModel.getFailure().value} vis=${card.isVisible} net=${app.util.AppUtils2.isNetworkConnected(card.context)}") }
        shot(home, "j29")
        assertTrue(card.alertItems.any { it.alertCode.startsWith("GEO_") })
        // Geofence alerts are turned off elsewhere (another device); the next new-alert push refreshes the card.
        stub("PUT", "/api/v0/rest/preferences/$NS/GeofenceAlert.pushNotification", "{\"value\":false}")
        try {
            push(mapOf("code" to "SpeedAlert", "payload" to "{\"assetId\":\"a-101\"}"))
            Jobs.waitFor { card.alertItems.none { it.alertCode.startsWith("GEO_") } }
            assertEquals(listOf("SPEED", "SPEED"), card.alertItems.map { it.alertCode })
            assertEquals(2, card.binding.recyclerView.adapter!!.itemCount)
        } finally {
            stub("PUT", "/api/v0/rest/preferences/$NS/GeofenceAlert.pushNotification", "{\"value\":true}")
        }
    }

    /** J31: alert preferences load from the server; switching geofence alerts off and delivery to push is saved on back. */
    private fun leave(screen: AlertsSettingActivity) {
        screen.onBackPressedDispatcher.onBackPressed()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        repeat(2) { prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick() }
        assertFalse(prompt.isShowing)
        screen.onBackPressedDispatcher.onBackPressed()
        Jobs.waitFor { screen.isFinishing }
    }

    private fun prefs(): Map<String, String> {
        val content = JSONObject(stub("GET", "/api/v0/rest/preferences/$NS")).getJSONArray("content")
        return (0 until content.length()).map { content.getJSONObject(it) }.associate { it.getString("key") to it.getString("value") }
    }

    private fun push(data: Map<String, String>, title: String? = null) {
        val service = Robolectric.setupService(FirebaseNotificationMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("goldstar@fcm").setData(data).build())
    }

    /** A call to the stub server as the signed-in user, as another client of the same account would make. */
    private fun stub(method: String, path: String, body: String? = null): String {
        val c = URL(StubServer.url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("X-Nspire-UserToken", session.currentAccount!!.token)
        c.setRequestProperty("Content-Type", "application/json")
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
        return c.inputStream.bufferedReader().readText()
    }

    private fun signedInHome(): HomeActivity {
        val si = Jobs.signIn()
        println("DBG after signin cur=${session.currentAccount?.asset?.id} accts=${session.getAccounts().map { it.isSelected.toString() + it.asset?.id }}")
        val home = Jobs.launch(HomeActivity::class.java, si)
        println("DBG after home cur=${session.currentAccount?.asset?.id} accts=${session.getAccounts().map { it.isSelected.toString() + it.asset?.id }}")
        Jobs.waitFor { session.currentAccount?.asset != null }
        fun tree(fm: androidx.fragment.app.FragmentManager, d: String): String = fm.fragments.joinToString { d + it.javaClass.simpleName + "[" + tree(it.childFragmentManager, "") + "]" }
        println("DBG tree " + tree(home.supportFragmentManager, ""))
        return home
    }

    private val session get() = (RuntimeEnvironment.getApplication() as BaseApplication).apiClient

    private fun openHistory(): AlertHistoryFragment {
        signedInHome()
        val wrapper = Jobs.launch(FragmentWrapperActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FragmentWrapperActivity::class.java).putExtra("fragment_wrapper_extra", "ALERTS"))
        return wrapper.supportFragmentManager.fragments.filterIsInstance<AlertHistoryFragment>().single()
    }

    private fun shot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File(System.getProperty("project.dir") ?: ".", "target/screens").apply { mkdirs() }
        FileOutputStream(File(dir, "$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name: " + texts(root))
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
