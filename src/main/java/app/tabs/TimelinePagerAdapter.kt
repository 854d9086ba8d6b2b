package app.tabs

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.android.consumerapp.model.trip.TimeLine
import com.callador.goldstar.activity.view.TripTimelineFragment

/**
 * paging adapter to hold a single trip,
 * giving a unique instance of Fragment in order to feed data to the pager
 *
 */
class TimelinePagerAdapter(fm: FragmentManager, /**
     * trip (including events) to display in the fragment pages
     */
        private val timeLine: TimeLine?) : FragmentStatePagerAdapter(fm, 1) {

    private val fragments = SparseArray<Fragment>()

    /**
     * Number of pages.
     */
    override fun getCount(): Int {
        return 1
    }

    /**
     * Returns the fragment of the given page, created once and fed with the trip.
     */
    override fun getItem(position: Int): Fragment {

        // One fragment is created per position and cached, so repeated calls return the same
        // instance. setTrip runs on every call, so the cached fragment always receives this
        // adapter's timeLine.
        if (fragments.get(position) == null) {
            val fragment = TripTimelineFragment()
            fragments.put(position, fragment)
        }
        (fragments.get(position) as TripTimelineFragment).setTrip(timeLine)
        return fragments.get(position)
    }
}
