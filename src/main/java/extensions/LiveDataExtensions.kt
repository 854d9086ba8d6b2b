/*
 * Observe helpers come as top-level functions, LifecycleOwner extensions and an object, and all
 * end in LiveData.observe with the owner, so observers stop with its lifecycle.
 */
package extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.callador.goldstar.core.exception.Failure

/** Calls [body] with each value [liveData] holds while [owner] is active. */
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, body: (T?) -> Unit) =
    liveData.observe(owner) { body(it) }

/**
 * Narrows the value to a Failure subtype; a failure reset to null reaches body as null.
 */
fun <F : Failure> observeFailure(owner: LifecycleOwner, liveData: LiveData<F?>, body: (F?) -> Unit) =
    liveData.observe(owner) { body(it) }

/** The same observe with the owner as receiver. */
@JvmName("observeOn")
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, body: (T?) -> Unit) = observe(this, liveData, body)

/**
 * JvmName keeps this extension's JVM signature apart from the top-level observeFailure, which
 * takes the same parameters.
 */
@JvmName("observeFailureOn")
fun <F : Failure> LifecycleOwner.observeFailure(liveData: LiveData<F?>, body: (F?) -> Unit) =
    observeFailure(this, liveData, body)

/** The same observe, for callers that name it through an object. */
object LiveDataObserver {
    // The extensions.-qualified calls reach the top-level functions, not these members.
    fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, body: (T?) -> Unit) =
        extensions.observe(owner, liveData, body)

    fun <F : Failure> observeFailure(owner: LifecycleOwner, liveData: LiveData<F?>, body: (F?) -> Unit) =
        extensions.observeFailure(owner, liveData, body)
}
