/*
 * Declares one single-method injector per activity screen. The application's component implements
 * them, and each screen hands itself to its method so its injected fields are filled. The
 * interfaces share no state. Casting a component that lacks one throws ClassCastException, so a
 * new screen needs both an interface here and the component implementing it.
 */
package app.dashboard

import com.callador.goldstar.activity.view.CityPlacesActivity
import com.callador.goldstar.activity.view.PlacesVisitActivity
import com.callador.goldstar.activity.view.TripTimelineActivity
import com.callador.goldstar.activity.view.TripTimelineFragment

/** Member injectors the activity screens' bases cast the application's component to. */
interface VehicleTripsInjector {
    fun injectVehicleTripsFragment(fragment: VehicleTripsFragment)
}

interface DashboardContainerInjector {
    fun injectDashboardContainerFragment(fragment: DashboardContainerFragment)
}

interface TripDashboardInjector {
    fun injectTripDashboardFragment(fragment: TripDashboardFragment)
}

/**
 * TripDashboardFragment2 has its own interface and method name, separate from
 * TripDashboardFragment's.
 */
interface TripDashboard2Injector {
    fun injectTripDashboardFragment2(fragment: TripDashboardFragment2)
}

interface TripHistoryInjector {
    fun injectTripHistoryFragment(fragment: TripHistoryFragment)
}

interface PlacesFragmentInjector {
    fun injectPlacesFragment(fragment: PlacesFragment)
}

interface CityPlacesInjector {
    fun injectCityPlacesActivity(activity: CityPlacesActivity)
}

interface PlacesVisitInjector {
    fun injectPlacesVisitActivity(activity: PlacesVisitActivity)
}

interface TripTimelineInjector {
    fun injectTripTimelineActivity(activity: TripTimelineActivity)
}

interface TripTimelineFragmentInjector {
    fun injectTripTimelineFragment(fragment: TripTimelineFragment)
}
