/*
 * Runs SimplePool's acquire and release under one private lock, so their state changes are
 * serialized across threads.
 */
package app.objectpool

/**
 * Synchronized Pool of objects
 */
class SynchronizedPool(maxPoolSize: Int) : SimplePool(maxPoolSize) {

    private val lock = Any()

    override fun release(instance: Any): Boolean = synchronized(lock) { super.release(instance) }

    override fun acquire(): Any? = synchronized(lock) { super.acquire() }
}
