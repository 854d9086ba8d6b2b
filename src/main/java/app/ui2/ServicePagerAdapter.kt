package app.ui2

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.callador.goldstar.galrivo.view.FindShopFragment
import app.galrivo.estimate.GetAnEstimateFragment

class ServicePagerAdapter(fm: FragmentManager, private val headers: Array<String>) : FragmentPagerAdapter(fm, 1) {

    /**
     * Holds one fragment per position, so repeated getItem calls return the same instance.
     */
    private val fragmentCache = SparseArray<Fragment>()

    /**
     * Return the number of views available.
     */
    override fun getCount(): Int {
        return headers.size
    }

    /**
     * This method may be called by the ViewPager to obtain a title string to describe the specified page. This method may
     * return null indicating no title for this page.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return headers[position]
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    override fun getItem(position: Int): Fragment {
        // Position 1 gets the estimate page. Position 0 and every position past 1 get a
        // FindShopFragment.
        return when (position) {
            0 -> {
                // The fragment is created only the first time its position is requested.
                if(fragmentCache.get(position) == null) {
                    val findShopFragment = FindShopFragment()
                    fragmentCache.put(position, findShopFragment)
                }
                fragmentCache.get(position)
            }
            1 -> {
                if(fragmentCache.get(position) == null) {
                    val getAnEstimateFragment = GetAnEstimateFragment()
                    fragmentCache.put(position, getAnEstimateFragment)
                }
                fragmentCache.get(position)
            }
            else -> {
                if(fragmentCache.get(position) == null) {
                    val findShopFragment = FindShopFragment()
                    fragmentCache.put(position, findShopFragment)
                }
                fragmentCache.get(position)
            }
        }
    }
}
