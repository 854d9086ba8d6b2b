/*
 * Wraps a BroadcastReceiver with an atomic flag so unregister calls unregisterReceiver only after
 * register has succeeded, and only once per registration.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.concurrent.atomic.AtomicBoolean

abstract class ReceiverRegistrar : BroadcastReceiver() {

    private val registered = AtomicBoolean(false)

    fun register(context: Context, filter: IntentFilter): Intent? {
        val intent = context.registerReceiver(this, filter)
        registered.set(true)
        return intent
    }

    fun unregister(context: Context) {
        // compareAndSet lets a single caller through, so repeated or concurrent unregister calls,
        // or calls made before register, do nothing.
        if (registered.compareAndSet(true, false)) {
            context.unregisterReceiver(this)
        }
    }
}
