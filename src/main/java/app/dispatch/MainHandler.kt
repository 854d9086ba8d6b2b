/*
 * Builds the main-thread dispatcher once, when the object is first used. createHandler picks the
 * best way the running API level allows to get an asynchronous Handler, so messages on that
 * Handler are not held back by sync barriers.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Holds the dispatcher bound to the main looper.
 */
object MainHandler {
    /**
     * Any exception thrown while building the handler or dispatcher leaves this null instead of
     * failing object initialisation.
     */
    val mainDispatcher: BaseDispatcher? = runCatching {
        HandlerDispatcher(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()

    @Volatile
    private lateinit var choreographer: Choreographer

    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) return Handler(looper)
        // From API 28 the public static Handler.createAsync exists. It is called through
        // reflection here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        // Below API 28, the hidden (Looper, Callback, boolean async) constructor is tried. Only a
        // missing constructor is caught, so other reflection errors reach the caller.
        return try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
            constructor.newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Constructor absent. Fall back to a synchronous handler.
            Handler(looper)
        }
    }
}
