/*
 * Drives a cold start under Robolectric: the splash activity is built, the main looper is run
 * forward five seconds, and the activity it then started must be the welcome screen, which is
 * built from that same intent to check both entry buttons. Each test first points AppConfig at the
 * stub server and ends with Jobs.settle.
 */
package com.callador.goldstar

import android.os.Looper
import android.view.View
import com.callador.goldstar.splashscreen.SplashScreenActivity
import com.callador.goldstar.welcome.WelcomeScreenActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun pointAtStubServer() = StubServer.pointAppConfig()

    @After
    fun settle() = Jobs.settle()

    /** J01: a logged-out start goes from the splash to the welcome screen, which offers sign in and sign up. */
    @Test
    fun j01LoggedOutStartReachesWelcome() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Virtual time on the main looper moves only through this call, so anything the splash
        // posts with a delay of up to five seconds runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(WelcomeScreenActivity::class.java.name, next.component?.className)
        // Building from the captured intent gives the welcome screen whatever extras the splash
        // put into it.
        val welcome = Robolectric.buildActivity(WelcomeScreenActivity::class.java, next).setup().get()
        assertEquals(View.VISIBLE, welcome.findViewById<View>(R.id.btn_sign_in)!!.visibility)
        assertEquals(View.VISIBLE, welcome.findViewById<View>(R.id.btn_sign_up)!!.visibility)
    }
}
