/*
 * Runs the sign-in, sign-up, password, PIN, help and web-page journeys end to end on Robolectric
 * against the stub server, with one test per journey plus tests of the refusals. Each test
 * launches a screen through Jobs, fills fields with type() and clicks. It then checks either the
 * next started intent with opens() or a message banner with shows(), which waits out asynchronous
 * answers. State the server keeps is checked directly over HTTP through http(), tokenOf() and
 * invitations(). server() points the app at the stub before every test, and Jobs.settle() runs
 * after every test.
 */
package com.callador.goldstar

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.widget.TextView
import android.view.*
import androidx.appcompat.app.AlertDialog
import app.config.AppConfig
import app.ui.binding.*
import app.util.AppUtils2
import com.callador.android.reusable.WebActivity
import com.callador.goldstar.data.PreferenceStore
import com.callador.goldstar.eula.SetupEulaActivity
import com.callador.goldstar.forgotpassword.ForgotPasswordActivity
import com.callador.goldstar.forgotpin.ForgotPinActivity
import com.callador.goldstar.home.view.HomeActivity
import com.callador.goldstar.resetpassword.ResetPasswordActivity
import com.callador.goldstar.signin.view.SignInActivity
import com.callador.goldstar.signup.view.*
import com.callador.goldstar.splashscreen.SplashScreenActivity
import com.callador.goldstar.welcome.WelcomeScreenActivity
import com.google.zxing.*
import com.journeyapps.barcodescanner.*
import org.json.*
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.*
import webbinding.ActivityWebBinding
import java.net.*
import java.time.Duration
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    /**
     * Sign-up e-mail placed in every step intent by signUpIntent(). Steps 2 and 3 must hand it on
     * unchanged.
     */
    private val EMAIL = "lucia.garcia@example.com"
    /**
     * Ten-digit phone of the account that has a pending EULA. The forgot-password and reset tests
     * send it.
     */
    private val MPATEL_PHONE = "9495550142"

    @Before
    fun server() = StubServer.pointAppConfig()

    @After
    fun settle() = Jobs.settle()

    /** J02: the welcome screen's buttons open sign in and sign up. */
    @Test
    fun j02WelcomeOpensSignInAndSignUp() {
        val welcome = Jobs.launch(WelcomeScreenActivity::class.java)
        welcome.findViewById<View>(R.id.btn_sign_in)!!.performClick()
        opens(welcome, SignInActivity::class.java)
        welcome.findViewById<View>(R.id.btn_sign_up)!!.performClick()
        // The sign-up intent must carry BUNDLE_NO_SIGNIN_INSTANCE as true. The default false makes
        // a missing extra fail the assertion.
        assertTrue(opens(welcome, SignupStepOneActivity::class.java).getBooleanExtra("BUNDLE_NO_SIGNIN_INSTANCE", false))
    }

    /** J03: signing in stores the account and opens home; the next start routes to home (J01's logged-in branch). */
    @Test
    fun j03SignInOpensHomeAndNextStartToo() {
        // Jobs.signIn returns the intent that sign-in started, and it must name home.
        Jobs.assertOpens(HomeActivity::class.java, Jobs.signIn())
        // A fresh splash launch must route straight to home, because the sign-in above left the
        // account stored.
        opens(Jobs.launch(SplashScreenActivity::class.java), HomeActivity::class.java)
    }

    /** J03 (pending EULA) + J09: mpatel's sign-in opens the EULA; it can be accepted only after scrolling to its end, then home. */
    @Test
    fun j09SignInWithPendingEulaAcceptsItAfterScrolling() {
        // For this account, sign-in goes to the EULA instead of home.
        val opened = Jobs.signIn("mpatel", "Explorer!20").also { Jobs.assertOpens(SetupEulaActivity::class.java, it) }
        assertTrue(opened.getStringExtra("url")!!.contains("End User License Agreement"))
        val eula = Jobs.launch(SetupEulaActivity::class.java, opened)
        // Accept is tapped before any scrolling, and the next line asserts that this starts
        // nothing.
        eula.findViewById<View>(R.id.action_button)!!.performClick()
        assertNull(shadowOf(eula).nextStartedActivity)
        Jobs.assertOpens(HomeActivity::class.java, acceptEula(eula))
        // After acceptance, the server's list of unaccepted agreements this user can accept must
        // come back with an empty content array.
        assertEquals("[]", JSONObject(http("/api/v0/rest/ssas?accepted=false&canAccept=true", token = tokenOf("mpatel", "Explorer!20"))).getJSONArray("content").toString())
    }

    /** J04: with biometrics on the device, the sign-in switch keeps the choice; after a logout that keeps the session the prompt restores it to home. */
    @Test
    fun j04BiometricSignInToggleAndRestore() {
        // Runs before the sign-in screen is built, so that screen finds biometrics available.
        // signInOnScreen() asserts that the switch's column is visible.
        val preferences = biometricsAvailable()
        signInOnScreen()
        assertTrue(preferences.isBiometricAuthEnabled())
        // A logout that keeps the session. is_logged_in goes false, yet the next sign-in screen
        // still shows the username.
        AppUtils2.logoutAndRestart(RuntimeEnvironment.getApplication(), 0)
        assertFalse(preferences.getBoolean("is_logged_in"))
        val restore = Jobs.launch(SignInActivity::class.java)
        assertEquals(Jobs.USER, Jobs.binding<FormBaseBinding2>(restore).inputTwo.text.toString())
        // The prompt appears asynchronously, so the test waits until the shadow holds it before
        // answering it.
        Jobs.waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        opens(restore, HomeActivity::class.java)
        assertTrue(preferences.getBoolean("is_logged_in"))
    }

    /** J04: after a return from the background with an expired session, the screen resumed asks for biometrics; success clears both flags. */
    @Test
    fun j04UnlockOnReturnAfterSessionExpired() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // A device creates the manifest's startup provider with the process (it starts ProcessLifecycleOwner); Robolectric on first use.
        app.contentResolver.acquireContentProviderClient("com.callador.goldstar.androidx-startup")!!.close()
        val preferences = biometricsAvailable()
        val signIn = signInOnScreen()
        // A second screen, kept as a controller so its lifecycle can be driven by hand.
        val screen = Robolectric.buildActivity(HelpActivity::class.java).setup()
        listOf(signIn, screen).forEach { it.pause().stop() }
        // ProcessLifecycleOwner reports the app stopped only after a short delay following the
        // last activity's stop. Two seconds of looper time let that delay pass before expiry is
        // set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Expiry is set while the app is in the background, so it is the return that must notice
        // it.
        preferences.setSessionExpired(true)
        // J45: the language, set to Spanish elsewhere meanwhile, is written again on the return.
        val language = "/api/v0/rest/preferences/vehicleFinance.GoldStarConnect/Language.En"
        // The server now holds false. The final wait passes only once the app has written true
        // back.
        http(language, "PUT", """{"key":"Language.En","value":false}""", tokenOf(Jobs.USER, Jobs.PASSWORD))
        // The prompt comes on the first return.
        screen.restart().start().resume()
        Jobs.waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // The unlock must clear both the session-expired preference and the application's
        // pendingRefresh flag.
        Jobs.waitFor { !preferences.isSessionExpired() }
        assertFalse(app.pendingRefresh)
        Jobs.waitFor { JSONObject(http(language, token = tokenOf(Jobs.USER, Jobs.PASSWORD))).getBoolean("value") }
    }

    /** J05: forgot password from sign-in: by e-mail the screen only confirms; by phone it goes on to the reset screen. */
    @Test
    fun j05ForgotPasswordSendsInstructions() {
        val signIn = Jobs.launch(SignInActivity::class.java)
        signIn.findViewById<View>(R.id.forgot)!!.performClick()
        val forgot = Jobs.launch(ForgotPasswordActivity::class.java, opens(signIn, ForgotPasswordActivity::class.java))
        val form = Jobs.binding<AbstractLoginBinding>(forgot)
        // Invitations are counted first, so only those caused by this test are compared below.
        val sent = invitations().size
        // An e-mail only confirms with the banner; the next assertion checks that no screen is
        // started.
        type(form.passwordField to "meera.patel@example.com").also { form.forgotPasswordText.performClick() }
        shows(form.errorMessage, R.string.forgot_password_success)
        assertNull(shadowOf(forgot).nextStartedActivity)
        type(form.passwordField to MPATEL_PHONE).also { form.forgotPasswordText.performClick() }
        assertEquals(MPATEL_PHONE, opens(forgot, ResetPasswordActivity::class.java).getStringExtra("userphone"))
        // The e-mail request and the phone request each made one invitation for the same user id.
        assertEquals(listOf("1002", "1002"), invitations().drop(sent).map { it.getString("userId") })
    }

    /** J06: the reset screen checks the texted code, sets the new password, returns to sign-in, and the new password signs in. */
    @Test
    fun j06ResetPasswordThenSignInWithIt() {
        // Creates the forgot-password invitation directly, so a texted pin exists for the reset
        // screen to check.
        http("/api/v0/rest/invitations", "POST", """{"scenario":"FORGOT_PASSWORD","phone":"$MPATEL_PHONE"}""")
        val reset = Jobs.launch(ResetPasswordActivity::class.java, Intent().putExtra("userphone", MPATEL_PHONE))
        val form = Jobs.binding<LoginFormBindingBase>(reset)
        // The newest invitation's pin goes in the first field, and the new password goes in the
        // next two as entry and confirmation.
        type(form.usernameOrEmailLabel to invitations().last().getString("pin"), form.usernameOrEmail to "Horizon#77", form.password to "Horizon#77")
        form.errorLinkButton.performClick()
        // The success dialog appears only after the server answers, so the test waits until its
        // positive button is shown before clicking it.
        Jobs.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.isShown == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        opens(reset, SignInActivity::class.java)
        try {
            // Both home and the EULA count here, since this account's EULA may already have been
            // accepted by another test in the run.
            assertTrue(Jobs.signIn("mpatel", "Horizon#77").component!!.className in listOf(HomeActivity::class.java.name, SetupEulaActivity::class.java.name))
        } finally {
            // Puts the old password back through a RESET_PASSWORD invitation, even when the
            // assertion fails, because the stub keeps its state for the whole run.
            http("/api/v0/rest/invitations", "POST", """{"scenario":"RESET_PASSWORD","password":"Explorer!20"}""", tokenOf("mpatel", "Horizon#77"))
        }
    }

    /** J07: forgot PIN re-issues the sign-up PIN of a pending invitation; an unknown e-mail is told it is not linked. */
    @Test
    fun j07ForgotPinReissuesPin() {
        val one = Jobs.launch(SignupStepOneActivity::class.java)
        one.findViewById<View>(R.id.link_forgot_pin)!!.performClick()
        val forgot = Jobs.launch(ForgotPinActivity::class.java, opens(one, ForgotPinActivity::class.java))
        val form = Jobs.binding<OnboardingBaseBinding>(forgot)
        // An e-mail with no profile gets the not-linked banner and nothing else.
        type(form.inputField to "nobody@example.com").also { form.titleText.performClick() }
        shows(form.errorMessage, R.string.forgot_email_or_mobile_number_not_linked_to_active_profile)
        type(form.inputField to "7145550100").also { form.titleText.performClick() }
        shows(form.errorMessage, R.string.forgot_pin_success)
        // Reissuing replaces the pending invitation, so the old one, inv-3000, is left SUPERSEDED
        // on the server.
        assertEquals("SUPERSEDED", invitations().first { it.getString("id") == "inv-3000" }.getString("state"))
    }

    /** J08: help (logged out) links to forgot password and forgot PIN, dials and e-mails support. */
    @Test
    fun j08HelpLinksCallAndEmail() {
        val signIn = Jobs.launch(SignInActivity::class.java)
        signIn.findViewById<View>(R.id.getHelp)!!.performClick()
        val help = Jobs.launch(HelpActivity::class.java, opens(signIn, HelpActivity::class.java))
        val page = Jobs.binding<OnboardingBinding>(help)
        page.titleText.performClick()
        // Opened from help, the forgot-password intent must carry help_link_display as false. The
        // default true makes a missing extra fail.
        assertFalse(opens(help, ForgotPasswordActivity::class.java).getBooleanExtra("help_link_display", true))
        page.subtitleText.performClick()
        opens(help, ForgotPinActivity::class.java)
        help.findViewById<View>(R.id.button_container)!!.performClick()
        // The dial intent's data must end with the configured support number.
        assertTrue(Jobs.next(help).data.toString().endsWith(AppConfig.supportPhone))
        help.findViewById<View>(R.id.link_container)!!.also { assertTrue(it.isShown) }.performClick()
        // E-mail goes through a chooser, and the ACTION_SEND intent is inside it as EXTRA_INTENT
        // with exactly one address.
        val chooser = Jobs.next(help)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertEquals(AppConfig.supportEmail, email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    /** J10: the terms link of sign-up opens WebViewActivity on the terms page; WebActivity shows the privacy policy page. */
    @Test
    fun j10WebPagesTermsAndPrivacy() {
        val four = Jobs.launch(SignupStepFourActivity::class.java, signUpIntent())
        four.findViewById<View>(R.id.term_of_service)!!.performClick()
        // The terms link's intent is launched as a real WebViewActivity so its web view can be
        // inspected.
        val terms = Jobs.binding<WebViewBaseBinding>(Jobs.launch(WebViewActivity::class.java, opens(four, WebViewActivity::class.java))).webView
        assertEquals(AppConfig.TERMS_AND_CONDITIONS, shadowOf(terms).lastLoadedUrl)
        // No page really loads, so the page events are called by hand on the shadow's client. The
        // next line expects onPageFinished to close the loading dialog.
        shadowOf(terms).webViewClient.run { onPageStarted(terms, AppConfig.TERMS_AND_CONDITIONS, null); onPageFinished(terms, AppConfig.TERMS_AND_CONDITIONS) }
        assertFalse(ShadowDialog.getLatestDialog().isShowing) // the page's "Loading…" closes
        // The terms URL lies under the stub's base URL, so its path alone fetches the page, which
        // must be HTML.
        assertTrue(http(AppConfig.TERMS_AND_CONDITIONS.removePrefix(StubServer.url)).contains("<html"))
        val web = Jobs.launch(WebActivity::class.java, Intent().putExtra("web_url", AppConfig.privacyPolicyUrl))
        val privacy = Jobs.binding<ActivityWebBinding>(web)
        assertEquals("Privacy Policy", privacy.toolbarLayout.toolbar.title)
        assertEquals(AppConfig.privacyPolicyUrl, shadowOf(privacy.webView).lastLoadedUrl)
        // WebActivity shows its page dialog while loading, and onPageFinished must hide it.
        assertTrue(web.pageHelper.dialog.isShowing)
        shadowOf(privacy.webView).webViewClient.onPageFinished(privacy.webView, AppConfig.privacyPolicyUrl)
        assertFalse(web.pageHelper.dialog.isShowing)
    }

    /** J12: sign-up step 1 takes a 10-digit phone or an e-mail and passes it on to step 2. */
    @Test
    fun j12SignUpStepOneTakesPhoneOrEmail() {
        val one = Jobs.launch(SignupStepOneActivity::class.java, Intent().putExtra("BUNDLE_NO_SIGNIN_INSTANCE", true))
        val form = Jobs.binding<FormBaseBinding3>(one)
        // Nine digits keep the continue view disabled, while ten digits enable it.
        type(form.inputField to "714555017").also { assertFalse(form.titleView.isEnabled) }
        type(form.inputField to "7145550177").also { assertTrue(form.titleView.isEnabled) }
        // An e-mail is accepted as well, and it is the value handed on to step 2.
        type(form.inputField to EMAIL).also { form.titleView.performClick() }
        assertEquals(EMAIL, opens(one, SignupStepTwoActivity::class.java).getStringExtra("user_email_id"))
    }

    /** J13: step 2 takes the PIN (trimmed) and passes it with the e-mail to step 3. */
    @Test
    fun j13SignUpStepTwoTakesPin() {
        val two = Jobs.launch(SignupStepTwoActivity::class.java, signUpIntent())
        val form = Jobs.binding<FormBaseBinding>(two)
        assertFalse(form.titleView.isEnabled)
        // The PIN is typed with spaces around it; step 3 must receive it trimmed to 4826.
        type(form.inputField to " 4826 ").also { form.titleView.performClick() }
        val three = opens(two, SignupStepThreeActivity::class.java)
        assertEquals("4826", three.getStringExtra("user_pin_id"))
        assertEquals(EMAIL, three.getStringExtra("user_email_id"))
    }

    /** J14: step 3 checks PIN, e-mail and the 6-character access code on the server and opens step 4 with the invitation. */
    @Test
    fun j14SignUpStepThreeChecksAccessCode() {
        val three = Jobs.launch(SignupStepThreeActivity::class.java, signUpIntent().putExtra("user_pin_id", "4826"))
        val form = Jobs.binding<ListingActionsBaseBinding>(three)
        // Five characters keep the continue view disabled, while six characters enable it.
        type(form.inputField to "24839").also { assertFalse(form.titleView.isEnabled) }
        type(form.inputField to "248391").also { form.titleView.performClick() }
        // The server matches PIN 4826, the e-mail and code 248391 to invitation inv-3001, whose id
        // step 4 receives.
        assertEquals("inv-3001", opens(three, SignupStepFourActivity::class.java).getStringExtra("user_invitation_id"))
    }

    /** J15: the code field's camera icon opens the scanner; a scanned VIN (an 18-character "I" code loses its "I") fills the code with its last 6. */
    @Test
    fun j15ScanAccessCodeWithCamera() {
        val three = Jobs.launch(SignupStepThreeActivity::class.java, signUpIntent().putExtra("user_pin_id", "4826"))
        val request = tapCamera(three).also { Jobs.assertOpens(ScannerActivity::class.java, it) }
        val scanner = Jobs.launch(ScannerActivity::class.java, request)
        // The scanner's callback is a private field, read by reflection so a result can be handed
        // to it as the camera would.
        val callback = ScannerActivity::class.java.getDeclaredField("resultCallback").apply { isAccessible = true }.get(scanner) as BarcodeCallback
        // An 18-character code starting with I. The scanner drops the I, keeping 17 characters,
        // and finishes with that result.
        callback.barcodeResult(BarcodeResult(Result("I2T3P1RFVXNW248391", null, null, BarcodeFormat.CODE_39), null))
        assertTrue(scanner.isFinishing)
        val result = shadowOf(scanner).resultIntent
        assertEquals("2T3P1RFVXNW248391", result.getStringExtra("KEY_SCANNER_RESULT"))
        shadowOf(three).receiveResult(request, Activity.RESULT_OK, result)
        val form = Jobs.binding<ListingActionsBaseBinding>(three)
        // Step 3 keeps the last six of the 17 characters, 248391, and that enables its continue
        // view.
        assertEquals("248391", form.inputField.text.toString())
        assertTrue(form.titleView.isEnabled)
    }

    /** J16: step 4 accepts the invitation with the chosen credentials, signs in, saves default alert preferences, then EULA and home. */
    @Test
    fun j16SignUpStepFourCreatesUserAndSignsIn() {
        val four = Jobs.launch(SignupStepFourActivity::class.java, signUpIntent().putExtra("user_invitation_id", "inv-3001"))
        val form = Jobs.binding<OnboardingFormBinding2>(four)
        // Username first, then the password twice as entry and confirmation, in fields bound under
        // other names.
        type(form.confirmField to "lgarcia", form.passwordField to "Sunrise#42x", form.emailField to "Sunrise#42x")
        form.closeButton.performClick()
        val eula = Jobs.launch(SetupEulaActivity::class.java, opens(four, SetupEulaActivity::class.java))
        Jobs.assertOpens(HomeActivity::class.java, acceptEula(eula))
        // The server marks the invitation ACCEPTED and stores default alert preferences for the
        // new user, found through that user's token.
        assertEquals("ACCEPTED", invitations().first { it.getString("id") == "inv-3001" }.getString("state"))
        assertTrue(http("/api/v0/rest/preferences/vehicleFinance.GoldStarConnect", token = tokenOf("lgarcia", "Sunrise#42x")).contains("LowBatteryAlert.pushNotification"))
        assertTrue(PreferenceStore(four).getBoolean("is_logged_in"))
    }

    /** Sign-in rules: the button waits for both fields, a blank username is refused, the server refuses a wrong password and nothing is kept. */
    @Test
    fun signInRefusesBlankUsernameAndWrongPassword() {
        val signIn = Jobs.launch(SignInActivity::class.java)
        val form = Jobs.binding<FormBaseBinding2>(signIn)
        // A blank username with no password keeps the sign-in button disabled.
        type(form.inputTwo to "  ").also { assertFalse(form.firstField.isEnabled) }
        // With a password typed the button enables, and the blank username is refused on the
        // client with empty_email.
        type(form.inputOne to Jobs.PASSWORD).also { form.firstField.performClick() }
        shows(form.sectionHeader, R.string.empty_email)
        // The correct username with a wrong password goes to the server, which refuses it.
        type(form.inputTwo to Jobs.USER, form.inputOne to "Goldstar#2025").also { form.firstField.performClick() }
        shows(form.sectionHeader, R.string.invalid_credentials)
        // After the refusals nothing is started and is_logged_in stays false.
        assertNull(shadowOf(signIn).nextStartedActivity)
        assertFalse(PreferenceStore(signIn).getBoolean("is_logged_in"))
    }

    /** Sign-up rules: an unknown access code, a scan that is not 17 long, a weak or unconfirmed password, an expired invitation. */
    @Test
    fun signUpRefusesUnknownCodeBadScanWeakPasswordAndExpiredInvitation() {
        val three = Jobs.launch(SignupStepThreeActivity::class.java, signUpIntent().putExtra("user_pin_id", "4826"))
        val code = Jobs.binding<ListingActionsBaseBinding>(three)
        // A well-formed code that no invitation has is refused as not found.
        type(code.inputField to "000000").also { code.titleView.performClick() }
        shows(code.errorMessageInclude, R.string.sign_up_error_3_message_location_not_found)
        // A 12-character scan result fails the 17-character check, and the typed code stays as it
        // was.
        shadowOf(three).receiveResult(tapCamera(three), Activity.RESULT_OK, Intent().putExtra("KEY_SCANNER_RESULT", "RFVXNW248391"))
        shows(code.errorMessageInclude, R.string.invalid_vin_length)
        assertEquals("000000", code.inputField.text.toString())

        // inv-3000 with a different e-mail. Every client check passes in the end, and it is the
        // server that reports the invitation expired.
        val four = Jobs.launch(SignupStepFourActivity::class.java, Intent().putExtra("user_email_id", "old.garcia@example.com").putExtra("user_invitation_id", "inv-3000"))
        val form = Jobs.binding<OnboardingFormBinding2>(four)
        // Lower-case letters and digits fail the complexity rule.
        type(form.confirmField to "ogarcia", form.passwordField to "sunrise42").also { form.closeButton.performClick() }
        shows(form.errorLayout, R.string.reg_error_password_complexity)
        type(form.passwordField to "Sunrise42x").also { form.closeButton.performClick() }
        shows(form.errorLayout, R.string.reg_error_password_complexity) // letters and digits only: no special character
        // A valid password with a confirmation that differs gets the mismatch message.
        type(form.passwordField to "Sunrise#42x", form.emailField to "Sunrise#42").also { form.closeButton.performClick() }
        shows(form.errorLayout, R.string.reg_error_email_and_password_mismatch)
        type(form.emailField to "Sunrise#42x").also { form.closeButton.performClick() }
        // This message comes from the server, matched against AppConfig's text.
        Jobs.waitFor { form.errorLayout.textView.text == AppConfig.invitationExpiredMessage }
        assertFalse(ShadowDialog.getLatestDialog().isShowing) // "Signing up…" closes
    }

    /** Password rules: reset needs a matching confirmation, the format, and a known code; forgot password refuses an unlinked e-mail. */
    @Test
    fun resetAndForgotPasswordRefuseBadInput() {
        val reset = Jobs.launch(ResetPasswordActivity::class.java, Intent().putExtra("userphone", MPATEL_PHONE))
        val form = Jobs.binding<LoginFormBindingBase>(reset)
        // Both entries are well formed but differ, so the confirmation message shows.
        type(form.usernameOrEmailLabel to "000000", form.usernameOrEmail to "Horizon#77", form.password to "Horizon#78").also { form.errorLinkButton.performClick() }
        shows(form.validatePasswordErrorMsg, R.string.password_failed_confirmation)
        // Matching but lower-case without a special character, which fails the format.
        type(form.usernameOrEmail to "horizon77", form.password to "horizon77").also { form.errorLinkButton.performClick() }
        shows(form.validatePasswordErrorMsg, R.string.password_failed_format)
        // A valid password with code 000000, which the server does not know, gets
        // pin_camera_error_message.
        type(form.usernameOrEmail to "Horizon#77", form.password to "Horizon#77").also { form.errorLinkButton.performClick() }
        shows(form.validatePasswordErrorMsg, R.string.pin_camera_error_message)
        type(form.usernameOrEmail to "Horizon77", form.password to "Horizon77").also { form.errorLinkButton.performClick() }
        shows(form.validatePasswordErrorMsg, R.string.password_failed_format) // letters and digits only: no special character

        // A second screen, launched directly without an intent, checks the unlinked e-mail case.
        val forgot = Jobs.binding<AbstractLoginBinding>(Jobs.launch(ForgotPasswordActivity::class.java))
        type(forgot.passwordField to "nobody@example.com").also { forgot.forgotPasswordText.performClick() }
        shows(forgot.errorMessage, R.string.text_send_forgot_password_instruction_failed)
    }

    /**
     * Sets each field in the order given. setText fires the field's text watchers, so buttons
     * enable and disable as the test types.
     */
    private fun type(vararg fields: Pair<TextView, String>) = fields.forEach { (field, text) -> field.text = text }

    /** Waits until the error/message banner [banner] shows the string [message]. */
    private fun shows(banner: BooleanTextBinding, message: Int) =
        Jobs.waitFor { banner.textView.text.toString() == banner.root.context.getString(message) }

    /** The intent [from] started next, checked to open [type]. */
    private fun opens(from: Activity, type: Class<*>) = Jobs.next(from).also { Jobs.assertOpens(type, it) }

    /**
     * Scrolling the web view 5000 pixels down stands for reaching the end. Accept then starts the
     * next screen, whose intent is returned.
     */
    private fun acceptEula(eula: SetupEulaActivity): Intent {
        Jobs.binding<WebViewBinding>(eula).webView.scrollTo(0, 5000)
        eula.findViewById<View>(R.id.action_button)!!.performClick()
        return Jobs.next(eula)
    }

    private fun biometricsAvailable(): PreferenceStore {
        val app = RuntimeEnvironment.getApplication()
        // Makes the shadow BiometricManager report that it can authenticate. The returned store is
        // the app's preferences, which the biometric tests read.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        return PreferenceStore(app)
    }

    /** Signs in as anguyen with the biometric switch on, on a sign-in screen it keeps (to drive its lifecycle). */
    private fun signInOnScreen(): ActivityController<SignInActivity> {
        val controller = Robolectric.buildActivity(SignInActivity::class.java).setup()
        val form = Jobs.binding<FormBaseBinding2>(controller.get())
        // The switch's column shows only when biometrics are available, as biometricsAvailable()
        // arranges.
        assertEquals(View.VISIBLE, form.leftColumn.visibility)
        form.switchToggle.performClick()
        type(form.inputTwo to Jobs.USER, form.inputOne to Jobs.PASSWORD).also { form.firstField.performClick() }
        opens(controller.get(), HomeActivity::class.java)
        return controller
    }

    /** Taps the camera icon at the end of step 3's code field (camera permission granted); returns the scanner request. */
    private fun tapCamera(three: SignupStepThreeActivity): Intent {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val field = Jobs.binding<ListingActionsBaseBinding>(three).inputField
        // A single ACTION_UP at x equal to field.right, the field's far edge, where the camera
        // icon sits. No ACTION_DOWN is sent first.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.right.toFloat(), 1f, 0))
        // The scanner is started for a result, and its request intent is what receiveResult needs
        // to answer.
        return shadowOf(three).nextStartedActivityForResult.intent
    }

    /**
     * Base intent for the sign-up steps: the test e-mail plus caller_id 0.
     */
    private fun signUpIntent() = Intent().putExtra("user_email_id", EMAIL).putExtra("caller_id", 0)

    /** A request to the stub server, with the user token [token] or Basic credentials [basic] when given. */
    private fun http(path: String, method: String = "GET", body: String? = null, token: String? = null, basic: String? = null): String {
        val connection = URL(StubServer.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("X-Nspire-UserToken", it) }
        // Basic authentication is the Base64 of "user:password" as given.
        basic?.let { connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(it.toByteArray())) }
        body?.let { connection.doOutput = true; connection.setRequestProperty("Content-Type", "application/json"); connection.outputStream.use { o -> o.write(it.toByteArray()) } }
        // Reads only inputStream, so a status of 400 or more throws instead of returning a body.
        return connection.inputStream.bufferedReader().readText()
    }

    /**
     * Exchanges Basic credentials at the identity endpoint for the user token that other requests
     * send.
     */
    private fun tokenOf(user: String, password: String) = JSONObject(http("/identity/identity/token", basic = "$user:$password")).getString("token")

    /**
     * The stub's own list of every invitation made, in order, so drop() and last() pick out the
     * newest.
     */
    private fun invitations() = JSONArray(http("/_stub/invitations")).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
}
