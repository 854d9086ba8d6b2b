/*
 * Home card fragment that inflates the stolen-vehicle layout and registers itself as the binding's
 * click handler. A tap on either get-started view logs an analytics event and opens
 * RalraTecActivity.
 */
package app.ralratec

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.map.BaseFragment
import app.ui.binding.CardItemBaseBinding
import analytics.AnalyticsTracker
import com.callador.goldstar.R
import com.callador.goldstar.ralratec.view.RalraTecActivity

/**
 * Card that opens the vehicle recovery flow.
 */
class RalraTecFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: CardItemBaseBinding

    companion object {
        /**
         * Factory returning a new instance with no arguments.
         */
        fun create() = RalraTecFragment()
    }

    override fun refreshAccount() {

    }

    override fun onClick(v: View?) {
        // Taps from other views, or a null view, do nothing.
        when (v?.id) {
            R.id.lblGetStartedCard, R.id.btnGetStarted -> {
                AnalyticsTracker.getInstance().logEvent("TAP_VEHICLE_STOLEN_CARD_HOME")
                startActivity(Intent(requireActivity(), RalraTecActivity::class.java))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_stolen_vehicle, container, false)
        // The fragment is handed to the binding as its click target, and onClick receives the
        // taps.
        binding.setClick(this)
        return binding.root
    }
}
