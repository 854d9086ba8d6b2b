/*
 * Hands out the manager's own LiveData objects and forwards refresh and cancel, so all state lives
 * in RecallServiceManager.
 */
package app.recalls

import app.base.BaseViewModel
import javax.inject.Inject

class RecallViewModel @Inject constructor(private val recallServiceManager: RecallServiceManager) : BaseViewModel() {

    val recalls = recallServiceManager.recalls
    val noVin = recallServiceManager.noVin
    val errors = recallServiceManager.errors

    fun cancelRequests() {
        recallServiceManager.cancel()
    }

    fun refresh() {
        recallServiceManager.refresh()
    }
}
