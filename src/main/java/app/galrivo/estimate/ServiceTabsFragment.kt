/*
 * Hosts a tab strip linked to a view pager whose pages come from ServicePagerAdapter, with titles
 * from the accident_tabs string array. onCreateView inflates the layout and calls setupTabs, which
 * registers this fragment as the tab listener and links tabs to pager. Its listener and
 * TabInteractor callbacks have empty bodies, and isSwipeEnabled reports false.
 */
package app.galrivo.estimate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.binding.TabbedBinding
import com.callador.goldstar.R
import app.ui2.ServicePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.callador.goldstar.galrivo.view.GalriVoTabFragment
import app.interactor.TabInteractor

class ServiceTabsFragment : GalriVoTabFragment(), TabLayout.OnTabSelectedListener, TabInteractor {
    lateinit var binding: TabbedBinding

    companion object {
        /**
         * Takes no arguments and passes nothing to the new fragment.
         */
        fun createInstance(): ServiceTabsFragment {
            return ServiceTabsFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_repair, container, false)
        setupTabs()
        return binding.root
    }

    private fun setupTabs() {
        binding.tabs.addOnTabSelectedListener(this)
        val titles = requireContext().resources.getStringArray(R.array.accident_tabs)
        // childFragmentManager nests the pages under this fragment rather than the activity.
        val serviceAdapter = ServicePagerAdapter(childFragmentManager, titles)
        binding.pager.adapter = serviceAdapter
        // Keeps up to two pages on each side of the current one created while offscreen.
        binding.pager.offscreenPageLimit = 2
        binding.tabs.setupWithViewPager(binding.pager)
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    override fun onHostReady() {

    }

    override fun onLoadData() {
    }

    override fun onSearch(searchQuery: String?) {

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onPageScrollStateChanged() {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onRestoreState(bundle: Bundle?) {
    }
}
