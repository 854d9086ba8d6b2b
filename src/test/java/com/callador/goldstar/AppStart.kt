/*
 * Walks the app from its launcher activity through every screen it routes to, under Robolectric
 * with native graphics so that views really draw. start() builds each activity, and show() renders
 * its decor view to a PNG and prints its shown texts through texts(). The main looper is then
 * idled so the screen's own delayed work can start the next activity, and the walk ends when
 * nothing was started. An optional account property then signs in and shows the screen that
 * sign-in opens, numbered after the last routed screen.
 */
package com.callador.goldstar

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The app's start command (see README): launches the launcher activity against the stub server,
 * follows it to each screen it routes to, saves each screen as a PNG under target/screens/ and
 * prints its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        StubServer.pointAppConfig()
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // The launch intent's component names the launcher class. setup() takes the activity
        // through create, start and resume, so its views are laid out before the first show().
        var activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        var step = 0
        while (true) {
            show(activity, step++)
            // Five simulated seconds of main-looper time let timers such as a splash delay fire.
            // An activity started in that window is what nextStartedActivity returns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            // The walk stops when no activity was started, so a screen that waits for input is the
            // last one saved.
            val next: Intent = shadowOf(activity).nextStartedActivity ?: break
            val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        // -Daccount=user:password signs in from there, as a user would, and shows the screen it opens.
        System.getProperty("account")?.takeIf { it.contains(':') }?.let { account ->
            val home = Jobs.signIn(account.substringBefore(':'), account.substringAfter(':'))
            val type = Class.forName(home.component!!.className).asSubclass(Activity::class.java)
            // step was already advanced after the last routed screen, so this file takes the next
            // number: three routed screens save 00, 01 and 02, and this one saves 03.
            show(Robolectric.buildActivity(type, home).setup().get().also { Jobs.waitFor(5) { false.not() } }, step)
        }
    }

    private fun show(activity: Activity, step: Int) {
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from throwing on a decor view that was never
        // measured, whose width or height is 0.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Without the project.dir property, the screens go under the working directory.
        val dir = File(System.getProperty("project.dir") ?: ".", "target/screens").apply { mkdirs() }
        // Two-digit step plus the class's simple name, for example 02-SignInActivity.png, so the
        // files sort in visiting order.
        val file = File(dir, "%02d-%s.png".format(step, activity.javaClass.simpleName))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${activity.javaClass.simpleName} -> ${file.path}")
        texts(root).forEach { println("   $it") }
    }

    /**
     * Depth-first, in child order. A view that is not shown drops its whole subtree, because
     * isShown also checks ancestors, and blank texts are skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
