/*
 * Supplies the pages of a tabbed pager. The page count and titles come straight from the headers
 * array, and each position is mapped to a fragment that is built on first request, given the
 * shared TabInteractor through its range property, and cached.
 */
package app.tabs

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.dashboard.DashboardContainerFragment
import app.dashboard.PlacesBaseFragment
import app.dashboard.PlacesFragment
import app.dashboard.TripHistoryFragment
import app.interactor.TabInteractor

class HeaderPagerAdapter(fm:FragmentManager,
                         private val headers:Array<String>,
                         private val interactor: TabInteractor):FragmentPagerAdapter(fm, 1){

    /**
     * Page fragments keyed by position. getItem fills this lazily, so repeated calls for one
     * position return the same instance.
     */
    private val fragments = SparseArray<PlacesBaseFragment>()
    override fun getCount()=headers.size

    override fun getPageTitle(position: Int): CharSequence = headers[position]

    /**
     * Position 0 gives a DashboardContainerFragment, 1 a TripHistoryFragment, and any other
     * position its own PlacesFragment. With four headers, positions 2 and 3 each get a separate
     * PlacesFragment.
     */
    override fun getItem(position: Int):Fragment {
        when(position){
            0->{
                if (fragments.get(position)==null){
                    val fragment = DashboardContainerFragment()
                    fragment.range = interactor
                    fragments.put(position,fragment)
                }
                return fragments.get(position)
            }

            1->{
                if (fragments.get(position)==null){
                    val fragment = TripHistoryFragment()
                    fragment.range = interactor
                    fragments.put(position,fragment)
                }
                return fragments[position]
            }

            else ->{
                if (fragments.get(position)==null){
                    val fragment = PlacesFragment()
                    fragment.range = interactor
                    fragments.put(position,fragment)
                }
               return fragments[position]
            }
        }
    }

}
