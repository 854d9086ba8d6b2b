/*
 * Abstract fragment with a nullable range and loading flag, requiring subclasses to handle
 * start/end dates, selected date, loading and visibility changes.
 */
package app.dashboard

import app.interactor.TabInteractor
import app.map.BaseFragment
import java.util.Date

abstract class PlacesBaseFragment : BaseFragment() {
    var range: TabInteractor? = null
    var loading: Boolean? = null
    abstract fun onStartDate(date: Date)
    abstract fun onEndDate(date: Date)
    abstract fun getSelectedDate(): Date?
    abstract fun onLoadingChanged(loading: Boolean)
    abstract fun onVisibilityChanged(visibility: Boolean)

}
