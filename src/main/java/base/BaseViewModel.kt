/*
 * Screens observe failureLiveData; handleFailure uses setValue, so it must be called on the main
 * thread.
 */
package base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.callador.goldstar.core.exception.Failure

/**
 * Base of the view models: a failure a use case reports is posted to [failureLiveData].
 */
abstract class BaseViewModel : ViewModel() {
    /**
     * Starts empty and holds only the latest failure.
     */
    val failureLiveData: MutableLiveData<Failure?> = MutableLiveData()

    protected fun handleFailure(failure: Failure) {
        failureLiveData.value = failure
    }
}
