/*
 * Robolectric tests for stolen-vehicle recovery, the payment web view's session, the app-rating
 * prompt and analytics events. Each test signs in or starts the app through Jobs and drives
 * screens by clicking views. It takes the intents they start, launches them by hand, and checks
 * views, dialogs, preferences or the log sink. DeviceGeocoder replaces reverse geocoding, so a
 * test chooses the address a picked place resolves to. Jobs.settle runs after every test.
 */
package com.callador.goldstar

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.belnoro.ui.BelnoRoFragment
import app.config.AppConfig
import app.ralratec.RalraTecFragment as RalraTecCard
import app.ui.binding.WebViewToolbarBinding
import app.util.AppRatingPrompt
import com.callador.goldstar.belnoro.view.BelnoRoWebviewActvity
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.home.view.HomeActivity
import com.callador.goldstar.home.view.HomeDashboardFragment
import com.callador.goldstar.ralratec.view.RalraTecActivity
import com.callador.goldstar.splashscreen.SplashScreenActivity
import com.callador.goldstar.welcome.WelcomeScreenActivity
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import monitoring.LogRegistry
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.time.Duration
import java.util.Locale

/** The device's geocoder: answers a reverse look-up with the addresses a test sets. */
@Implements(Geocoder::class)
class DeviceGeocoder {
    /**
     * Static, so a test can set it without a reference to the shadow instance. An empty list
     * answers a look-up with no addresses.
     */
    companion object { var found = listOf<Address>() }

    /**
     * Only the listener-taking overload is replaced. It answers synchronously on the caller's
     * thread, capped at max: with max 1 and two addresses set, only the first is returned.
     */
    @Implementation
    fun getFromLocation(lat: Double, lng: Double, max: Int, listener: Geocoder.GeocodeListener) = listener.onGeocode(found.take(max))
}

/**
 * The Config annotation installs DeviceGeocoder for every test in this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class MiscJobsTest {

    @Before
    fun server() = StubServer.pointAppConfig()

    /**
     * Runs after every test, so OkHttp answers and broadcast receivers left by one test can't act
     * in the next.
     */
    @After
    fun settle() = Jobs.settle()

    /** Signs in and waits for the home dashboard to have loaded the selected vehicle. */
    private fun home(): HomeActivity = Jobs.launch(HomeActivity::class.java, Jobs.signIn()).also { home ->
        Jobs.waitFor { dashboard(home)?.userAccountManager?.getCurrentAccount()?.asset != null }
    }

    /**
     * null until the dashboard fragment is attached; callers that need it use !!.
     */
    private fun dashboard(home: FragmentActivity) =
        home.supportFragmentManager.fragments.filterIsInstance<HomeDashboardFragment>().firstOrNull()

    /**
     * container is a child-fragment container of the dashboard. A missing dashboard, fragment or
     * view fails the test through !!.
     */
    private fun cardView(home: FragmentActivity, container: Int, id: Int): View =
        dashboard(home)!!.childFragmentManager.findFragmentById(container)!!.requireView().findViewById(id)!!

    private fun openRecovery(home: HomeActivity): RalraTecActivity {
        cardView(home, R.id.fragment_three, R.id.btnGetStarted).performClick()
        // Robolectric only records started activities, so the recovery screen is launched by hand
        // from the recorded intent.
        return Jobs.launch(RalraTecActivity::class.java, Jobs.next(home))
    }

    /** Taps the location field (a second after the last tap: the screen drops quicker taps) and answers the place search. */
    private fun pickPlace(screen: Activity, resultCode: Int, place: Intent) {
        // Advances the simulated clock by one second so this tap isn't dropped as too soon after
        // the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.findViewById<View>(R.id.ll_linkContainer)!!.performClick()
        // The place search is started for a result; its recorded intent is what receiveResult
        // answers.
        val search = shadowOf(screen).nextStartedActivityForResult
        assertEquals(AutocompleteActivity::class.java.name, search.intent.component?.className)
        shadowOf(screen).receiveResult(search.intent, resultCode, place)
        // Runs the work the result posts, such as the geocoder look-up and the police-centre
        // request.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun address(line: String, postalCode: String?, city: String) =
        Address(Locale.US).apply { setAddressLine(0, line); this.postalCode = postalCode; locality = city }

    /**
     * Collects the texts of shown TextViews depth-first. isShown also needs every ancestor
     * visible; blank texts are kept.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /**
     * Throws ClassCastException if the latest dialog is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun message() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** Starts the app logged out as J01 does (the splash turns analytics on) and returns the welcome screen. */
    private fun startApp(): Activity = Jobs.launch(WelcomeScreenActivity::class.java, Jobs.next(Jobs.launch(SplashScreenActivity::class.java)))

    /**
     * Every analytics event recorded so far, oldest first, with its name and attributes.
     */
    private fun events() = LogRegistry.sink().events

    /** J53: the home's stolen-vehicle card opens recovery; a picked place finds its police centre, whose number the call button dials. */
    @Test
    fun j53StolenVehiclePoliceLookupAndCall() {
        val home = home()
        // The payment card, used by J54, sits in fragment_two; the recovery card is in
        // fragment_three.
        assertTrue(dashboard(home)!!.childFragmentManager.findFragmentById(R.id.fragment_two) is BelnoRoFragment)
        val recovery = openRecovery(home)
        val root = recovery.findViewById<View>(android.R.id.content)!!
        assertTrue(texts(root).containsAll(listOf("Sonic Gray Pearl, 2021 Honda Civic", "2HGFC2F57MH512874")))

        // Set before the pick, because the picked coordinates are reverse-geocoded straight away.
        DeviceGeocoder.found = listOf(address("1 Civic Center Plaza", "92606", "Irvine"))
        pickPlace(recovery, Activity.RESULT_OK, Intent().putExtra(Autocomplete.EXTRA_NAME, "Irvine Civic Center")
            .putExtra(Autocomplete.EXTRA_LAT, 33.6852).putExtra(Autocomplete.EXTRA_LNG, -117.8259))
        val call = recovery.findViewById<TextView>(R.id.iv_contact_police2)!!
        // The police-centre look-up answers asynchronously. The call button's text fills in only
        // when a centre is found.
        Jobs.waitFor { call.text.isNotEmpty() }
        assertFalse(dialog().isShowing) // "Loading…" closes, so CALL POLICE can be reached
        // The field joins address line, postal code and city with commas: "1 Civic Center Plaza",
        // "92606", "Irvine" become the text asserted.
        assertEquals("1 Civic Center Plaza, 92606, Irvine", recovery.findViewById<TextView>(R.id.ll_linkContainer)!!.text.toString())
        assertTrue(texts(root).containsAll(listOf("Irvine Police Department", "1 Civic Center Plaza, Irvine, CA, 92606", "CALL POLICE 9497247000")))

        call.performClick()
        val dial = Jobs.next(recovery)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:9497247000", dial.dataString)
    }

    /** J53 rules: a place without a position, an address without a postal code, and a failed search all end in "no police centre". */
    @Test
    fun j53PlaceWithoutUsableAddressFindsNoPoliceCentre() {
        // Signs in only to have a session; the recovery screen is then launched directly, with no
        // intent from home.
        Jobs.signIn()
        val recovery = Jobs.launch(RalraTecActivity::class.java)
        val field = recovery.findViewById<TextView>(R.id.ll_linkContainer)!!
        val noCentre = recovery.getString(R.string.dialog_message_address_unavailable)

        // No EXTRA_LAT or EXTRA_LNG, so the place has no position to look up.
        pickPlace(recovery, Activity.RESULT_OK, Intent().putExtra(Autocomplete.EXTRA_NAME, "Somewhere"))
        assertEquals(noCentre, message())
        assertEquals("", field.text.toString())

        // The geocoder finds an address, but its postal code is null.
        DeviceGeocoder.found = listOf(address("1 Civic Center Plaza", null, "Irvine"))
        pickPlace(recovery, Activity.RESULT_OK, Intent().putExtra(Autocomplete.EXTRA_LAT, 33.6852).putExtra(Autocomplete.EXTRA_LNG, -117.8259))
        assertEquals(noCentre, message())
        assertEquals("", field.text.toString())

        // Clears the recorded dialogs, so message() reads the dialog opened by the error result
        // and not the one left by the previous pick.
        ShadowDialog.reset()
        pickPlace(recovery, AutocompleteActivity.RESULT_ERROR, Intent())
        assertEquals(noCentre, message())
        // No call button text appears, because no centre was ever found.
        assertFalse(texts(recovery.findViewById(android.R.id.content)!!).any { it.startsWith("CALL POLICE") })
    }

    /** J54: the home's payment card opens the payment site as the account's guest; the site's session token is kept for the next visit. */
    @Test
    fun j54PaymentWebSession() {
        val home = home()
        cardView(home, R.id.fragment_two, R.id.ivBelnoro).performClick()
        val web = Jobs.launch(BelnoRoWebviewActvity::class.java, Jobs.next(home))
        val view = Jobs.binding<WebViewToolbarBinding>(web).webView
        val url = shadowOf(view).lastLoadedUrl
        // The guest login URL carries the account's VIN tail, last name, phone and email; the
        // email's @ is percent-encoded as %40.
        assertEquals("${AppConfig.paymentUrl}/vin-login?last6Vin=512874&lastName=Nguyen&phone=9495550101&email=anh.nguyen%40example.com", url)
        // Fetches the same URL from the stub server, whose page lists the query parameters it
        // received.
        assertTrue(URL(url).readText().contains("<td>last6Vin</td><td>512874</td>"))

        // Seconds, not milliseconds, one hour ahead: if now is 1,700,000,000 s, the expiry is
        // 1,700,003,600.
        val expiry = System.currentTimeMillis() / 1000 + 3600
        redirect(view, "${AppConfig.paymentUrl}/accounts?loginToken=T1&tokenExpiry=$expiry&refreshToken=R1")
        cardView(home, R.id.fragment_two, R.id.ivBelnoRoInfo).performClick()
        // The second visit opens existing-login with the stored login token, passed in the
        // "webview" extra.
        assertEquals("${AppConfig.paymentUrl}/existing-login?loginToken=T1", Jobs.next(home).getStringExtra("webview"))
    }

    /** The payment site sends the web view to [url], which finishes loading. */
    private fun redirect(view: WebView, url: String) {
        // The URL first reaches the client as a navigation, then progress 100 reports the load as
        // finished.
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, url)
        shadowOf(view).webChromeClient.onProgressChanged(view, 100)
    }

    /** J54 rules: only an accounts page with a login token updates the session; an expired token signs in with the refresh token; tel: links dial. */
    @Test
    fun j54PaymentSessionRules() {
        Jobs.signIn()
        // Launched straight at the payment site's root, so no guest-login URL is built.
        val web = Jobs.launch(BelnoRoWebviewActvity::class.java, Intent().putExtra("webview", AppConfig.paymentUrl))
        val view = Jobs.binding<WebViewToolbarBinding>(web).webView
        // Sixty seconds in the past, so the token below is already expired.
        val past = System.currentTimeMillis() / 1000 - 60
        redirect(view, "${AppConfig.paymentUrl}/accounts?loginToken=T1&tokenExpiry=$past&refreshToken=R1")
        // getLoginUrl returns the URL and the kind of token it uses. An expired login token falls
        // back to existing-login with the refresh token.
        assertEquals("${AppConfig.paymentUrl}/existing-login?refreshToken=R1" to "refreshToken", web.belnoRoManager.getLoginUrl())

        // A summary page, not an accounts page, so T2 and R2 are ignored even though T2's expiry
        // lies an hour ahead.
        redirect(view, "${AppConfig.paymentUrl}/summary?loginToken=T2&tokenExpiry=${past + 7200}&refreshToken=R2")
        assertEquals("refreshToken", web.belnoRoManager.getLoginUrl()!!.second)

        // Goes through the view's own client; a tel: link leaves the web view as a dial intent.
        view.webViewClient.shouldOverrideUrlLoading(view, "tel:8005550199")
        assertEquals("tel:8005550199", Jobs.next(web).dataString)
    }

    /** J55: a qualifying action shows the rating dialog; "not really" asks for feedback, which reaches analytics; "yes" then "rate" opens the store. */
    @Test
    fun j55RatingPromptFeedbackAndStore() {
        val screen = startApp()
        val prefs = PreferenceStore(screen)
        val rater = AppRatingPrompt(prefs)
        // true means the rating dialog is now showing; its negative button is the "not really"
        // answer.
        assertTrue(rater.shouldPromptFor("change_in_alert_settings", screen))
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // After "not really" the dialog switches to its feedback page, and the positive button
        // becomes rating_ok.
        assertEquals(screen.getString(R.string.rating_ok), dialog().getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        val feedback = dialog().findViewById<ViewFlipper>(R.id.view_flipper)!!.currentView as ViewGroup
        (0 until feedback.childCount).map { feedback.getChildAt(it) }.filterIsInstance<EditText>().single().setText(" Map is slow ")
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(dialog().isShowing)
        // The surrounding spaces typed above are trimmed before the feedback reaches the event.
        assertEquals("Map is slow", events().last { it.name == "FEEDBACK_ENJOYING_NOT_REALLY" }.attributes["feedback"])

        // Moves the last prompt back 31 days to clear the gap needed between prompts.
        prefs.putLong("previous_rating_time", System.currentTimeMillis() - 31L * DAY)
        assertTrue(rater.shouldPromptFor("change_in_alert_settings", screen))
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(screen.getString(R.string.rating_rate), dialog().getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.startsWith("market://details?id="))
        // Once the user has gone to the store, the prompt no longer appears.
        assertFalse(rater.shouldPromptFor("change_in_alert_settings", screen))
    }

    /** J55 rules: visit counts gate the prompt; prompts are at least 30 days apart and at most 3 a year; a new year resets the count. */
    @Test
    fun j55RatingPromptLimits() {
        val screen = startApp()
        val prefs = PreferenceStore(screen)
        val rater = AppRatingPrompt(prefs)
        // days is Int and DAY is Long, so the product is Long: 31 days is 2,678,400,000 ms.
        val daysAgo = { days: Int -> System.currentTimeMillis() - days * DAY }
        // An action the prompt doesn't know never prompts.
        assertFalse(rater.shouldPromptFor("unknown", screen))
        assertFalse(rater.shouldPromptFor("alerts_visited", screen))
        assertFalse(rater.shouldPromptFor("alerts_visited", screen))
        // alerts_visited prompts only on its third visit.
        assertTrue(rater.shouldPromptFor("alerts_visited", screen))
        // Refused right after the prompt at 310, because the last prompt time is now.
        assertFalse(rater.shouldPromptFor("change_in_alert_settings", screen))
        prefs.putLong("previous_rating_time", daysAgo(30))
        // Thirty days back is still refused; 31 days back passes.
        assertFalse(rater.shouldPromptFor("change_in_alert_settings", screen))
        // Two more prompts make three this year, counting the one at 310.
        repeat(2) {
            prefs.putLong("previous_rating_time", daysAgo(31))
            assertTrue(rater.shouldPromptFor("change_in_alert_settings", screen))
        }
        prefs.putLong("previous_rating_time", daysAgo(31))
        // A fourth prompt in the same year is refused even though the gap is met.
        assertFalse(rater.shouldPromptFor("change_in_alert_settings", screen))
        // A year start 366 days ago begins a new year, so the count resets and the prompt shows
        // again.
        prefs.putLong("year_start_date", daysAgo(366))
        assertTrue(rater.shouldPromptFor("change_in_alert_settings", screen))
    }

    /** J56: taps and page views reach the Datadog sink with the super properties; Mixpanel stays off with no token. */
    @Test
    fun j56AnalyticsEventsAndProperties() {
        // The splash turns analytics on, so it must run before the screens whose events are
        // checked.
        startApp()
        openRecovery(home())
        val names = events().map { it.name }
        // indexOf gives -1 for a missing event, which the range rejects. The tap must be recorded
        // and must come before the page view.
        assertTrue(names.indexOf("TAP_VEHICLE_STOLEN_CARD_HOME") in 0 until names.indexOf("SCREEN_STOLEN_VEHICLE_RECOVERY"))
        val page = events().last { it.name == "SCREEN_STOLEN_VEHICLE_RECOVERY" }
        assertEquals("system light", page.attributes["theme"])
        assertEquals("true", page.attributes["isPrimaryUser"])
        val tracker = analytics.AnalyticsTracker.getInstance()
        // mixpanelEnabled is private, so it is read by reflection.
        assertEquals(false, tracker.javaClass.getDeclaredField("mixpanelEnabled").apply { isAccessible = true }.get(tracker))
    }

    private companion object {
        /**
         * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
         */
        const val DAY = 24L * 3600 * 1000
    }
}
