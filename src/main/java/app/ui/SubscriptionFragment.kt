/*
 * Shows the start and end dates of the current asset's subscription. onCreateView inflates the
 * layout, calls setupViews to bind the asset name and observe the presenter's LiveData, and then
 * starts two fetches. refreshAccount shows a please-wait dialog before fetchSubscriptionInfo. The
 * result arrives either in handleSubscriptionInfo, which shows the first subscription's dates, or
 * in handleFailure, which resets them. Both dismiss the dialog.
 */
package app.ui

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.account.UserTypeFragment
import app.dialog.DialogHelper
import app.presenter.SubscriptionPresenter
import app.ui.binding.DetailBinding
import extensions.observe
import extensions.observeFailure
import extensions.ErrorDisplay.showError
import app.util.AppUtils
import app.util.DateTimeUtils
import com.android.consumerapp.model.SubscriptionInfo
import com.android.consumerapp.model.Subscriptions
import com.callador.goldstar.FragmentWrapperActivity
import com.callador.goldstar.R
import com.callador.goldstar.core.exception.Failure

class SubscriptionFragment : UserTypeFragment(), View.OnClickListener {
  private val dialogBuilder = DialogHelper()

  /**
   * The wait dialog stays open until handleSubscriptionInfo or handleFailure dismisses it. Retries
   * from the error display come back through here.
   */
  override fun refreshAccount() {
    dialogBuilder.showTextDialog(requireActivity(), getString(R.string.please_wait))
    viewModel.fetchSubscriptionInfo()
  }

  override fun setupView() {
  }

  /**
   * The owner is the fragment itself, so the presenter lives in this fragment's own
   * ViewModelStore. The factory falls back to the fragment's default factory.
   */
  private val ownerLazy: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) {
    this
  }
  /**
   * The presenter is created lazily on first access, which happens when setupViews registers its
   * observers.
   */
  private val viewModel: SubscriptionPresenter by createViewModelLazy(SubscriptionPresenter::class,
      { ownerLazy.viewModelStore },
      {
        (ownerLazy as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: defaultViewModelProviderFactory
      }
  )

  private lateinit var binding: DetailBinding
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View {


    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_subscription_info, container, false)
    AnalyticsTracker.getInstance().trackPage("SCREEN_SUBSCRIPTION_MANAGEMENT")
    // Observers are registered before the fetches below, so their results reach the handlers.
    setupViews()
    // An empty id is sent when there is no account or asset.
    viewModel.fetchSubscription(userAccount?.asset?.id?:"")
    refreshAccount()
    return binding.root
  }

  fun setupViews() {
    binding.toolbarInclude.titleText.text = getString(R.string.label_subscription)
    binding.nameText.text = assetData.getAssetData()
    binding.toolbarInclude.navIcon.visibility = if (this.isEnabled()) View.VISIBLE else View.GONE
    binding.setClickListener(this)
    AppUtils.loadImage(R.drawable.ic_icon_forward, binding.arrowIcon)
    observe(this, viewModel.subscriptionLiveData) { info: SubscriptionInfo? ->
      handleSubscriptionInfo(info)
    }
    observeFailure(this, viewModel.failureLiveData) { failure: Failure? ->
      handleFailure(failure)
    }
  }

  fun handleSubscriptionInfo(info: SubscriptionInfo?) {
    dialogBuilder.dismissInfoDialog()
    val subscriptions: Subscriptions?
    if (info != null && info.count > 0 && (info.content?.size ?: 0) > 0) {
      subscriptions = info.content?.get(0)
      if (subscriptions != null) {
        setDates(DateTimeUtils.formatIsoDateAsMonthDayYear(subscriptions.startDate),
            DateTimeUtils.formatIsoDateAsMonthDayYear(subscriptions.endDate)
        )
        // The early return skips resetDates. A null first element falls through to it.
        return
      }
    }
    resetDates()
  }

  fun resetDates() {
    binding.labelFour.text = getString(R.string.label_not_available_short_symbol)
    binding.labelThree.text = getString(R.string.label_not_available_short_symbol)
  }

  /**
   * labelFour takes the start date and labelThree the end date.
   */
  fun setDates(startDate: String, endDate: String) {
    binding.labelFour.text = startDate
    binding.labelThree.text = endDate
  }

  fun handleFailure(failure: Failure?) {
    dialogBuilder.dismissInfoDialog()
    resetDates()
    // Both callbacks handed to showError re-run refreshAccount, which reopens the wait dialog and
    // fetches again.
    showError(binding.root, failure, {refreshAccount()},{refreshAccount()})
  }

  override fun isReady(): Boolean {
    return false
  }

  override fun onRestoreState(savedInstanceState: Bundle?) {

  }

  override fun onClick(view: View?) {
    // Back is handled only for font_button, when isEnabled() is true and the host is
    // FragmentWrapperActivity.
    if (view?.id == R.id.font_button && this.isEnabled()) {
      if (activity != null && activity is FragmentWrapperActivity) {
        (activity as FragmentWrapperActivity).handleBack()
      }
    }

  }

  override fun showMessage(message: String?) {
    showTextSnackbar(binding.root, message)

  }
}
