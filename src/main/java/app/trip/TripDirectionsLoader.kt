/*
 * Builds a directions request from a trip's ordered events: the first event's position is the
 * start, the last event's is the end, and the events between become waypoints. Short trips send
 * every intermediate position on the calling thread. Longer trips move to a new thread and thin
 * the waypoints to at most one per time bucket. The interactor reports back through
 * subscribeToRoute, which either publishes the route to directionsLiveData or logs the failure to
 * analytics.
 */
package app.trip

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.data.repository.BaseUseCase
import app.data.repository.TripDirectionInteractor
import app.result.Either
import app.util.AppUtils
import app.util.DateTimeUtils
import app.util.ErrorMapper
import analytics.AnalyticsTracker
import android.util.SparseArray
import com.android.consumerapp.model.LatLngModel
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.callador.goldstar.activity.model.TripDirectionModel
import com.callador.goldstar.core.exception.Failure
import com.callador.goldstar.model.Event
import com.callador.goldstar.model.LatLngQueryString
import kotlin.math.ceil
import javax.inject.Inject

/**
 * Requests the route directions for a trip's events and publishes the result.
 */
class TripDirectionsLoader @Inject constructor(
    private val context: Context,
    private val tripDirectionUseCase: TripDirectionInteractor,
    private val networkUtil: ErrorMapper
) {

    private val BUCKET_SIZE = 21 // Maximum number of intermediate waypoints sent in one request
    private val TAG = TripDirectionsLoader::class.java.name
    private var directionsLiveData = MutableLiveData<TripDirectionModel>()



    /**
     * Each call starts a new Thread, so the request and its bucketing run off the caller's thread.
     */
    fun fetchInBackground(events: ArrayList<Event>) {
        Thread { requestTripDirections(events) }.start()
    }

    fun getDirectionsLiveData(): MutableLiveData<TripDirectionModel> = directionsLiveData

    fun loadDirections(all: ArrayList<Event>?) {
        if (all != null && all.size >= 2) {
            val size = all.size
            // size - 2 is the number of intermediate events. For example, 24 events give 22, which
            // exceeds 21 and takes the bucketed background path, while 23 events give 21 and send
            // every waypoint.
            if (size - 2 > BUCKET_SIZE) {
                fetchInBackground(all)
            } else {
                val start = all[0].getPosition()
                val end = all[size - 1].getPosition()
                val queries = buildWaypoints(all)
                requestRoute(start, end, queries)
            }
        }
    }


    /**
     * Reads the first and last element, so it needs a non-empty list; loadDirections only calls it
     * with at least two events.
     */
    private fun requestTripDirections(events: ArrayList<Event>) {
        val start = events[0].getPosition()
        val end = events[events.size - 1].getPosition()
        val queries = buildBucketedQueries(events)
        requestRoute(start, end, queries)
    }

    private fun buildWaypoints(all: ArrayList<Event>): ArrayList<LatLngQueryString> {
        val list = ArrayList<LatLngQueryString>()
        if (all.size < 2) return list
        // Skips index 0 and the last index because those positions are sent as start and end.
        for (i in 1 until all.size - 1) {
            list.add(LatLngQueryString(all[i].getPosition()))
        }
        return list
    }

    fun buildBucketedQueries(events: ArrayList<Event>): Collection<LatLngQueryString?> {

        val queryStringSparseArray = SparseArray<LatLngQueryString>(BUCKET_SIZE)
        // trip start time
        val size = events.size
        val tripStartTime = events[0].date
        //trip End Time
        val tripEndTime = events[size - 1].date
        // Measures the whole trip, from the first event's date to the last event's date, in
        // minutes.
        var totalMinute: Int = DateTimeUtils.getDurationMinutes(tripStartTime, tripEndTime).toInt()
        Log.d(TAG, " Total trip time in minute $totalMinute")

        // The trip is split into 21 time slices of skip minutes each. For example, 100 minutes
        // gives ceil(4.76) = 5. Forcing 1 on a zero-minute trip keeps the divisor nonzero.
        var skip = ceil((totalMinute.toDouble() / BUCKET_SIZE.toDouble())).toInt()
        if (skip == 0) {
            skip = 1
        }
        Log.d(TAG, " Total trip bucket $skip")

        for (i in 1 until size - 1) {
            //event position
            var event = events[i]
            val position = event.getPosition()


            val timeDifferenceBetEvents =
                DateTimeUtils.getDurationMinutes(tripStartTime, event.date).toInt()

            // With skip 5, an event 12 minutes in gets ceil(2.4) = 3.
            val bucketIndex = ceil(timeDifferenceBetEvents / skip.toDouble()).toInt()

            // Only the first event with a position in each bucket is kept. Later events in the
            // same bucket, and indices of 21 or more, are dropped.
            if ((bucketIndex < BUCKET_SIZE)
                && (position != null) && (queryStringSparseArray.get(bucketIndex) == null)
            ) {

                Log.d(
                    TAG,
                    "Bucket Index:: $bucketIndex , position::$position, Event Name:: ${event.type}, Time Difference::" +
                            timeDifferenceBetEvents
                )
                queryStringSparseArray.put(
                    bucketIndex,
                    LatLngQueryString(position)
                )
            }
        }
        // Falls back to an empty list when AppUtils.copyToList returns null.
        @Suppress("UNCHECKED_CAST")
        return (AppUtils.copyToList(queryStringSparseArray) ?: ArrayList()) as Collection<LatLngQueryString?>
    }

    /**
     * Failures are not published to directionsLiveData; only the mapped error body, serialized to
     * JSON, is logged.
     */
    private fun handleFailure(failure: Failure) {
        AnalyticsTracker.getInstance()
            .logErrorWithProperty(
                "TRIP_DIRECTIONS_FAIL",
                "errorBody",
                Gson().toJson(networkUtil.toErrorBody(failure))
            )
    }

    private fun handleSuccess(data: TripDirectionModel) {
        directionsLiveData.value = data
    }

    /* ---------------------------------- API interaction ---------------------------------- */

    private fun requestRoute(start: LatLng?, end: LatLng?, params: Collection<LatLngQueryString?>) {
        // A missing start or end position returns without a request, so observers get no update.
        if (start == null || end == null) return
        tripDirectionUseCase.setRoute(
            LatLngModel(start),
            LatLngModel(end),
            params
        )
        // The interactor's result is handed to subscribeToRoute, which folds it into handleFailure
        // or handleSuccess.
        tripDirectionUseCase.runAndReport({ subscribeToRoute(it) }, BaseUseCase.DefaultCallback())
    }

    private fun subscribeToRoute(result: Either<Failure, TripDirectionModel>) {
        result.fold(::handleFailure, ::handleSuccess)
    }
}
