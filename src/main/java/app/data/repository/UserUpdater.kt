/*
 * Sends updated user details to "/users/{userId}" and wraps the reply in an Either. Callers set
 * the id and info through the setters before fetchData runs.
 */
package app.data.repository

import javax.inject.Inject

import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.android.consumerapp.model.UserInfo
import com.android.consumerapp.model.UserResponse

open class UserUpdater @Inject constructor():BaseUseCase<UserResponse>(){


    /**
     * Stays null until setUserInfo runs, and a null value is passed to updateUser as is.
     */
    private var userInfo : UserInfo? =null
    private var userId : String =""


    override suspend fun fetchData(): Either<Failure, UserResponse> {

        // With the default empty userId, the URL ends in "/users/".
        return when(val api= nSpireApi.updateUser(AppConfig.apiBaseUrl+"/users/"+userId,userInfo).awaitResponseResult())
        {


            is ApiResult.Success->{

                Either.Right(api.value)

            }

            is ApiResult.Failure->{

                Either.Left(mapApiError(api))

            }


            is ApiResult.Exception->{

                Either.Left(mapThrowable(api.exception))

            }

        }


    }

    fun setUserId(id:String){
        userId = id
    }

    fun setUserInfo(info : UserInfo?){

        userInfo = info

    }

}
