/*
 * Robolectric tests that drive the Account tab and the screens it opens against a stub HTTP
 * server, checking which activity each click starts and what the server then holds. Each test
 * signs in through Jobs, opens HomeActivity and selects the account tab with accountTab, then
 * reaches list rows with row, which scrolls a RecyclerView until the holder for that position
 * exists. openRow chains these steps and waits for the account's vehicle before clicking, and
 * returns the started intent for the test to launch. api reads or writes server state directly
 * with its own token, so tests can check what a save stored and put back seed data that other test
 * classes read.
 */
package com.callador.goldstar

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.ui.AccountFragment
import app.ui.SubscriptionFragment
import app.ui.binding.BaseCardFormBinding
import app.ui.binding.BaseLayoutBinding
import app.ui.binding.ButtonPanelBinding
import app.ui.binding.DetailBinding
import app.ui.binding.FormToolbarBaseBinding
import app.ui.binding.ListBinding
import app.ui.binding.ListItemBinding2
import app.ui.binding.RecyclerCoordinatorBaseBinding
import app.whatsnew.StringIds
import app.whatsnew.WhatsNewFragment
import com.callador.goldstar.account.view.EditProfileActivity
import com.callador.goldstar.account.view.MultiAccountActivity
import com.callador.goldstar.account.view.ProfileActivity
import com.callador.goldstar.account.view.SupportActivity
import com.callador.goldstar.account.view.ThemeActivity
import com.callador.goldstar.alerts.alertSettings.AlertsSettingActivity
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.geofence.view.GeofenceActivity
import com.callador.goldstar.home.view.HomeActivity
import com.callador.goldstar.splashscreen.SplashScreenActivity
import databinding.WhatsNewFragmentBinding
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    /**
     * JUnit runs this before each test, ahead of any launch; the helpers below build their URLs
     * from StubServer.url, so the app and the test must use the same server.
     */
    @Before
    fun server() = StubServer.pointAppConfig()

    /**
     * JUnit runs this after every test, a failed one too, so shared cleanup for the class belongs
     * here.
     */
    @After
    fun settle() = Jobs.settle()

    /** J38: the Account tab's rows open each feature; theme row, biometric switch and privacy link. */
    @Test
    fun j38AccountMenuRowsOpenFeatures() {
        val (home, tab) = accountTab()
        val list = tab.binding.itemList
        // Clicks rows 1 to 6 in order and takes each started intent before the next click, so
        // opened[0] belongs to row 1; row 0 is What's New and is tested on its own.
        val opened = (1..6).map { i -> row(list, i).performClick(); Jobs.next(home) }
        Jobs.assertOpens(MultiAccountActivity::class.java, opened[0])
        Jobs.assertOpens(AlertsSettingActivity::class.java, opened[1])
        Jobs.assertOpens(GeofenceActivity::class.java, opened[2])
        Jobs.assertOpens(ProfileActivity::class.java, opened[3])
        Jobs.assertOpens(SupportActivity::class.java, opened[4])
        Jobs.assertOpens(FragmentWrapperActivity::class.java, opened[5])
        // Row 6 opens the generic wrapper activity, and this extra picks the fragment it hosts;
        // AlertsJobsTest uses the same extra with "ALERTS".
        assertEquals("SUBSCRIPTION", opened[5].getStringExtra("fragment_wrapper_extra"))

        // The theme and privacy entries are separate views of the tab's binding, not list rows, so
        // they are clicked directly.
        tab.binding.rootLayout.performClick()
        Jobs.assertOpens(ThemeActivity::class.java, Jobs.next(home))
        tab.binding.footerText.performClick()
        val privacy = Jobs.next(home)
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        // The privacy link is built on the stub server's base URL, so it follows StubServer.url.
        assertEquals(StubServer.url + "/web/policy/privacy", privacy.dataString)

        // A new PreferenceStore on the same context reads the stored value, so the checks see what
        // was written and not only the switch's state.
        val prefs = PreferenceStore(home)
        // The store is written before the isChecked setter returns, which is why the assertion
        // follows with no wait.
        tab.binding.enableSwitch.isChecked = true
        assertTrue(prefs.isBiometricAuthEnabled())
        tab.binding.enableSwitch.isChecked = false
        assertFalse(prefs.isBiometricAuthEnabled())
    }

    /** J38 + J44: What's New shows a red dot until tapped; its pager goes Next, then Done closes it. */
    @Test
    fun j44WhatsNewBadgeAndPager() {
        val (home, tab) = accountTab()
        val whatsNew = row(tab.binding.itemList, 0)
        val title = DataBindingUtil.getBinding<ListItemBinding2>(whatsNew)!!.titleView
        // Index 2 of compoundDrawables is the end (right) drawable of the title, where the dot
        // sits; non-null means the badge shows.
        assertNotNull(title.compoundDrawables[2])
        whatsNew.performClick()
        assertNull(title.compoundDrawables[2])
        // Rebinding row 0 and waiting for the dot to stay gone shows that the seen state was
        // stored, not only removed from the drawn view.
        tab.binding.itemList.adapter!!.notifyItemChanged(0)
        Jobs.waitFor { DataBindingUtil.getBinding<ListItemBinding2>(row(tab.binding.itemList, 0))!!.titleView.compoundDrawables[2] == null }
        // The click also shows WhatsNewFragment, which can be added after the click returns, hence
        // the wait.
        Jobs.waitFor { home.supportFragmentManager.fragments.any { it is WhatsNewFragment } }
        val dialog = home.supportFragmentManager.fragments.first { it is WhatsNewFragment } as WhatsNewFragment
        val pager = DataBindingUtil.getBinding<WhatsNewFragmentBinding>(dialog.requireView())!!
        // The button starts as Next; one click moves the pager to page 1, where the label turns to
        // Done, and a second click closes the dialog.
        assertEquals(home.getString(StringIds.next), pager.nextButton.text.toString())
        pager.nextButton.performClick()
        Jobs.waitFor { pager.nextButton.text.toString() == home.getString(StringIds.done) }
        assertEquals(1, pager.viewPager.currentItem)
        pager.nextButton.performClick()
        // Removal from the fragment manager happens after the click returns, so the test waits
        // until no WhatsNewFragment remains.
        Jobs.waitFor { home.supportFragmentManager.fragments.none { it is WhatsNewFragment } }
    }

    /** J39: the profile shows the user and vehicle, and loads the paired device's serial. */
    @Test
    fun j39ProfileShowsDeviceSerial() {
        // Launches the intent that row 4 started, so ProfileActivity opens as the app would open
        // it, with the vehicle already loaded.
        val profile = Jobs.launch(ProfileActivity::class.java, openRow(4))
        val view = Jobs.binding<BaseLayoutBinding>(profile)
        // The serial arrives from its own request after the screen opens, so it is awaited first;
        // the other labels are filled by then.
        Jobs.waitFor { view.label8.text.toString() == "GSX4-00051873" }
        // The title holds the initials of the name shown as subtitle.
        assertEquals("AN", view.title.text.toString())
        assertEquals("Anh Nguyen", view.subtitle.text.toString())
        assertEquals("2021 Honda Civic", view.label5.text.toString())
        assertEquals("2HGFC2F57MH512874", view.label6.text.toString())
        view.iconEnd.performClick()
        Jobs.assertOpens(EditProfileActivity::class.java, shadowOf(profile).nextStartedActivity)
    }

    /** J40: bad e-mail or phone keeps Save disabled; the phone is formatted as typed; Save stores user and colour. */
    @Test
    fun j40EditProfileSavesUserAndColour() {
        // Opens the editor exactly as the profile's edit icon does, and keeps the started intent
        // so the result can be handed back to profile later.
        val profile = Jobs.launch(ProfileActivity::class.java, openRow(4))
        Jobs.binding<BaseLayoutBinding>(profile).iconEnd.performClick()
        val opened = shadowOf(profile).nextStartedActivity
        val edit = Jobs.launch(EditProfileActivity::class.java, opened)
        val form = Jobs.binding<FormToolbarBaseBinding>(edit)
        assertFalse(form.cursorButton.isEnabled)
        // In this layout phoneInput takes the e-mail address, whose error shows on emailLayout,
        // and emailInput takes the phone number, whose error shows on phoneLayout. An address with
        // no part after its last dot is rejected.
        form.phoneInput.setText("anh.nguyen@example")
        assertFalse(form.cursorButton.isEnabled)
        assertEquals(edit.getString(R.string.add_user_email_format), form.emailLayout.error?.toString())
        // Digits are formatted as they arrive, "949555019" becoming "(949) 555-019"; nine digits
        // are one short of a full number, so the phone error shows.
        form.emailInput.setText("949555019")
        assertEquals("(949) 555-019", form.emailInput.text.toString())
        assertEquals(edit.getString(R.string.add_user_phone_format), form.phoneLayout.error?.toString())
        // A complete address clears the e-mail error, but Save stays off while the phone still has
        // nine digits.
        form.phoneInput.setText("anh.nguyen@example.com")
        assertFalse(form.cursorButton.isEnabled)
        assertNull(form.emailLayout.error)
        // Ten digits give "(949) 555-0199" with no error, and only now, with both fields valid, is
        // Save enabled.
        form.emailInput.setText("9495550199")
        assertEquals("(949) 555-0199", form.emailInput.text.toString())
        assertTrue(form.cursorButton.isEnabled)
        // nameInput carries the vehicle colour here; the profile shows it title-cased, "lunar
        // blue" as "Lunar Blue", while the server keeps the typed case.
        form.nameInput.setText("lunar blue")
        form.cursorButton.performClick()
        // The save goes to the server before the editor finishes, so the test waits for
        // isFinishing instead of checking at once.
        Jobs.waitFor { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // Robolectric does not route an activity result by itself, so RESULT_OK is handed to
        // profile here, and profile then shows the saved values.
        shadowOf(profile).receiveResult(opened, Activity.RESULT_OK, null)
        assertEquals("(949) 555-0199", Jobs.binding<BaseLayoutBinding>(profile).label2.text.toString())
        assertEquals("Lunar Blue", Jobs.binding<BaseLayoutBinding>(profile).label7.text.toString())
        // Reads the server directly: the phone is stored in its formatted form and the colour in
        // lower case.
        assertEquals("(949) 555-0199", api("/api/v0/rest/identity").getJSONObject("user").getString("phone"))
        assertEquals("lunar blue", api("/api/v0/rest/assets/a-101").getJSONObject("attributes").getString("color"))
        // The seed values back: other areas' tests read them.
        api("/api/v0/rest/users/1001", """{"phone":"9495550101"}""")
        api("/api/v0/rest/assets/a-101", """{"attributes":{"color":"sonic gray pearl"}}""")
    }

    /** J41: picking the dark theme stores it as themePrefs, applies it and saves appTheme on the server. */
    @Test
    fun j41ThemeSavedAsPreference() {
        val (home, tab) = accountTab()
        // With no stored choice the theme row reads as the system setting.
        assertEquals(home.getString(R.string.theme_system), tab.binding.actionOneText.text.toString())
        tab.binding.rootLayout.performClick()
        val theme = Jobs.launch(ThemeActivity::class.java, Jobs.next(home))
        val list = Jobs.binding<RecyclerCoordinatorBaseBinding>(theme).recyclerView
        // Three choices; row 1 is dark, as the night mode checked after the click shows.
        assertEquals(3, list.adapter!!.itemCount)
        DataBindingUtil.getBinding<BaseCardFormBinding>(row(list, 1))!!.cardView.performClick()
        // -5 is no AppCompatDelegate mode, so a missing key cannot pass as the stored dark mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, PreferenceStore(theme).getIntOrDefault("themePrefs", -5))
        // The pick is applied process-wide at once, which is why the default night mode is set
        // back at the end of the test.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The rows are bound again after the pick, and each keeps its one radio button.
        Jobs.waitFor { !list.hasPendingAdapterUpdates() }
        // After rebinding, each row must still hold exactly one radio button child, so a rebind
        // must not add another.
        assertEquals(listOf(1, 1, 1), (0..2).map { DataBindingUtil.getBinding<BaseCardFormBinding>(row(list, it))!!.radioGroup.childCount })
        // The server save runs in the background and the preference may not exist yet, so a
        // failing GET counts as not saved and the wait keeps polling until the value reads dark.
        Jobs.waitFor { runCatching { api("/api/v0/rest/preferences/vehicleFinance.GoldStarConnect/appTheme").getString("value") }.getOrNull() == "dark" }
        // Night mode is static AppCompat state that outlives the test, so later tests would
        // otherwise start in dark mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /** J42: support sends an e-mail report with the device serial, and opens the deactivation page. */
    @Test
    fun j42SupportEmailAndDeactivate() {
        // Row 5 opens SupportActivity; for the default account it lists two rows, mail and
        // deactivation.
        val support = Jobs.launch(SupportActivity::class.java, openRow(5))
        val list = Jobs.binding<ListBinding>(support).itemList
        assertEquals(2, list.adapter!!.itemCount)
        DataBindingUtil.getBinding<ButtonPanelBinding>(row(list, 0))!!.actionButton.performClick()
        // The mail row starts a chooser that wraps the e-mail intent, read back from EXTRA_INTENT.
        val chooser = Jobs.next(support)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Exactly one recipient, the configured support address.
        assertEquals(AppConfig.supportEmail, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // The report text includes the paired device's serial, the same one the profile shows.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("GSX4-00051873"))
        DataBindingUtil.getBinding<ButtonPanelBinding>(row(list, 1))!!.actionButton.performClick()
        val page = shadowOf(support).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // Like the privacy link, the deactivation page is built on the stub server's base URL.
        assertEquals(StubServer.url + "/web/renewals/accountdeactivation", page.dataString)
    }

    /** J43: the subscription row shows the vehicle's subscription start and end dates. */
    @Test
    fun j43SubscriptionDates() {
        // The shown dates depend on the default time zone, so it is fixed to UTC for the expected
        // strings and restored in finally even when an assertion fails.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            val wrapper = Jobs.launch(FragmentWrapperActivity::class.java, openRow(6))
            val fragment = wrapper.supportFragmentManager.fragments.first { it is SubscriptionFragment }
            val view = DataBindingUtil.getBinding<DetailBinding>(fragment.requireView())!!
            // labelFour holds the start date and labelThree the end, four years later; the start
            // is awaited because the data loads after the screen opens.
            Jobs.waitFor { view.labelFour.text.toString() == "March 18, 2023" }
            assertEquals("March 18, 2027", view.labelThree.text.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** J45: a first sign-in writes the device's language (the En/Es pair) to the server and the profile shows it; a logged-in start keeps it. */
    @Test
    fun j45SplashKeepsLanguageInStep() {
        // The read that follows does not wait, so sign-in must have written the language pair on
        // the server before it returns.
        Jobs.signIn()
        // The preferences arrive as a content array of key and value objects, turned into a map of
        // strings.
        val stored = api("/api/v0/rest/preferences/vehicleFinance.GoldStarConnect").getJSONArray("content")
            .let { a -> (0 until a.length()).associate { a.getJSONObject(it).run { getString("key") to getString("value") } } }
        // The values are the strings "true" and "false": En on and Es off for an English device.
        assertEquals("true", stored["Language.En"])
        assertEquals("false", stored["Language.Es"])
        // A profile launched with no intent still shows the language read from those preferences.
        assertEquals("English", Jobs.binding<BaseLayoutBinding>(Jobs.launch(ProfileActivity::class.java)).label4.text.toString())
        // A splash with a signed-in session goes straight to HomeActivity and stores the locale
        // code "en" on the device.
        val splash = Jobs.launch(SplashScreenActivity::class.java)
        Jobs.assertOpens(HomeActivity::class.java, Jobs.next(splash))
        assertEquals("en", PreferenceStore(splash).getString("app_locale"))
    }

    /** Leaving the edit screen with unsaved edits asks first; Yes discards them, No stays. */
    @Test
    fun editProfileAsksBeforeDiscarding() {
        Jobs.signIn()
        val edit = Jobs.launch(EditProfileActivity::class.java)
        // Typing into a field counts as an unsaved edit, so back shows a dialog instead of
        // finishing.
        Jobs.binding<FormToolbarBaseBinding>(edit).nameInput.setText("red")
        edit.onBackPressedDispatcher.onBackPressed()
        // getLatestDialog returns the dialog shown most recently; the cast holds because the
        // confirmation is an AlertDialog.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(edit.isFinishing)
        // The negative button is No: the dialog closes and the editor stays open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(edit.isFinishing)
        // A second back shows a new dialog, fetched again as the latest; its positive button
        // discards the edit and finishes.
        edit.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Jobs.waitFor { edit.isFinishing }
    }

    /** With a dealer that supports BelnoRo (jlee's), support offers a call to the support number as a third row. */
    @Test
    fun supportOffersCallWithBelnoRoDealer() {
        // Signs in as a second seeded account whose dealer enables the support call.
        val (home, tab) = accountTab("jlee", "Harbor#2031")
        // The dealer flag decides the support list and loads after sign-in, so it is awaited
        // before the row is clicked.
        Jobs.waitFor { home.userAccountManager.currentAccount?.myDealer?.isBelnoRoSupported == true }
        row(tab.binding.itemList, 5).performClick()
        val support = Jobs.launch(SupportActivity::class.java, Jobs.next(home))
        val list = Jobs.binding<ListBinding>(support).itemList
        assertEquals(3, list.adapter!!.itemCount)
        // The call row sits between mail and deactivation, at index 1.
        DataBindingUtil.getBinding<ButtonPanelBinding>(row(list, 1))!!.actionButton.performClick()
        val dial = shadowOf(support).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // ACTION_DIAL opens the dialler with the number filled in and needs no call permission.
        assertEquals("tel:" + AppConfig.supportPhone, dial.dataString)
    }

    /**
     * Signs in as the given user, launches home with the intent signIn returns, taps the account
     * item and waits until the fragment tagged tab_4 is a resumed AccountFragment, so its binding
     * and list are ready. Activities home started until then are cleared, so Jobs.next and
     * nextStartedActivity afterwards see only what the test's own clicks start.
     */
    private fun accountTab(user: String = Jobs.USER, password: String = Jobs.PASSWORD): Pair<HomeActivity, AccountFragment> {
        val home = Jobs.launch(HomeActivity::class.java, Jobs.signIn(user, password))
        home.findViewById<View>(R.id.nav_account)!!.performClick()
        var tab: AccountFragment? = null
        // The lambda stores the candidate in tab as a side effect; takeIf drops a fragment that is
        // not yet resumed, so the wait goes on.
        Jobs.waitFor { (home.supportFragmentManager.findFragmentByTag("tab_4") as? AccountFragment)?.takeIf { it.isResumed }.also { tab = it } != null }
        shadowOf(home).clearNextStartedActivities()
        return home to tab!!
    }

    /** The intent the Account tab's row [i] starts, once home has loaded the vehicle (the screens opened read it). */
    private fun openRow(i: Int): Intent {
        val (home, tab) = accountTab()
        Jobs.waitFor { home.userAccountManager.currentAccount?.asset != null }
        row(tab.binding.itemList, i).performClick()
        // Returns the intent without launching it, so the caller decides when to start the
        // activity.
        return Jobs.next(home)
    }

    /** Row [i] of [list], scrolled into view. */
    private fun row(list: RecyclerView, i: Int): View {
        // A holder exists only once the RecyclerView has laid out that position; scrolling and
        // then waiting covers rows off screen or not yet bound.
        list.scrollToPosition(i)
        Jobs.waitFor { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** GET on the stub server with the user's token, or PUT of [body]. */
    private fun api(path: String, body: String? = null): JSONObject {
        // Each call fetches a new token with HTTP Basic credentials of the default user, so these
        // calls act as that user whoever the app signed in.
        val token = (URL(StubServer.url + "/identity/identity/token").openConnection() as HttpURLConnection).run {
            setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("${Jobs.USER}:${Jobs.PASSWORD}".toByteArray()))
            JSONObject(inputStream.bufferedReader().readText()).getString("token")
        }
        val connection = URL(StubServer.url + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Nspire-UserToken", token)
        // With a body the call becomes a PUT of JSON; without one it stays a GET.
        body?.let {
            connection.requestMethod = "PUT"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { out -> out.write(it.toByteArray()) }
        }
        // A status of 400 or more makes inputStream throw, which fails the test; a PUT must also
        // answer with a JSON object.
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }
}
