package app.config

/**
 * Process-wide singleton; every var can be reassigned at runtime and all readers see the change.
 */
object AppConfig {
    var isDebugMode: Boolean = false
    var isTripHistoryEnabled: Boolean = false
    var isSyncRunning: Boolean = false
    var isSyncPending: Boolean = false
    /**
     * Declared val, so offline support stays on and cannot be switched at runtime.
     */
    val isOfflineEnabled: Boolean = true


    var pollLimit: Int = 10
    var refreshLimit: Int = 10
    var maxAttempts: Int = 3
    var sessionDays: Int = 7
    var pageSize: Int = 75

    /**
     * Unit is minutes as a Double, while delayMillis below is milliseconds as a Long.
     */
    var tripGapMinutes: Double = 10.0
    /**
     * Also a val, fixed at 3, unlike the other limits.
     */
    val maxTripsPerDay: Int = 3
    var maxRefreshRetries: Int = 7
    var delayMillis: Long = 3000L

    /**
     * Exposed to Java as a plain static field with no getter or setter.
     */
    @JvmField
    var batchSize: Int = 3

    @JvmField
    var pinLength: Int = 4


    // --- REST API Base URLs & Endpoint Paths ---

    // Base URLs and Paths
    var apiBaseUrl: String = "https://api.vendor.example/v0/rest"
    /**
     * Uppercase name, but still a var, so it can be replaced at runtime.
     */
    var IDENTITY_URL: String = "https://identity.vendor.example"
    var insuranceServiceUrl: String = "https://insuranceservice-stage.vendor.example"
    var galriVoUrl: String = "https://galrivo.com/"
    var enterpriseUrl: String = "https://enterprise.vendor.example"
    var spectrumUrl: String = "https://amer.spectrum.precisely.com/rest"
    var vpicUrl: String = "https://vpic.nhtsa.dot.gov"
    var nhtsaUrl: String = "https://one.nhtsa.gov"
    var automotiveUrl: String = "https://automotive.vendor.example"
    var tripServiceUrl: String = "https://tripservice.example"
    var tripServiceBaseUrl: String = "https://tripservice.tracker.example/"
    var mapsApiUrl: String = "https://maps.googleapis.com"
    var paymentUrl: String = "https://go.payments.example"
    var accountDeactivationUrl: String = "https://renewals.partner.example/accountdeactivation"
    var privacyPolicyUrl: String = "https://track.cms.example/policy/privacy"
    var TERMS_AND_CONDITIONS: String = "https://track.cms.example/policy/termsOfUse"

    // Comma-separated list of API path prefixes
    var apiPathList: String = "identity,users/,invitations,asset,correspondences,devices,instrumentations,commandRequests"

    // Contact Info
    var supportPhone: String = "5550100100"

    @JvmField
    var supportEmail: String = "customer_support@vendor.example"

    @JvmField
    var contactPhone: String = "5550100100"

    var thresholdA: Double = 11.7
    var thresholdB: Double = 11.7
    var thresholdC: Double = 12.2
    var thresholdD: Float = 15.0f


    var speedFactor: Double = 1.0
    var minFactor: Double = 0.5
    var maxFactor: Double = 5.0
    var jitter: Double = 0.1


    // Car & Geofence Configs
    var maxDevices: Int = 3
    var maxGeofences: Int = 50
    var geofenceLimit: Int = 5

    var vinDecoderUrl: String = "https://platformvindecoder.vendor.example/v2/"


    var isLocationEnabled: Boolean = true
    var isNotificationsEnabled: Boolean = true
    var isAutoRefresh: Boolean = true
    var isRatingPromptEnabled: Boolean = true
    var isBatteryAlertEnabled: Boolean = true
    var isSpeedAlertEnabled: Boolean = true
    var isLocationAlertEnabled: Boolean = true
    var isGeofenceAlertEnabled: Boolean = true
    var isMaintenanceEnabled: Boolean = true
    var isPaymentEnabled: Boolean = true
    var appVersion: String = "3.8.0"
    var playStoreUrl: String = "https://play.google.com/store/apps/details?id=com.example.tracker.connect"
    /**
     * Both interval pairs are in seconds; foreground and background share the 5 and 120 defaults.
     */
    var refreshIntervalSec: Int = 5
    var pollIntervalSec: Int = 120
    var backgroundRefreshIntervalSec: Int = 5
    var backgroundPollIntervalSec: Int = 120
    var idleTimeoutSec: Int = 60
    var isGeofenceEnabled: Boolean = true

    // Banner
    var bannerMessage: String = "Test app banner message"
    var bannerKey: String = "appAlert.showBanner"

    // Notification and error texts
    var invitationExpiredMessage: String = "Invitation is expired. Please use a valid PIN"

    var carLocationTitle: String = "Car location updated"
    /**
     * Takes two %s arguments, the place first and then the time.
     */
    var lastLocatedFormat: String = "Your car was last located at %s as of %s"

    var speedAlertTitle: String = "Speed alert"
    var speedAlertMessage: String = "You're driving over the max speed limit you've set."

    var batteryAlertTitle: String = "Low car battery"
    var batteryAlertMessage: String = "Your car's battery is running low. Start your car periodically to keep it recharged."

    var geofenceEnterTitle: String = "Car entered geofence location"
    /**
     * Takes one %s argument; the leave message below has the same shape.
     */
    var geofenceEnterMessage: String = "Your car has entered %s"

    var geofenceLeaveTitle: String = "Car left geofence location"
    var geofenceLeaveMessage: String = "Your car has left %s"

    var geofenceErrorMessage: String = "Something went wrong. Please refresh the geofence list"
    var geofenceRadiusFactor: Double = 0.5

    @JvmField
    var locateFailedMessage: String = "Unable to locate the car"

    // Remote config keys with no field above
    var isBannerEnabled: Boolean = true
    var isLowBatteryAlertEnabled: Boolean = true
    var isDriveAlertEnabled: Boolean = true
    var requestTimeoutMs: Long = 100L
    var retryCount: Int = 30
    var retryDelay: Int = 25
    var timeoutSeconds: Int = 100
    var supportPhoneDisplay: String = "5550100100"
}
