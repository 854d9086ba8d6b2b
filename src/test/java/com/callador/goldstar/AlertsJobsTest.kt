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
import app.config.AppConfig
import app.map.BaseMapFragment
import app.ui.binding.ToolbarAlertBaseBinding
import com.callador.goldstar.alerts.AlertLocationFragment
import com.callador.goldstar.home.view.HomeActivity
import com.google.android.gms.maps.GoogleMap
import org.junit.After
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

    @Before
    fun server() { StubServer.pointAppConfig(); org.robolectric.shadows.ShadowLog.stream = System.out }

    @After
    fun pageSize() { AppConfig.maxGeofences = 50 }

    /** J28: the alert history pages through the server's alert events as the list is scrolled to its end. */
    @Test
    fun j28AlertHistoryPages() {
        AppConfig.maxGeofences = 5
        val history = openHistory()
        val items = history.alertItems
        Jobs.waitFor { items.size == 5 }
        repeat(2) {
            val list = history.binding.itemList
            list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
            val before = items.size
            Jobs.waitFor { items.size > before }
        }
        // 12 alert events for the week (geofence and speed), each once and in order.
        assertEquals(12, items.size)
        assertEquals(setOf("GEO_ENTER", "GEO_EXIT", "SPEED"), items.map { it.alertCode }.toSet())
        assertEquals(items.map { it.timestamp }.sorted(), items.map { it.timestamp }.distinct())
    }

    /** J30: a tapped alert opens on the map: its title, place and time, a marker at its spot, map type from the menu. */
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
        assertEquals(screen.getString(R.string.lbl_geofence_exit), screen.supportActionBar!!.title)
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.map_fragment) as AlertLocationFragment
        val map = BaseMapFragment::class.java.getDeclaredMethod("getGoogleMap").apply { isAccessible = true }.invoke(fragment) as GoogleMap
        assertEquals(alert.location.lat!!, map.cameraPosition.target.latitude, 1e-6)
        shadowOf(screen).clickMenuItem(R.id.map_type_satellite)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, fragment.getMapType())
    }

    private val session get() = (RuntimeEnvironment.getApplication() as BaseApplication).apiClient

    private fun openHistory(): AlertHistoryFragment {
        Jobs.launch(HomeActivity::class.java, Jobs.signIn())
        Jobs.waitFor { session.currentAccount?.asset != null }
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
