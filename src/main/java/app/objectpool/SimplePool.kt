/*
 * Keeps released objects in a fixed-capacity array used as a stack. release pushes an object and
 * acquire pops the most recently released one. It uses no locking.
 */
package app.objectpool

/**
 * Simple (non-synchronized) pool of objects.
 */
open class SimplePool(maxPoolSize: Int) : Pool {

    /**
     * The pool
     */
    private val pool: Array<Any?>

    /**
     * The current size of the pool
     */
    private var size: Int = 0

    init {
        // A capacity of zero or less is rejected at construction.
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        pool = arrayOfNulls(maxPoolSize)
    }

    /**
     * Check if an instance is already in the pool.
     */
    private fun isInPool(instance: Any): Boolean {
        (0 until size).forEach {
            // The check uses identity, so equal but distinct objects can both be pooled; the scan
            // is linear in size.
            if (pool[it] === instance) {
                return true
            }
        }
        return false
    }

    override fun release(instance: Any): Boolean {
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        // When the pool is full, the instance is not kept and false is returned; for example, with
        // capacity 2, after releasing a and b, releasing c returns false.
        return if (size < pool.size) {
            pool[size] = instance
            size++
            true
        } else {
            false
        }
    }

    override fun acquire(): Any? = if (size > 0) {
        val lastPooledIndex = size - 1
        val instance = pool[lastPooledIndex]
        // The slot is cleared so that the pool no longer references the handed-out object.
        pool[lastPooledIndex] = null
        size--
        instance
    } else {
        // An empty pool returns null rather than creating an object.
        null
    }
}
