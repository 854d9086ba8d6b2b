package com.callador.goldstar

import android.view.View
import app.ui.binding.WebViewBinding
import com.callador.goldstar.eula.SetupEulaActivity
import com.callador.goldstar.home.view.HomeActivity
import com.callador.goldstar.signin.view.SignInActivity
import com.callador.goldstar.signup.view.SignupStepOneActivity
import com.callador.goldstar.splashscreen.SplashScreenActivity
import com.callador.goldstar.welcome.WelcomeScreenActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
        Jobs.binding<WebViewBinding>(eula).webView.scrollTo(0, 5000)
        assertTrue(accept.isEnabled)
        accept.performClick()
        Jobs.assertOpens(HomeActivity::class.java, Jobs.next(eula))
        assertEquals("[]", JSONObject(get("/api/v0/rest/ssas?accepted=false&canAccept=true", tokenOf("mpatel", "Explorer!20"))).getJSONArray("content").toString())
    }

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
