/*
 * Holds app-wide settings in one Kotlin object: feature flags, limits and intervals, service base
 * URLs, contact details, battery thresholds and user-facing message texts. Almost every property
 * is a var with a default, so any caller can reassign it at runtime and later reads of the
 * singleton see the new value; the two val properties stay fixed. Properties marked @JvmField
 * compile to plain static fields, so Java code reads them directly rather than through getters.
 * Nothing here ties related values together, so keeping a default between its min and max rests
 * only on the literals written here.
 */
package app.config

object AppConfig {
    var isLanguageSettingEnabled: Boolean = false
    var isTripHistoryEnabled: Boolean = false
    var showUserAppBanner: Boolean = false
    var showAppBanner: Boolean = false
    /**
     * Declared val, so it keeps its default and cannot be switched at runtime.
     */
    val insuranceOffersDefault: Boolean = true


    var retryIntervalSeconds: Int = 10
    var refreshLimit: Int = 10
    var maxAttempts: Int = 3
    var alertHistoryDays: Int = 7
    var defaultSpeedLimit: Int = 75

    /**
     * Unit is minutes as a Double, while delayMillis below is milliseconds as a Long.
     */
    var tripGapMinutes: Double = 10.0
    /**
     * recentAlertCount is a val like insuranceOffersDefault, so unlike alertHistoryDays beside it,
     * it cannot be reassigned.
     */
    val recentAlertCount: Int = 3
    var insuranceOfferQualificationPeriod: Int = 7
    var delayMillis: Long = 3000L

    @JvmField
    var maxGeofenceCount: Int = 3

    @JvmField
    var maxAccountCount: Int = 4


    // --- REST API Base URLs & Endpoint Paths ---

    // Base URLs and Paths
    var apiBaseUrl: String = "https://api.vendor.example/v0/rest"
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

    /**
     * The low-battery and warning thresholds share the same default, 11.7, and both lie below
     * batteryHealthyThreshold at 12.2.
     */
    var lowBatteryVoltageThreshold: Double = 11.7
    var batteryWarningThreshold: Double = 11.7
    var batteryHealthyThreshold: Double = 12.2
    var defaultZoom: Float = 15.0f


    /**
     * With min 0.5, max 5.0 and step 0.1 the width has 46 settings, (5.0 - 0.5) / 0.1 + 1; the
     * default 1.0 sits five steps above the minimum.
     */
    var geofenceWidthMiles: Double = 1.0
    var minGeofenceWidthMiles: Double = 0.5
    var maxGeofenceWidthMiles: Double = 5.0
    var geofenceWidthStepMiles: Double = 0.1


    // Car & Geofence Configs
    var splashTimeoutSeconds: Int = 3
    var eventsPageLimit: Int = 50
    var carouselIntervalSeconds: Int = 5

    var vinDecoderUrl: String = "https://platformvindecoder.vendor.example/v2/"


    var geofenceAlertDefault: Boolean = true
    var lowBatteryAlertDefault: Boolean = true
    var speedAlertDefault: Boolean = true
    var isRatingPromptEnabled: Boolean = true
    var isCreateGeofenceSequenceHintEnabled: Boolean = true
    var isCreateGeofenceHintEnabled: Boolean = true
    var isLocationAlertEnabled: Boolean = true
    var isAlertHistoryHintEnabled: Boolean = true
    var isMaintenanceEnabled: Boolean = true
    var isPaymentEnabled: Boolean = true
    var appVersion: String = "3.8.0"
    var playStoreUrl: String = "https://play.google.com/store/apps/details?id=com.example.tracker.connect"
    /**
     * speedLimitStep is a step of the speed limit slider; the others are in seconds.
     */
    var speedLimitStep: Int = 5
    var platformCallTimeoutSec: Int = 120
    var backgroundRefreshIntervalSec: Int = 5
    var backgroundPollIntervalSec: Int = 120
    var callTimeoutSec: Int = 60
    var isLastLocationHintEnabled: Boolean = true

    // Banner
    var bannerMessage: String = "Test app banner message"
    var bannerKey: String = "appAlert.showBanner"

    // Notification and error texts
    var invitationExpiredMessage: String = "Invitation is expired. Please use a valid PIN"

    var carLocationTitle: String = "Car location updated"
    /**
     * Takes two %s arguments in order, the place and then the time, as in
     * String.format(lastLocatedFormat, place, time).
     */
    var lastLocatedFormat: String = "Your car was last located at %s as of %s"

    var speedAlertTitle: String = "Speed alert"
    var speedAlertMessage: String = "You're driving over the max speed limit you've set."

    var batteryAlertTitle: String = "Low car battery"
    var batteryAlertMessage: String = "Your car's battery is running low. Start your car periodically to keep it recharged."

    var geofenceEnterTitle: String = "Car entered geofence location"
    /**
     * The single %s takes the place entered; geofenceLeaveMessage below has the same shape for
     * leaving.
     */
    var geofenceEnterMessage: String = "Your car has entered %s"

    var geofenceLeaveTitle: String = "Car left geofence location"
    var geofenceLeaveMessage: String = "Your car has left %s"

    var geofenceErrorMessage: String = "Something went wrong. Please refresh the geofence list"
    var walkingDirectionThresholdMiles: Double = 0.5

    @JvmField
    var locateFailedMessage: String = "Unable to locate the car"

    // Remote config keys with no field above
    var isDarkThemeEnabled: Boolean = true
    var isAlertSettingsHintEnabled: Boolean = true
    var isActivityDatePickerHintEnabled: Boolean = true
    var maxTripEventsCount: Long = 100L
    var autoRefreshIntervalSeconds: Int = 30
    /**
     * With speedLimitStep 5 these bounds give 16 slider values, 25, 30 up to 100;
     * defaultSpeedLimit 75 is the eleventh.
     */
    var minSpeedLimit: Int = 25
    var maxSpeedLimit: Int = 100
    /**
     * supportPhoneDisplay holds the same digits as supportPhone and contactPhone; the three are
     * separate vars, so changing one leaves the others as they were.
     */
    var supportPhoneDisplay: String = "5550100100"
}
