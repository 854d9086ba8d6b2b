package com.callador.goldstar

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.ui.binding.AbstractLoginBinding
import app.ui.binding.LoginFormBindingBase
import app.ui.binding.OnboardingBaseBinding
import app.ui.binding.OnboardingBinding
import com.callador.goldstar.forgotpassword.ForgotPasswordActivity
import com.callador.goldstar.forgotpin.ForgotPinActivity
import com.callador.goldstar.resetpassword.ResetPasswordActivity
import org.robolectric.shadows.ShadowDialog
import android.view.MotionEvent
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import org.robolectric.RuntimeEnvironment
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
import com.callador.goldstar.signup.view.ScannerActivity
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
    private val MPATEL_PHONE = "9495550142"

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

    /** J05: forgot password from sign-in: by e-mail the screen only confirms; by phone it goes on to the reset screen. */
    @Test
    fun j05ForgotPasswordSendsInstructions() {
        val signIn = Jobs.launch(SignInActivity::class.java)
        signIn.findViewById<View>(R.id.forgot)!!.performClick()
        val forgot = Jobs.launch(ForgotPasswordActivity::class.java, Jobs.next(signIn))
        val form = Jobs.binding<AbstractLoginBinding>(forgot)
        val sent = invitations().size
        form.passwordField.setText("meera.patel@example.com")
        form.forgotPasswordText.performClick()
        Jobs.waitFor { form.errorMessage.textView.text == forgot.getString(R.string.forgot_password_success) }
        assertNull(shadowOf(forgot).nextStartedActivity)
        form.passwordField.setText(MPATEL_PHONE)
        form.forgotPasswordText.performClick()
        val reset = Jobs.next(forgot)
        Jobs.assertOpens(ResetPasswordActivity::class.java, reset)
        assertEquals(MPATEL_PHONE, reset.getStringExtra("userphone"))
        assertEquals(listOf("1002", "1002"), invitations().drop(sent).map { it.getString("userId") })
    }

    /** J06: the reset screen checks the texted code, sets the new password, returns to sign-in, and the new password signs in. */
    @Test
    fun j06ResetPasswordThenSignInWithIt() {
        http("/api/v0/rest/invitations", "POST", """{"scenario":"FORGOT_PASSWORD","phone":"$MPATEL_PHONE"}""")
        val code = invitations().last().getString("pin")
        val reset = Jobs.launch(ResetPasswordActivity::class.java, Intent().putExtra("userphone", MPATEL_PHONE))
        val form = Jobs.binding<LoginFormBindingBase>(reset)
        form.usernameOrEmailLabel.setText(code)
        form.usernameOrEmail.setText("Horizon#77")
        form.password.setText("Horizon#77")
        form.errorLinkButton.performClick()
        Jobs.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.isShown == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Jobs.assertOpens(SignInActivity::class.java, Jobs.next(reset))
        try {
            assertTrue(Jobs.signIn("mpatel", "Horizon#77").component!!.className in listOf(HomeActivity::class.java.name, SetupEulaActivity::class.java.name))
        } finally {
            http("/api/v0/rest/invitations", "POST", """{"scenario":"RESET_PASSWORD","password":"Explorer!20"}""", tokenOf("mpatel", "Horizon#77"))
        }
    }

    /** J07: forgot PIN re-issues the sign-up PIN of a pending invitation; an unknown e-mail is told it is not linked. */
    @Test
    fun j07ForgotPinReissuesPin() {
        val one = Jobs.launch(SignupStepOneActivity::class.java)
        one.findViewById<View>(R.id.link_forgot_pin)!!.performClick()
        val forgot = Jobs.launch(ForgotPinActivity::class.java, Jobs.next(one))
        val form = Jobs.binding<OnboardingBaseBinding>(forgot)
        form.inputField.setText("nobody@example.com")
        form.titleText.performClick()
        Jobs.waitFor { form.errorMessage.textView.text == forgot.getString(R.string.forgot_email_or_mobile_number_not_linked_to_active_profile) }
        form.inputField.setText("7145550100")
        form.titleText.performClick()
        Jobs.waitFor { form.errorMessage.textView.text == forgot.getString(R.string.forgot_pin_success) }
        assertEquals("SUPERSEDED", invitations().first { it.getString("id") == "inv-3000" }.getString("state"))
    }

    /** J08: help (logged out) links to forgot password and forgot PIN, dials and e-mails support. */
    @Test
    fun j08HelpLinksCallAndEmail() {
        val signIn = Jobs.launch(SignInActivity::class.java)
        signIn.findViewById<View>(R.id.getHelp)!!.performClick()
        val help = Jobs.launch(HelpActivity::class.java, Jobs.next(signIn))
        val page = Jobs.binding<OnboardingBinding>(help)
        page.titleText.performClick()
        Jobs.next(help).let { Jobs.assertOpens(ForgotPasswordActivity::class.java, it); assertFalse(it.getBooleanExtra("help_link_display", true)) }
        page.subtitleText.performClick()
        Jobs.assertOpens(ForgotPinActivity::class.java, Jobs.next(help))
        help.findViewById<View>(R.id.button_container)!!.performClick()
        val call = Jobs.next(help)
        assertTrue(call.data.toString(), call.data.toString().endsWith(AppConfig.supportPhone))
        help.findViewById<View>(R.id.link_container)!!.performClick()
        val email = Jobs.next(help).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals(AppConfig.supportEmail, email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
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

    /** J15: the PIN field's camera icon opens the scanner; a scanned VIN (an 18-character "I" code loses its "I") fills the access code with its last 6. */
    @Test
    fun j15ScanAccessCodeWithCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val three = Jobs.launch(SignupStepThreeActivity::class.java, signUpIntent().putExtra("user_pin_id", "4826"))
        val field = Jobs.binding<ListingActionsBaseBinding>(three).inputField
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.right.toFloat(), 1f, 0))
        val request = shadowOf(three).nextStartedActivityForResult
        Jobs.assertOpens(ScannerActivity::class.java, request.intent)
        val scanner = Jobs.launch(ScannerActivity::class.java, request.intent)
        scan(scanner, "I2T3P1RFVXNW248391")
        assertTrue(scanner.isFinishing)
        val result = shadowOf(scanner).resultIntent
        assertEquals("2T3P1RFVXNW248391", result.getStringExtra("KEY_SCANNER_RESULT"))
        shadowOf(three).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertEquals("248391", field.text.toString())
        assertTrue(Jobs.binding<ListingActionsBaseBinding>(three).titleView.isEnabled)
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
        val invitation = invitations().first { it.getString("id") == "inv-3001" }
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

    /** Hands [code] to the scanner's zxing callback, as the camera decoder does. */
    private fun scan(scanner: ScannerActivity, code: String) {
        val callback = ScannerActivity::class.java.getDeclaredField("resultCallback").apply { isAccessible = true }.get(scanner) as BarcodeCallback
        callback.barcodeResult(BarcodeResult(Result(code, null, null, BarcodeFormat.CODE_39), null))
    }

    private fun signUpIntent() = Intent().putExtra("user_email_id", EMAIL).putExtra("caller_id", 0)

    /** A request to the stub server, with the user token [token] when given. */
    private fun http(path: String, method: String = "GET", body: String? = null, token: String? = null, basic: String? = null): String {
        val connection = URL(StubServer.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("X-Nspire-UserToken", it) }
        basic?.let { connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(it.toByteArray())) }
        body?.let { connection.doOutput = true; connection.setRequestProperty("Content-Type", "application/json"); connection.outputStream.use { o -> o.write(it.toByteArray()) } }
        return connection.inputStream.bufferedReader().readText()
    }

    private fun get(path: String, token: String? = null) = http(path, token = token)

    private fun tokenOf(user: String, password: String) = JSONObject(http("/identity/identity/token", basic = "$user:$password")).getString("token")

    private fun invitations() = JSONArray(get("/_stub/invitations")).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
}
