/*
 * Keeps one of two dashboard children in containerFrame, picked by the inherited nullable loading
 * flag: true shows TripDashboardFragment, false shows TripDashboardFragment2 and null shows
 * neither. When the flag flips, onLoadingChanged removes both children and attaches the matching
 * one. When it stays the same, it only refreshes a visible child. Dates are kept in date so that a
 * history child built later starts with the last one, and account refresh, visibility and destroy
 * go to whichever child exists.
 */
package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.dialog.DialogHelper
import com.callador.goldstar.R
import app.ui.binding.RelativeLayoutBaseBinding
import com.callador.goldstar.activity.view.DashboardContainerFragmentBase
import java.util.Date

class DashboardContainerFragment : DashboardContainerFragmentBase() {

    private lateinit var binding: RelativeLayoutBaseBinding
    private var tripFragment: TripDashboardFragment? = null
    private var historyFragment: TripDashboardFragment2? = null
    private val helper = DialogHelper()
    private var date: Date = Date()

    /**
     * Builds a child only when its slot is null, so repeated calls never add a second copy.
     * isAdded is checked first because childFragmentManager throws on a detached fragment.
     * executePendingTransactions runs the replace at once, so the history child is already
     * attached when setSelectedDate and refreshAccount are called on it.
     */
    private fun attachChildFragment() {
        if (isAdded) {
            when (loading) {
                true -> {
                    if (tripFragment == null) {
                        tripFragment = TripDashboardFragment()
                        childFragmentManager.beginTransaction().replace(R.id.containerFrame, tripFragment!!).commitAllowingStateLoss()
                        childFragmentManager.executePendingTransactions()
                    }
                }
                false -> {
                    if (historyFragment == null) {
                        historyFragment = TripDashboardFragment2()
                        historyFragment?.setDataListener(range)
                        historyFragment?.let {
                            childFragmentManager.beginTransaction().replace(R.id.containerFrame, it).commitAllowingStateLoss()
                            childFragmentManager.executePendingTransactions()
                            it.setSelectedDate(date)
                            it.refreshAccount()
                        }
                    }
                }
                // With no loading state yet, the container stays empty.
                null -> {}
            }
        }
    }

    override fun onStartDate(date: Date) {
        this.date = date
        historyFragment?.setSelectedDate(date)
    }

    override fun refreshAccount() {
        tripFragment?.refreshAccount()
        historyFragment?.refreshAccount()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_base_dashboard, group, false)
        return binding.root
    }

    /**
     * Drops both references after their onDestroy so no later callback reaches a destroyed child.
     */
    override fun onDestroy() {
        tripFragment?.onDestroy()
        historyFragment?.onDestroy()
        tripFragment = null
        historyFragment = null
        super.onDestroy()
    }

    /**
     * Null whenever no history child is attached, for example while loading is true.
     */
    override fun getSelectedDate(): Date? {
        return historyFragment?.selectedDate
    }

    /**
     * Example: with loading false, onLoadingChanged(true) removes the history child, clears both
     * slots and attaches a TripDashboardFragment. The pending removals are flushed by
     * executePendingTransactions inside attachChildFragment.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading != this.loading) {
            this.loading = isLoading
            tripFragment?.let {
                childFragmentManager.beginTransaction().remove(it).commit()
            }
            historyFragment?.let {
                childFragmentManager.beginTransaction().remove(it).commit()
            }
            tripFragment = null
            historyFragment = null
            attachChildFragment()
        } else {
            this.loading = isLoading
            if (isVisible) {
                refreshAccount()
            }
        }
    }

    /**
     * Ignored while this fragment has no view, before creation or after destruction.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (view != null) {
            tripFragment?.setVisibleState(isVisible)
            historyFragment?.onVisibilityChanged(isVisible)
        }
    }

    /**
     * Unlike onStartDate, this tells the history child through onDateChanged rather than
     * setSelectedDate.
     */
    override fun onEndDate(date: Date) {
        this.date = date
        historyFragment?.onDateChanged(date)
    }


    companion object {
    }
}
