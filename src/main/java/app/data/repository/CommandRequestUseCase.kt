/*
 * Posts a CommandRequest to "/commandRequests" and returns the server's CommandRequest as Right,
 * or as Left a Failure mapped from an error response or an exception.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import com.callador.goldstar.core.exception.Failure
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.model.CommandRequest

class CommandRequestUseCase @Inject constructor() : BaseUseCase<CommandRequest>() {

    /**
     * Starts as a default CommandRequest, so a fetch made without setting it posts that default
     * object.
     */
    var commandRequest: CommandRequest = CommandRequest()

    override suspend fun fetchData() : Either<Failure, CommandRequest> {
        return when (val result = nSpireApi.postCommandRequest(AppConfig.apiBaseUrl + "/commandRequests", commandRequest).awaitResponseResult()) {
            is ApiResult.Success -> Either.Right(result.value)
            is ApiResult.Failure -> Either.Left(result.mapApiError())
            is ApiResult.Exception -> Either.Left(result.exception.mapThrowable())
        }
    }
}
