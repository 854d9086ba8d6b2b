/*
 * Both load callbacks default to onRefresh, so an implementer need only write onRefresh.
 */
package app.interactor

/** The activity tabs host, told by its pages when today's data has arrived so it restarts the auto refresh. */
interface TabInteractor {
    fun onRefresh()

    fun onTodayDataLoaded() = onRefresh()

    fun onTodayTripsLoaded() = onRefresh()
}
