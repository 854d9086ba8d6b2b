package app.res

/** Switches of the app's optional behaviour. */
object FeatureFlags {
    /** The geofence map animates its overlay in and out. */
    var animationsEnabled: Boolean = true
}
