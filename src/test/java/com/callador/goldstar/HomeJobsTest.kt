/*
 * Robolectric tests that drive the signed-in home screen: bottom tabs and back navigation, alert
 * notification and splash deep links, dashboard cards and the dealer-dependent payments card,
 * per-account vehicle tabs with battery badges and map markers, and adding, switching, removing
 * and logging out of accounts. Each test signs in through Jobs, launches activities from the
 * intents the app started, and polls for asynchronous results with Jobs.waitFor. Before every test
 * AppConfig is pointed at StubServer, and Jobs.settle runs after each one. The private helpers
 * search the decor view tree for shown text, clickable ancestors or the first view of a type, and
 * send synthetic touch gestures.
 */
package com.callador.goldstar

import alert.ui.AlertHistoryFragment
import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.config.CallerType
import app.dashboard.VehicleTripsFragment
import app.galrivo.estimate.ServiceTabsFragment
import app.ui.AccountFragment
import app.ui.binding.FormBaseBinding2
import app.util.NotificationHelper
import com.callador.goldstar.account.view.MultiAccountActivity
import com.callador.goldstar.data.DataCache
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.home.view.HomeActivity
import com.callador.goldstar.home.view.HomeDashboardFragment
import com.callador.goldstar.signin.view.SignInActivity
import com.callador.goldstar.splashscreen.SplashScreenActivity
import com.callador.goldstar.welcome.WelcomeScreenActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A tall screen, so the account menu's rows are all laid out without scrolling. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class HomeJobsTest {

    /**
     * Runs before every test; j18DealerDecidesPaymentsCard changes AppConfig.automotiveUrl partway
     * through, and this call runs again before the next test.
     */
    @Before
    fun server() = StubServer.pointAppConfig()

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun settle() = Jobs.settle()

    /** J17: sign-in opens home on the dashboard; each bottom tab shows its screen alone; back returns to the dashboard, then leaves. */
    @Test
    fun j17HomeTabs() {
        // Jobs.signIn returns the intent that sign-in started; it is checked to target
        // HomeActivity and then used to launch home, so home starts as sign-in would start it.
        val intent = Jobs.signIn()
        Jobs.assertOpens(HomeActivity::class.java, intent)
        val home = Jobs.launch(HomeActivity::class.java, intent)
        // The 12.6v battery text appears only once vehicle data has loaded, so tabs are inspected
        // after that.
        Jobs.waitFor { shown(home, "12.6v") }
        // A single entry means every other tab_ fragment is hidden, not merely covered.
        assertEquals(listOf(HomeDashboardFragment::class.java), visibleTabs(home))
        val tabs = listOf(R.id.nav_activity to VehicleTripsFragment::class.java, R.id.nav_service to ServiceTabsFragment::class.java,
            R.id.nav_alerts to AlertHistoryFragment::class.java, R.id.nav_account to AccountFragment::class.java)
        // Each click waits until only the new tab's fragment is visible, so the next click starts
        // from a settled state.
        for ((id, type) in tabs) {
            home.findViewById<View>(id)!!.performClick()
            Jobs.waitFor { visibleTabs(home) == listOf(type) }
        }
        // The loop ends on the account tab; the first back press returns to the dashboard instead
        // of finishing.
        home.onBackPressedDispatcher.onBackPressed()
        Jobs.waitFor { visibleTabs(home) == listOf(HomeDashboardFragment::class.java) }
        assertEquals(R.id.nav_dashboard, home.findViewById<BottomNavigationView>(R.id.homeNav)!!.selectedItemId)
        // On the dashboard, back finishes the activity; isFinishing is read at once, with no wait.
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    /** J17: a home alert notification opens home ("action_open_map", extra_default_home_screen=3) on the alerts tab. */
    @Test
    fun j17AlertNotificationOpensAlertsTab() {
        Jobs.signIn()
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted before posting; single() then fails the test if zero or
        // several notifications were posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NotificationHelper.showNotification(app, "Speed alert: 82 mph", "2021 Honda Civic", NotificationHelper.typeHome)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // savedIntent is the intent wrapped in the notification's PendingIntent, which is what a
        // tap would deliver.
        val push = shadowOf(notification.contentIntent).savedIntent
        assertEquals("action_open_map", push.action)
        assertEquals(3, push.getIntExtra("extra_default_home_screen", -1))
        val home = Jobs.launch(HomeActivity::class.java, push)
        Jobs.waitFor { visibleTabs(home) == listOf(AlertHistoryFragment::class.java) }
        assertEquals(R.id.nav_alerts, home.findViewById<BottomNavigationView>(R.id.homeNav)!!.selectedItemId)
    }

    /** J17 + J01 (logged in): with a stored session the splash opens home, forwarding the action it was launched with. */
    @Test
    fun j17SplashForwardsLaunchActionToHome() {
        // Only the side effects of signing in are needed here; the returned intent is dropped.
        Jobs.signIn()
        // Until sign-in itself marks the session (auth branch), as a signed-in user's preferences hold it.
        PreferenceStore(RuntimeEnvironment.getApplication()).putBoolean("is_logged_in", true)
        // The splash gets an intent with only an action and no target class.
        val splash = Jobs.launch(SplashScreenActivity::class.java, Intent("action_open_map"))
        // Jobs.next returns the intent the splash started next; its action must equal the one the
        // splash was launched with.
        val home = Jobs.next(splash)
        Jobs.assertOpens(HomeActivity::class.java, home)
        assertEquals("action_open_map", home.action)
    }

    /** J18: the dashboard shows the vehicle card, the recovery card and recent alerts; the dealer is kept on the account and, without BelnoRo, the payments card hides. */
    @Test
    fun j18Dashboard() {
        val home = Jobs.launch(HomeActivity::class.java, Jobs.signIn())
        // The battery text and the alert row are awaited together, since they can arrive at
        // different times.
        Jobs.waitFor { shown(home, "12.6v") && shown(home, "Geofence Exit") }
        assertTrue(shown(home, "Sonic Gray Pearl 2021 Honda Civic"))
        assertTrue(shown(home, "14 Starling Ct, Irvine, CA, 92614"))
        assertTrue(shown(home, "Vehicle stolen?"))
        // The dealer is attached to the account asynchronously, so the test waits for myDealer
        // before reading its name.
        Jobs.waitFor { home.userAccountManager.getCurrentAccount()?.myDealer != null }
        assertEquals("GoldStar Honda of Irvine", home.userAccountManager.getCurrentAccount()!!.myDealer!!.dealershipName)
        // Checked only after the dealer is known, so the hidden card reflects the dealer and not
        // an unloaded state.
        assertFalse(shown(home, "Payments"))
    }

    /** J18: a BelnoRo dealer shows the payments card; when the dealer cannot be loaded, the account gets an empty dealer and the card hides. */
    @Test
    fun j18DealerDecidesPaymentsCard() {
        // The controller is kept so home can be paused and resumed later; signing in as the second
        // user selects an account whose dealer shows the payments card.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Jobs.signIn("jlee", "Harbor#2031")).setup()
        Jobs.waitFor { home.get().userAccountManager.getCurrentAccount()?.myDealer?.dealershipName == "Orange Coast Ford" }
        assertTrue(shown(home.get(), "Payments"))
        // The next dealer fetch goes to a path on the stub server named unreachable and is
        // expected to fail.
        AppConfig.automotiveUrl = StubServer.url + "/unreachable"
        // Pausing and resuming home makes it fetch the dealer again, now from that URL.
        home.pause().resume()
        // After the failure the account holds a dealer with an empty name rather than null, so the
        // wait compares against "".
        Jobs.waitFor { home.get().userAccountManager.getCurrentAccount()?.myDealer?.dealershipName == "" }
        assertFalse(home.get().userAccountManager.getCurrentAccount()!!.myDealer!!.isBelnoRoSupported)
        assertFalse(shown(home.get(), "Payments"))
    }

    /** J19: the "+" tab's card adds an account; its card shows its vehicle, a red battery badge and both vehicles' markers; the vehicle's marker opens the home map; the first tab switches back. */
    @Test
    fun j19VehicleCardsAndAccountTabs() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, Jobs.signIn()).setup()
        Jobs.waitFor { shown(home.get(), "12.6v") }
        // The first TabLayout in the tree has one tab per account plus the add tab, so two tabs
        // means one account.
        val tabs = first(home.get().window.decorView, TabLayout::class.java)!!
        assertEquals(2, tabs.tabCount)
        // With a single account, tab 1 is the add tab.
        tabs.getTabAt(1)!!.view.performClick()
        Jobs.waitFor { shown(home.get(), "Add account") }
        click(home.get(), "Add account")
        val add = Jobs.next(home.get())
        // caller_id carries a CallerType ordinal; this add uses ADD_SELECT_ACCOUNT, while the
        // accounts list uses ADD_ACCOUNT.
        assertEquals(CallerType.ADD_SELECT_ACCOUNT.ordinal, add.getIntExtra("caller_id", -1))
        // Home is paused and stopped while sign-in runs, restarted before the result arrives and
        // resumed after it, the order a covered activity goes through.
        home.pause().stop()
        val signIn = signInToAdd(add)
        home.restart()
        // The sign-in screen's result code and intent are delivered to home as the result of the
        // add intent.
        shadowOf(home.get()).receiveResult(add, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
        home.resume()
        Jobs.waitFor { shown(home.get(), "11.5v") }
        assertTrue(shown(home.get(), "Still Night 2020 Honda Accord"))
        // The added account gets its own tab, so there are now three, and its tab at position 1 is
        // selected.
        assertEquals(3, tabs.tabCount)
        assertEquals(1, tabs.selectedTabPosition)
        // 11.5 V is below the 11.7 V warning threshold, so the badge is red.
        assertBadge(home.get(), "11.5v", R.color.battery_red)
        val map = first(home.get().window.decorView, MapView::class.java)!!
        // Both accounts' vehicle positions appear as markers on the one map.
        assertEquals(setOf(LatLng(33.676, -117.889), LatLng(33.69943, -117.84352)), markers(map).map { it.position }.toSet())
        // Two identical points give a down then an up 20 ms later at the map's centre, a tap.
        gesture(map, List(2) { map.width / 2f to map.height / 2f })
        val wrapper = Jobs.next(home.get())
        Jobs.assertOpens(FragmentWrapperActivity::class.java, wrapper)
        assertEquals("HOME_MAP", wrapper.getStringExtra("fragment_wrapper_extra"))
        assertEquals(1, wrapper.getIntExtra("ACCOUNT_TYPE", -1))
        tabs.getTabAt(0)!!.view.performClick()
        Jobs.waitFor { shown(home.get(), "12.6v") }
        // Switching back to tab 0 makes the first signed-in account the loaded one again.
        assertEquals("anguyen", home.get().userAccountManager.loadAccount()?.identity?.user?.username)
        // 12.6 V is above the 12.2 V healthy threshold, so the badge is green.
        assertBadge(home.get(), "12.6v", R.color.battery_green)
    }

    /** J19: the battery badge is green from batteryHealthyThreshold (12.2 V), yellow between, red at batteryWarningThreshold (11.7 V) and below, as a low-battery push updates it. */
    @Test
    fun j19BatteryBadgeFollowsThresholds() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java, Jobs.signIn()).setup()
        Jobs.waitFor { shown(controller.get(), "12.6v") }
        // Back on home, the card is made again for the account, which now holds its vehicle.
        val home = controller.pause().resume().get()
        Jobs.waitFor { shown(home, "12.6v") }
        // No voltage may be cached yet; an empty map is installed so the test can write into it.
        if (DataCache.INSTANCE.dataLiveData.get() == null) DataCache.INSTANCE.dataLiveData.set(HashMap<String, Double>())
        // The map is changed in place; each broadcast below makes home read the value stored for
        // a-101 again.
        @Suppress("UNCHECKED_CAST") val voltages = DataCache.INSTANCE.dataLiveData.get() as HashMap<String, Double>
        // 12.2 equals the healthy threshold and must be green, 12.1 lies between the thresholds
        // and is yellow, 11.7 equals the warning threshold and must be red, so both boundaries are
        // checked.
        for ((volts, colour) in listOf(12.2 to R.color.battery_green, 12.1 to R.color.battery_yellow, 11.7 to R.color.battery_red)) {
            voltages["a-101"] = volts
            // The local broadcast a low-battery alert sends; home updates the card of the vehicle
            // named by asset_id.
            LocalBroadcastManager.getInstance(home).sendBroadcast(Intent("intent_new_alert").putExtra("asset_id", "a-101"))
            // String interpolation prints 12.2 as "12.2v", the card's text format.
            Jobs.waitFor { shown(home, "${volts}v") }
            assertBadge(home, "${volts}v", colour)
        }
    }

    /** J22: from the Account tab's "Accounts" row: add a second account through sign-in, switch to it, remove it by swiping its row; home hears of the switch. */
    @Test
    fun j22AccountsListAddSwitchRemove() {
        val list = openAccountsList()
        // The floating button starts the add-account flow.
        list.findViewById<View>(R.id.floatingButton)!!.performClick()
        val add = Jobs.next(list)
        assertEquals(CallerType.ADD_ACCOUNT.ordinal, add.getIntExtra("caller_id", -1))
        val signIn = signInToAdd(add)
        shadowOf(list).receiveResult(add, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
        Jobs.waitFor { shown(list, "Still Night 2020 Honda Accord") }
        // Tapping the added account's row loads it at once, so no wait is needed.
        click(list, "jlee")
        assertEquals("jlee", list.userAccountManager.loadAccount()?.identity?.user?.username)

        val rows = first(list.window.decorView, RecyclerView::class.java)!!
        // The first row must be the added account, since deleting it has to leave only the
        // original account.
        val row = rows.getChildAt(0)
        // Eleven points from the right edge to x = 0 at the row's vertical centre: a down, nine
        // moves and an up.
        gesture(rows, (0..10).map { k -> rows.width * (1 - k / 10f) to row.top + row.height / 2f }) // swipe left
        // The confirmation dialog's delete action is its negative button.
        confirmDialog(DialogInterface.BUTTON_NEGATIVE) // "Delete"
        Jobs.waitFor { !shown(list, "jlee") }
        assertEquals(listOf("anguyen"), list.userAccountManager.getAccounts().map { it.identity?.user?.username })
        // Deleting the loaded account leaves the remaining one selected.
        assertTrue(list.userAccountManager.loadAccount()!!.isSelected)
        list.onBackPressedDispatcher.onBackPressed()
        // Leaving the list sets a result intent that tells home the account changed.
        assertTrue(shadowOf(list).resultIntent.getBooleanExtra("INTENT_ACCOUNT_SWITCHED", false))
    }

    /** J22: adding the account already on the device is refused on the add screen, which stays open. */
    @Test
    fun j22AddingTheSameAccountAgainIsRefused() {
        val list = openAccountsList()
        list.findViewById<View>(R.id.floatingButton)!!.performClick()
        // Signs in again as the account that is already on the device.
        val signIn = signIn(Jobs.next(list), Jobs.USER, Jobs.PASSWORD)
        Jobs.waitFor { shown(signIn, "This account has already been added.") }
        // The refusal leaves the add screen open and the account count at one.
        assertFalse(signIn.isFinishing)
        assertEquals(1, list.userAccountManager.getAccounts().size)
    }

    /** J11: log out from the accounts list menu: confirm, every account and preference is dropped and the app restarts at the launcher, which shows the welcome screen. */
    @Test
    fun j11LogOutFromAccountsMenu() {
        val list = openAccountsList()
        // Selects the logout item as the options menu would.
        shadowOf(list).clickMenuItem(R.id.menu_logout)
        confirmDialog()
        val restart = Jobs.next(list)
        Jobs.assertOpens(SplashScreenActivity::class.java, restart)
        // FLAG_ACTIVITY_CLEAR_TASK makes the restart drop the whole back stack.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(list.userAccountManager.getAccounts().isEmpty())
        assertFalse(PreferenceStore(list).getBoolean("is_logged_in"))
        // Launching the splash from the restart intent shows where a logged-out user lands.
        Jobs.assertOpens(WelcomeScreenActivity::class.java, Jobs.next(Jobs.launch(SplashScreenActivity::class.java, restart)))
    }

    /** J11: "Sign out" on the Account tab logs out the same way. */
    @Test
    fun j11SignOutFromAccountTab() {
        val home = Jobs.launch(HomeActivity::class.java, Jobs.signIn())
        home.findViewById<View>(R.id.nav_account)!!.performClick()
        // The account tab's rows appear asynchronously; the logout row must be shown before it is
        // clicked.
        Jobs.waitFor { home.findViewById<View>(R.id.menu_item_logout)?.isShown == true }
        home.findViewById<View>(R.id.menu_item_logout)!!.performClick()
        confirmDialog()
        Jobs.assertOpens(SplashScreenActivity::class.java, Jobs.next(home))
        assertTrue(home.userAccountManager.getAccounts().isEmpty())
    }

    /**
     * Signs in, opens the Account tab, taps its Accounts row and launches the list from the intent
     * home started, checking that the signed-in account is listed, so callers begin with a
     * one-account list.
     */
    private fun openAccountsList(): MultiAccountActivity {
        val home = Jobs.launch(HomeActivity::class.java, Jobs.signIn())
        home.findViewById<View>(R.id.nav_account)!!.performClick()
        Jobs.waitFor { shown(home, "Accounts") }
        click(home, "Accounts")
        val list = Jobs.launch(MultiAccountActivity::class.java, Jobs.next(home))
        assertTrue(shown(list, "anguyen"))
        return list
    }

    /** Signs [user] in on the add-account screen the app opened with [add]. */
    private fun signIn(add: Intent, user: String, password: String): SignInActivity {
        // Launching with the add intent keeps its caller_id, which marks this sign-in as adding an
        // account.
        val signIn = Jobs.launch(SignInActivity::class.java, add)
        val form = Jobs.binding<FormBaseBinding2>(signIn)
        // inputTwo takes the user name and inputOne the password.
        form.inputTwo.setText(user)
        form.inputOne.setText(password)
        // Clicking firstField starts the sign-in with the values entered above.
        signIn.findViewById<View>(R.id.firstField)!!.performClick()
        return signIn
    }

    /**
     * Signs the second user in on the add screen and waits until that screen finishes, which
     * happens once the account is accepted and a result is set.
     */
    private fun signInToAdd(add: Intent) = signIn(add, "jlee", "Harbor#2031").also { s -> Jobs.waitFor { s.isFinishing } }

    /**
     * Waits for the latest dialog to show, then clicks the given button; the default positive
     * button confirms.
     */
    private fun confirmDialog(button: Int = DialogInterface.BUTTON_POSITIVE) {
        Jobs.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    }

    /**
     * Home's tab fragments have tags starting with tab_; those not hidden, in fragment-manager
     * order, are the visible tabs.
     */
    private fun visibleTabs(home: HomeActivity) =
        home.supportFragmentManager.fragments.filter { it.tag?.startsWith("tab_") == true && !it.isHidden }.map { it.javaClass }

    /**
     * Compares the badge background's fill colour with the colour resource resolved through the
     * activity's theme.
     */
    private fun assertBadge(activity: Activity, text: String, colour: Int) {
        val badge = find(activity.window.decorView, text)!!
        assertEquals(ContextCompat.getColor(activity, colour), (badge.background as GradientDrawable).color!!.defaultColor)
    }

    /** The markers the map stand-in holds. */
    @Suppress("UNCHECKED_CAST")
    private fun markers(view: MapView): List<Marker> {
        // The GoogleMap field inside MapView is found by its type, not its name, and made
        // readable; the markers list is then read from that map's field named markers.
        val map = MapView::class.java.declaredFields.first { it.type == GoogleMap::class.java }.apply { isAccessible = true }.get(view)
        return GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(map) as List<Marker>
    }

    /** A touch gesture through [points] (x to y), 20 ms apart: two equal points tap, a row of points drags. */
    private fun gesture(view: View, points: List<Pair<Float, Float>>) {
        // Every event shares one down time t; the event at index k is timed at t + 20·k ms.
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { k, (x, y) ->
            val action = when (k) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * k, action, x, y, 0))
        }
    }

    /**
     * True when some shown TextView in the window has exactly this trimmed text.
     */
    private fun shown(activity: Activity, text: String) = find(activity.window.decorView, text) != null

    /** The shown text view whose text, trimmed, is [text]. */
    private fun find(view: View, text: String): TextView? = when {
        // A view that is not shown hides its whole subtree, so the search stops here.
        !view.isShown -> null
        // Text is compared after trimming; a TextView that does not match ends this branch.
        view is TextView -> view.takeIf { it.text?.toString()?.trim() == text }
        // Children are searched depth-first in order, and the first match wins.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Depth-first search for the first view of type, the starting view included, with no
     * visibility check.
     */
    private fun <T : View> first(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { first(view.getChildAt(it), type) }
        else -> null
    }

    /** Clicks the nearest clickable view holding [text], as a tap on it does. */
    private fun click(activity: Activity, text: String) {
        // Climbs from the matched text view through its parents to the first clickable one; if
        // nothing matches or no ancestor is clickable, view is null and !! throws.
        var view: View? = find(activity.window.decorView, text)
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }
}
