/*
 * Process-wide map guarded by its own lock; a null value is ignored, keeping any earlier entry.
 */
package app.util

object SessionCache {
    private val cache = HashMap<String, Any>()

    fun put(key: String, obj: Any?) {
        synchronized(cache) {
            if (obj != null) {
                cache[key] = obj
            }
        }
    }

    fun clear() {
        synchronized(cache) {
            cache.clear()
        }
    }
}
