/*
 * Holds the shared run logic and error mapping behind the use cases that subclass it. runAndReport
 * launches a coroutine on the main dispatcher, checks connectivity, refreshes the login token when
 * isEnabled is set, then calls the subclass's fetchData and hands the Either to the callback. The
 * single job field ties cancel and isDone to the most recent launch. mapApiError, mapErrorResponse
 * and mapThrowable turn HTTP error bodies, raw responses and exceptions into Failure values for
 * subclasses to return.
 */
package app.data.repository

import app.account.SessionManager
import com.callador.goldstar.core.exception.Failure
import app.network.ApiResult
import app.network.NetworkConnectivity
import app.result.Either
import app.result.Either.Left
import com.android.consumerapp.model.ApiErrors
import com.android.consumerapp.model.ErrorBody
import com.google.gson.Gson
import com.callador.goldstar.interactor.serviceapi.AutomotiveServiceApi
import com.callador.goldstar.interactor.serviceapi.InvitationServiceApi
import com.callador.goldstar.interactor.serviceapi.NSpireApi
import com.callador.goldstar.interactor.serviceapi.PlatformVinDecoderApi
import com.callador.goldstar.interactor.serviceapi.RecallServiceApi
import com.callador.goldstar.interactor.serviceapi.RecallVehicleInfoServiceApi
import com.callador.goldstar.interactor.serviceapi.GalriVoApi
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.HttpException

@Suppress("PropertyName")
abstract class BaseUseCase<T> {
    @Inject
    lateinit var tokenUseCase: LoginTokenHandler

    @Inject
    lateinit var networkHandler: NetworkConnectivity

    @Inject
    lateinit var accountManager: SessionManager

    @Inject
    lateinit var nSpireApi: NSpireApi

    @Inject
    lateinit var invitationApi: InvitationServiceApi

    @Inject
    lateinit var recallServiceApi: RecallServiceApi

    @Inject
    lateinit var recallVehicleInfoServiceApi: RecallVehicleInfoServiceApi

    @field:Named("GalriVoApi")
    @Inject
    lateinit var galriVoApi: GalriVoApi

    @field:Named("PlatformVinDecoderApi")
    @Inject
    lateinit var platformVinDecoderApi: PlatformVinDecoderApi

    @Inject
    lateinit var automotiveServiceApi: AutomotiveServiceApi

    /**
     * Holds only the most recent launch; starting a new run replaces it without cancelling the
     * earlier one.
     */
    private var job: Job? = null
    /**
     * Passed to tokenUseCase.refreshToken on each run that refreshes the token.
     */
    var isBusy = false
    /**
     * When true, runAndReport refreshes the token before fetching and the parameterless execute
     * fetches; when false, runAndReport fetches directly and execute returns null.
     */
    protected var isEnabled = true

    /** The same flag as [isEnabled]. */
    protected var enabled: Boolean
        @JvmName("enabledValue") get() = isEnabled
        @JvmName("enabledUpdate") set(value) { isEnabled = value }

    /**
     * Passed as the first argument of HttpErrorFailure for 401 responses; this class never
     * reassigns it.
     */
    private var authError = ""

    /**
     * Cancels only the latest job, and only while it is still active.
     */
    fun cancel() {
        if (job?.isActive == true)
            job?.cancel()
    }

    /**
     * The callback runs on the main dispatcher and params is never read. A null connectivity
     * result is treated as offline.
     */
    fun runAndReport(onResult: (Either<Failure, T>) -> Unit, params: Any? = null) {
        job = CoroutineScope(Dispatchers.Main).launch {
            when (networkHandler.isNetworkConnected()) {
                true -> {
                    if (!isEnabled) {
                        onResult(fetchData())
                    } else {
                        // The token is refreshed first; data is only fetched when that succeeds
                        val res = tokenUseCase.refreshToken(isBusy)
                        // res.second is the refresh outcome; on failure res.first is reported,
                        // falling back to Failure.ErrorCodes when it is null.
                        if (res.second) {
                            onResult(fetchData())
                        } else {
                            onResult(Left(res.first ?: Failure.ErrorCodes))
                        }
                    }
                }

                false, null -> onResult(Left(Failure.NetworkErrorResult))
            }
        }
    }

    /**
     * execute and run both pass straight through to runAndReport.
     */
    fun execute(onResult: (Either<Failure, T>) -> Unit, params: Any? = null) = runAndReport(onResult, params)

    fun run(onResult: (Either<Failure, T>) -> Unit, params: Any? = null) = runAndReport(onResult, params)

    abstract suspend fun fetchData(): Either<Failure, T>

    /**
     * Returns null, not a Failure, while the use case is disabled.
     */
    suspend fun execute() : Any? {
        // No connectivity check or token refresh happens on this path, unlike runAndReport.
        if (enabled) return fetchData()

        return null
    }

    /**
     * True when no run has been started yet, and after the latest job completes or is cancelled.
     */
    val isDone: Boolean
        get() = job?.isCompleted ?: true

    /**
     * Starts from the HTTP status code and message, then overrides them with fields from the JSON
     * error body when one can be read. Status 401 becomes HttpErrorFailure; every other code
     * becomes ApiError2.
     */
    protected fun mapApiError(response: ApiResult.Failure): Failure {
        val errorBody = ErrorBody()
        errorBody.code = response.details.code().toString()
        errorBody.message = response.details.message()

        try {
            val err = response.httpException.response()?.errorBody()?.string()
            if (err != null) {
                val eBody = Gson().fromJson(err, ErrorBody::class.java)
                // A body without a code is parsed again in the ApiErrors shape, so list-style
                // errors can supply a title and status.
                if(eBody.code.isEmpty()) {
                    eBody.apiErrors = Gson().fromJson(err, ApiErrors::class.java)
                }

                // Message precedence is error, then message, then the first ApiErrors title, else
                // the status-line message. For example, a body with an empty error and message
                // "Slot taken" yields "Slot taken".
                errorBody.message = when {
                    !eBody.error.isNullOrEmpty() ->{
                        eBody.error
                    }

                    !eBody.message.isNullOrEmpty() ->{
                        eBody.message
                    }

                    !eBody.apiErrors?.errors.isNullOrEmpty() ->{
                        eBody.apiErrors?.errors?.get(0)?.title ?: ""
                    }
                    else -> errorBody.message
                }

                // The body's own code wins; otherwise the first ApiErrors status; otherwise the
                // HTTP status code as text.
                errorBody.code = if (eBody.code.isEmpty()) {
                    if(!eBody.apiErrors?.errors.isNullOrEmpty()){
                        eBody.apiErrors?.errors?.get(0)?.status ?: ""
                    }else errorBody.code
                } else {
                    eBody.code
                }
            }
        } catch (_: Exception) { }

        // The status used for the 401 check comes from the HttpException, not from the parsed
        // body.
        val code = response.httpException.code()
        return if (code == 401) {
            Failure.HttpErrorFailure(
                authError,
                code,
                errorBody
            )
        } else {
            Failure.ApiError2(
                code,
                errorBody
            )
        }
    }
    /**
     * Used when only a status code and a raw body are at hand; an absent or unparsable body leaves
     * a fresh ErrorBody.
     */
    protected fun mapErrorResponse(code: Int, responseBody: ResponseBody?): Failure {
        var errorBody = ErrorBody()
        if (responseBody != null) {
            try {
                errorBody =
                    Gson().fromJson(responseBody.charStream(), ErrorBody::class.java)
            } catch (_: Exception) { }
        }

        return Failure.ApiError2(
            code,
            errorBody
        )
    }
    /**
     * Extension forms of the two mappers; JvmName keeps their JVM signatures apart from the member
     * functions with the same parameters.
     */
    @JvmName("mapApiErrorOf")
    protected fun ApiResult.Failure.mapApiError(): Failure = mapApiError(this)

    @JvmName("mapThrowableOf")
    protected fun Throwable.mapThrowable(): Failure = mapThrowable(this)

    /**
     * The stack trace is printed before mapping; IO problems become UnknownError rather than a
     * connectivity failure, and an HttpException is kept inside HttpError.
     */
    protected fun mapThrowable(throwable: Throwable): Failure {
        throwable.printStackTrace()

        return when (throwable) {
            is IOException -> Failure.UnknownError
            is HttpException -> Failure.HttpError(throwable)
            else -> Failure.ExceptionFailure(throwable)
        }
    }
    /** The params placeholder that runAndReport ignores. */
    open class None

    typealias DefaultCallback = None
    typealias NoParams = None

    companion object {
    }
}
