/*
 * Shows a BelnoRo home card and opens a BelnoRo web page when it is tapped. onCreateView inflates
 * the card through data binding and registers the fragment as the card's click listener. A click
 * on either BelnoRo view asks the injected BelnoRoSessionManager for a URL and a flow name, logs a
 * tap event with that flow, and starts BelnoRoWebviewActvity with the chosen URL. The injected
 * manager must be set before any click reaches onClick.
 */
package app.belnoro.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsTracker
import androidx.databinding.DataBindingUtil
import app.belnoro.BelnoRoSessionManager
import app.config.AppConfig
import app.ui.binding.ListItemBinding
import com.callador.goldstar.belnoro.view.BelnoRoFragmentBase
import com.callador.goldstar.belnoro.view.BelnoRoWebviewActvity
import com.callador.goldstar.R
import javax.inject.Inject

class BelnoRoFragment : BelnoRoFragmentBase(), View.OnClickListener {
    private lateinit var mBinding: ListItemBinding

    /**
     * Set by injection; a click handled before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var belnoRoManager: BelnoRoSessionManager

    companion object {
        fun create(): BelnoRoFragment {
            return BelnoRoFragment()
        }
    }

    override fun refreshAccount() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBelnoRoInfo, R.id.ivBelnoro ->
                run {
                    // Falls back to the base BelnoRo URL when no login URL can be built
                    var urlTobeOpened = AppConfig.paymentUrl
                    // Stays empty when getLoginUrl returns null, so the event's belnoRoWebFlow
                    // property is then blank.
                    var eventName = ""
                    // The pair holds the full URL, including any token or guest details as query
                    // parameters, and the flow name.
                    val belnoRoUrl = belnoRoManager.getLoginUrl()
                    if (belnoRoUrl != null) {
                        urlTobeOpened = belnoRoUrl.first
                        eventName = belnoRoUrl.second
                    }
                    // belnoRoWebFlow is one of "guestLogin", "existingLogin", "refreshToken", or
                    // empty.
                    AnalyticsTracker.getInstance().logEventWithProperty("TAP_BELNORO_CARD", "belnoRoWebFlow", eventName)
                    // The title and URL travel as string extras under the keys webview_title and
                    // webview.
                    var intent = Intent(requireActivity(), BelnoRoWebviewActvity::class.java)
                    intent.putExtra("webview_title", "BelnoRo")
                    intent.putExtra("webview", urlTobeOpened)
                    startActivity(intent)
                }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_belnoro_home_card, container, false)
        mBinding.setClickListener(this)
        return mBinding.root
    }
}
