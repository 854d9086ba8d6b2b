/*
 * Requests trip directions from an origin to a destination through a list of waypoints and maps
 * the response to an Either. setRoute must be called before fetchData, because the route fields
 * are lateinit. A failed response or a thrown exception becomes Left through the base class
 * mappers, and a success body becomes Right.
 */
package app.data.repository

import javax.inject.Inject

import android.content.Context
import android.text.TextUtils
import com.android.consumerapp.model.LatLngModel
import com.callador.goldstar.activity.model.TripDirectionModel
import com.callador.goldstar.interactor.TripDirectionAPIService
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure

class TripDirectionInteractor @Inject constructor(
        private val context: Context,
        private val tripDirectionAPIService: TripDirectionAPIService
) : BaseUseCase<TripDirectionModel>() {

    /**
     * Reading this before setRoute has run throws UninitializedPropertyAccessException, so
     * fetchData depends on setRoute being called first.
     */
    private lateinit var origin: LatLngModel
    private lateinit var destination: LatLngModel
    /**
     * Elements are joined by their string forms, so any element type is accepted.
     */
    private lateinit var waypoints: Collection<*>

    init {
        enabled = false
    }

    /* ------------------------------------------------------------------ */
    /* Helpers                                                            */
    /* ------------------------------------------------------------------ */

    private fun joinWaypoints(): String = TextUtils.join("|", waypoints)

    /* ------------------------------------------------------------------ */
    /* BaseUseCase implementation                                         */
    /* ------------------------------------------------------------------ */

    override suspend fun fetchData(): Either<Failure, TripDirectionModel> {
        // Waypoints are sent as one string separated by "|". For example, the elements a and b
        // become "a|b", and an empty collection becomes "".
        val call = tripDirectionAPIService.getDirections(origin, destination, joinWaypoints())
        return when (val result = call.awaitResponseResult()) {
            is ApiResult.Failure   -> Either.Left(mapApiError(result))
            is ApiResult.Exception -> Either.Left(mapThrowable(result.value))
            is ApiResult.Success   -> Either.Right(result.value)
        }
    }

    /* ------------------------------------------------------------------ */
    /* Public API                                                         */
    /* ------------------------------------------------------------------ */

    fun setRoute(origin: LatLngModel, destination: LatLngModel, waypoints: Collection<*>) {
        // Replaces the whole route at once, so the next fetchData uses all three new values
        // together.
        this.origin = origin
        this.destination = destination
        this.waypoints = waypoints
    }
}
