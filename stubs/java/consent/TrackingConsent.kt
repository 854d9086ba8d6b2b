// Stand-in for Datadog's com.datadog.android.privacy.TrackingConsent, under the wrapper name
// AnalyticsTracker uses. Written for this project.
package consent

enum class TrackingConsent { GRANTED, NOT_GRANTED, PENDING }
