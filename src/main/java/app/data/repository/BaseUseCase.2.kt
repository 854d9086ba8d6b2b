package app.data.repository

import app.error.Failure
import app.result.Either

abstract class BaseUseCase {
    val nSpireApi = NSpireApiFactory.getInstance()
    val invitationApi = NSpireApiFactory.getInvitationInstance()
    fun cancel() {
        enabled = false
    }

    abstract suspend fun fetchData() : Either<Failure, Any>

    /**
     * Returns null, not a Failure, once cancel() has run or enabled starts false.
     */
    suspend fun execute() : Any? {
        if (enabled) return fetchData()

        return null
    }

    protected var enabled = true


}
