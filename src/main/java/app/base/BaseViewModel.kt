/*
 * Gives every presenter one failure stream that the screen observes.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.callador.goldstar.core.exception.Failure

/**
 * Base of the presenters, whose own handleFailure hands on to [handleError].
 */
abstract class BaseViewModel : ViewModel() {
    val failureLiveData: MutableLiveData<Failure?> = MutableLiveData()

    protected fun handleError(failure: Failure) {
        // Assigning value needs the main thread; LiveData throws otherwise.
        failureLiveData.value = failure
    }
}
