/*
 * Fetches subscription info through the use case and exposes it to observers through
 * subscriptionLiveData. fetchSubscriptionInfo runs the request, and its Either result is folded
 * into either handleError or a LiveData update.
 */
package app.presenter

import app.base.BaseViewModel
import com.callador.goldstar.core.exception.Failure
import androidx.lifecycle.MutableLiveData
import app.data.repository.SubscriptionInfoUseCase
import app.data.repository.UseCaseCallbacks
import app.result.Either
import com.android.consumerapp.model.SubscriptionInfo
import javax.inject.Inject

open class SubscriptionPresenter @Inject constructor(private val subscriptionInfoUseCase: SubscriptionInfoUseCase) : BaseViewModel() {
	val subscriptionLiveData: MutableLiveData<SubscriptionInfo?> = MutableLiveData<SubscriptionInfo?>()

	private fun handleFailure(failure: Failure) {
		handleError(failure)
	}

	/**
	 * Handle the response for the subscription info request
	 * @param device
	 * The subscription info returned by the request
	 */
	fun handleResponse(device: SubscriptionInfo) {
		subscriptionLiveData.setValue(device)
	}

	/**
	 * Left results go to handleError, and right results replace the subscriptionLiveData value.
	 */
	private fun handleSubscriptionRequest(result: Either<Failure, SubscriptionInfo>) = result.fold(
		::handleFailure, ::handleResponse)

	fun fetchSubscriptionInfo() {
		subscriptionInfoUseCase.runAndReport(::handleSubscriptionRequest, UseCaseCallbacks.DefaultCallback())
	}

	fun fetchSubscription(assetId: String) {
		// This stores the given asset id as the use case's enterpriseId without starting a
		// request; fetchSubscriptionInfo must be called to run it.
		subscriptionInfoUseCase.enterpriseId = assetId
	}
}
