/*
 * All three objects alias the same empty parameter; DefaultCallback ignores T and returns a new
 * BaseUseCase.None on each call.
 */
package app.data.repository

/** Names callers use for the params placeholder of runAndReport; all are [BaseUseCase.None]. */
object UseCaseCallbacks {
    typealias DefaultCallback = BaseUseCase.None

    fun <T> DefaultCallback(): BaseUseCase.None = BaseUseCase.None()
}

object UseCase {
    typealias DefaultCallback = BaseUseCase.None
}

object UseCaseParams {
    typealias None = BaseUseCase.None
}
