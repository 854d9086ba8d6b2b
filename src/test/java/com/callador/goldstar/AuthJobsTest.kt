package com.callador.goldstar

import android.content.Intent
import android.view.View
import app.ui.binding.FormBaseBinding
import app.ui.binding.FormBaseBinding3
import app.ui.binding.ListingActionsBaseBinding
import app.ui.binding.OnboardingFormBinding2
import app.ui.binding.WebViewBaseBinding
import app.config.AppConfig
import com.callador.android.reusable.WebActivity
import webbinding.ActivityWebBinding
import com.callador.goldstar.data.PreferenceStore
import app.ui.binding.WebViewBinding
import com.callador.goldstar.eula.SetupEulaActivity
import com.callador.goldstar.home.view.HomeActivity
import com.callador.goldstar.signin.view.SignInActivity
import com.callador.goldstar.signup.view.SignupStepFourActivity
import com.callador.goldstar.signup.view.SignupStepOneActivity
import com.callador.goldstar.signup.view.SignupStepThreeActivity
import com.callador.goldstar.signup.view.SignupStepTwoActivity
import com.callador.goldstar.splashscreen.SplashScreenActivity
import com.callador.goldstar.welcome.WelcomeScreenActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    private val EMAIL = "lucia.garcia@example.com"

    @Before
    fun server() = StubServer.pointAppConfig()

    /** J02: the welcome screen's buttons open sign in and sign up. */
    @Test
    fun j02WelcomeOpensSignInAndSignUp() {
        val welcome = Jobs.launch(WelcomeScreenActivity::class.java)
        welcome.findViewById<View>(R.id.btn_sign_in)!!.performClick()
        Jobs.assertOpens(SignInActivity::class.java, Jobs.next(welcome))
        welcome.findViewById<View>(R.id.btn_sign_up)!!.performClick()
        val signUp = Jobs.next(welcome)
        Jobs.assertOpens(SignupStepOneActivity::class.java, signUp)
        assertTrue(signUp.getBooleanExtra("BUNDLE_NO_SIGNIN_INSTANCE", false))
    }

    /** J03: signing in stores the account and opens home; the next start routes to home (J01's logged-in branch). */
    @Test
    fun j03SignInOpensHomeAndNextStartToo() {
        Jobs.assertOpens(HomeActivity::class.java, Jobs.signIn())
        val splash = Jobs.launch(SplashScreenActivity::class.java)
        Jobs.assertOpens(HomeActivity::class.java, Jobs.next(splash))
    }

    /** J03 (pending EULA) + J09: mpatel's sign-in opens the EULA; it can be accepted only after scrolling to its end, then home. */
    @Test
    fun j09SignInWithPendingEulaAcceptsItAfterScrolling() {
        val opened = Jobs.signIn("mpatel", "Explorer!20")
        Jobs.assertOpens(SetupEulaActivity::class.java, opened)
        assertTrue(opened.getStringExtra("url")!!.contains("End User License Agreement"))
        val eula = Jobs.launch(SetupEulaActivity::class.java, opened)
        val accept = eula.findViewById<View>(R.id.action_button)!!
        accept.performClick()
        assertNull(shadowOf(eula).nextStartedActivity)
        Jobs.assertOpens(HomeActivity::class.java, acceptEula(eula))
        assertEquals("[]", JSONObject(get("/api/v0/rest/ssas?accepted=false&canAccept=true", tokenOf("mpatel", "Explorer!20"))).getJSONArray("content").toString())
    }

    /** J10: the terms link of sign-up opens WebViewActivity on the terms page; WebActivity shows the privacy policy page. */
    @Test
    fun j10WebPagesTermsAndPrivacy() {
        val four = Jobs.launch(SignupStepFourActivity::class.java, signUpIntent())
        four.findViewById<View>(R.id.term_of_service)!!.performClick()
        val opened = Jobs.next(four)
        Jobs.assertOpens(WebViewActivity::class.java, opened)
        val terms = Jobs.binding<WebViewBaseBinding>(Jobs.launch(WebViewActivity::class.java, opened)).webView
        assertEquals(AppConfig.TERMS_AND_CONDITIONS, shadowOf(terms).lastLoadedUrl)
        assertTrue(get(AppConfig.TERMS_AND_CONDITIONS.removePrefix(StubServer.url)).contains("<html"))

        val web = Jobs.launch(WebActivity::class.java, Intent().putExtra("web_url", AppConfig.privacyPolicyUrl))
        val privacy = Jobs.binding<ActivityWebBinding>(web)
        assertEquals("Privacy Policy", privacy.toolbarLayout.toolbar.title)
        assertEquals(AppConfig.privacyPolicyUrl, shadowOf(privacy.webView).lastLoadedUrl)
        assertTrue(web.pageHelper.dialog.isShowing)
        shadowOf(privacy.webView).webViewClient.onPageFinished(privacy.webView, AppConfig.privacyPolicyUrl)
        assertFalse(web.pageHelper.dialog.isShowing)
    }

    /** J12: sign-up step 1 takes a 10-digit phone or an e-mail and passes it on to step 2. */
    @Test
    fun j12SignUpStepOneTakesPhoneOrEmail() {
        val one = Jobs.launch(SignupStepOneActivity::class.java, Intent().putExtra("BUNDLE_NO_SIGNIN_INSTANCE", true))
        val form = Jobs.binding<FormBaseBinding3>(one)
        form.inputField.setText("714555017")
        assertFalse(form.titleView.isEnabled)
        form.inputField.setText("7145550177")
        assertTrue(form.titleView.isEnabled)
        form.inputField.setText(EMAIL)
        form.titleView.performClick()
        val two = Jobs.next(one)
        Jobs.assertOpens(SignupStepTwoActivity::class.java, two)
        assertEquals(EMAIL, two.getStringExtra("user_email_id"))
    }

    /** J13: step 2 takes the PIN (trimmed) and passes it with the e-mail to step 3. */
    @Test
    fun j13SignUpStepTwoTakesPin() {
        val two = Jobs.launch(SignupStepTwoActivity::class.java, signUpIntent())
        val form = Jobs.binding<FormBaseBinding>(two)
        assertFalse(form.titleView.isEnabled)
        form.inputField.setText(" 4826 ")
        form.titleView.performClick()
        val three = Jobs.next(two)
        Jobs.assertOpens(SignupStepThreeActivity::class.java, three)
        assertEquals("4826", three.getStringExtra("user_pin_id"))
        assertEquals(EMAIL, three.getStringExtra("user_email_id"))
    }

    /** J14: step 3 checks PIN, e-mail and the 6-character access code on the server and opens step 4 with the invitation. */
    @Test
    fun j14SignUpStepThreeChecksAccessCode() {
        val three = Jobs.launch(SignupStepThreeActivity::class.java, signUpIntent().putExtra("user_pin_id", "4826"))
        val form = Jobs.binding<ListingActionsBaseBinding>(three)
        form.inputField.setText("24839")
        assertFalse(form.titleView.isEnabled)
        form.inputField.setText("248391")
        form.titleView.performClick()
        val four = Jobs.next(three)
        Jobs.assertOpens(SignupStepFourActivity::class.java, four)
        assertEquals("inv-3001", four.getStringExtra("user_invitation_id"))
    }

    /** J16: step 4 accepts the invitation with the chosen credentials, signs in, saves default alert preferences, then EULA and home. */
    @Test
    fun j16SignUpStepFourCreatesUserAndSignsIn() {
        val four = Jobs.launch(SignupStepFourActivity::class.java, signUpIntent().putExtra("user_invitation_id", "inv-3001"))
        val form = Jobs.binding<OnboardingFormBinding2>(four)
        form.confirmField.setText("lgarcia")
        form.passwordField.setText("Sunrise#42x")
        form.emailField.setText("Sunrise#42x")
        form.closeButton.performClick()
        val eula = Jobs.next(four)
        Jobs.assertOpens(SetupEulaActivity::class.java, eula)
        Jobs.assertOpens(HomeActivity::class.java, acceptEula(Jobs.launch(SetupEulaActivity::class.java, eula)))
        val invitation = JSONArray(get("/_stub/invitations")).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.first { it.getString("id") == "inv-3001" }
        assertEquals("ACCEPTED", invitation.getString("state"))
        val prefs = get("/api/v0/rest/preferences/vehicleFinance.GoldStarConnect", tokenOf("lgarcia", "Sunrise#42x"))
        assertTrue(prefs, prefs.contains("LowBatteryAlert.pushNotification"))
        assertTrue(PreferenceStore(four).getBoolean("is_logged_in"))
    }

    private fun acceptEula(eula: SetupEulaActivity): Intent {
        Jobs.binding<WebViewBinding>(eula).webView.scrollTo(0, 5000)
        eula.findViewById<View>(R.id.action_button)!!.performClick()
        return Jobs.next(eula)
    }

    private fun signUpIntent() = Intent().putExtra("user_email_id", EMAIL).putExtra("caller_id", 0)

    /** GET on the stub server, with the user token of [token] when given. */
    private fun get(path: String, token: String? = null): String {
        val connection = URL(StubServer.url + path).openConnection() as HttpURLConnection
        token?.let { connection.setRequestProperty("X-Nspire-UserToken", it) }
        return connection.inputStream.bufferedReader().readText()
    }

    private fun tokenOf(user: String, password: String): String {
        val connection = URL(StubServer.url + "/identity/identity/token").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray()))
        return JSONObject(connection.inputStream.bufferedReader().readText()).getString("token")
    }
}
