/*
 * Looks up PSAP data for a street address by calling the lookup endpoint under spectrumUrl and
 * wrapping the reply in an Either. setLookupParams must run first: it builds the Basic
 * authorization header and stores the address parts that fetchData passes to the service.
 */
package app.data.repository

import javax.inject.Inject

import android.util.Base64
import app.config.AppConfig
import app.network.ApiResult
import app.network.awaitResponseResult
import app.result.Either
import com.callador.goldstar.core.exception.Failure
import com.android.consumerapp.model.PSAPApiResponseModel
import com.callador.goldstar.interactor.serviceapi.PsapServiceApi

class PsapLookup @Inject constructor(private val psapService : PsapServiceApi):BaseUseCase<PSAPApiResponseModel>() {



    /**
     * Stays null until setLookupParams runs, so an earlier fetchData sends a null authorization.
     */
    private var authorization :String? = null
    private var postalCode:String = ""
    private var addressLine:String = ""
    private var cityName:String = ""


    override suspend fun fetchData(): Either<Failure, PSAPApiResponseModel> {

       // Sends the address line, city and postal code with the authorization to
       // "/EOLS_PSAPLookupUS/results.json".
       return  when(val api = psapService.getPsap(AppConfig.spectrumUrl+"/EOLS_PSAPLookupUS/results.json",authorization,addressLine,cityName,postalCode).awaitResponseResult()){


            is ApiResult.Success-> Either.Right(api.value)

            is ApiResult.Failure-> Either.Left(mapApiError(api))

            is ApiResult.Exception->Either.Left(mapThrowable(api.exception))

        }


    }

    fun setLookupParams(addressLine: String,postalCode: String,cityName: String){

        // Builds "Basic " plus Base64 of "name:password". The trim calls drop the leading spaces,
        // and NO_WRAP keeps the encoded value free of line breaks inside the header.
        this.authorization = "Basic " + Base64.encodeToString(
            (" PSAP_USERNAME".trim() + ":" + " PSAP_PASSWORD".trim()).toByteArray(), Base64.NO_WRAP
        )
        this.postalCode = postalCode
        this.addressLine = addressLine
        this.cityName = cityName




    }



}
