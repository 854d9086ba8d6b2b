/*
 * Shared helpers for the Robolectric job tests. They start activities, sign in through the real
 * sign-in screen, fetch data bindings, and wait on asynchronous work by pumping the main looper. A
 * test usually launches a screen, acts on it, takes the intent it started with next, and launches
 * that intent itself. settle ends every test, so late network answers and broadcast receivers
 * don't reach the next one.
 */
package com.callador.goldstar

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.binding.FormBaseBinding2
import com.callador.goldstar.signin.view.SignInActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Helpers the job tests share: waiting for the stub server's answers, and signing in as a user does. */
object Jobs {
    const val USER = "anguyen"
    const val PASSWORD = "Goldstar#2024"

    /** Runs the main looper (and lets OkHttp's threads answer) until [done] holds, for up to [seconds]. */
    fun waitFor(seconds: Long = 15, done: () -> Boolean) {
        // The deadline is in real time, while idleFor moves Robolectric's simulated clock. With
        // the default 15 s, the loop runs for up to 15,000 real milliseconds. Each round moves the
        // looper 200 ms and sleeps 50 ms so OkHttp threads can post their answers.
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * The activity [from] started next, waiting for it. Runtime-permission requests are passed over: a screen with a map
     * asks for the location at a time that varies.
     */
    fun next(from: Activity, seconds: Long = 15): Intent {
        var intent: Intent? = null
        waitFor(seconds) {
            // Drains the recorded starts until one is not a permission request. The permission
            // requests are consumed and dropped; the first other intent is kept and ends the wait.
            // Any intents after it stay queued for the next call.
            generateSequence { shadowOf(from).nextStartedActivity }
                .firstOrNull { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }?.also { intent = it } != null
        }
        return intent!!
    }

    /**
     * Ends a test as a process ends: runs the main looper until no OkHttp call is under way (OkHttp names its thread
     * after the call's URL while it runs one), so that no answer reaches the next test's looper, then drops the
     * LocalBroadcastManager, which would otherwise keep this test's screens registered for the next test's broadcasts.
     */
    fun settle() {
        // runCatching swallows the timeout, so a call still running after 15 s doesn't fail
        // teardown, and the broadcast manager is still reset.
        runCatching { waitFor { Thread.getAllStackTraces().keys.none { it.name.startsWith("OkHttp http") } } }
        // Clearing the static singleton makes the next LocalBroadcastManager.getInstance build a
        // new manager with no receivers.
        ReflectionHelpers.setStaticField(LocalBroadcastManager::class.java, "mInstance", null)
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Signs in through the sign-in screen and returns the intent it opens. */
    fun signIn(user: String = USER, password: String = PASSWORD): Intent {
        val signIn = launch(SignInActivity::class.java)
        // The user name goes into inputTwo and the password into inputOne; clicking the firstField
        // view submits.
        val form = binding<FormBaseBinding2>(signIn)
        form.inputTwo.setText(user)
        form.inputOne.setText(password)
        signIn.findViewById<View>(R.id.firstField)!!.performClick()
        return next(signIn)
    }

    /** The data binding of [activity]'s content view. */
    fun <B : ViewDataBinding> binding(activity: Activity): B =
        DataBindingUtil.getBinding(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!

    /**
     * Compares class names only, so an intent with no component fails the assertion with null.
     */
    fun assertOpens(expected: Class<*>, intent: Intent) = assertEquals(expected.name, intent.component?.className)
}
