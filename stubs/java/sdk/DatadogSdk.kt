// Stand-in for the Datadog Android SDK 1.x entry point (com.datadog.android.Datadog and DatadogSite),
// under the wrapper names AnalyticsTracker uses. Written for this project: it keeps what it is
// told (context, credentials, configuration, consent, user, log level) and sends nothing anywhere.
package sdk

import android.content.Context
import config.DatadogConfig
import config.DatadogCredentials
import consent.TrackingConsent

enum class DatadogSite { US1 }

object DatadogSdk {
    var context: Context? = null; private set
    var credentials: DatadogCredentials? = null; private set
    var config: DatadogConfig? = null; private set
    var consent: TrackingConsent? = null; private set
    /** The user id last given to setUserInfo; null when none or cleared with "". */
    var userId: String? = null; private set
    var logLevel = Int.MAX_VALUE; private set

    val isInitialized: Boolean get() = credentials != null

    fun initialize(context: Context, credentials: DatadogCredentials, config: DatadogConfig, consent: TrackingConsent) {
        this.context = context.applicationContext ?: context
        // A second initialize replaces everything here; the real SDK ignores calls after the
        // first.
        this.credentials = credentials
        this.config = config
        this.consent = consent
    }

    fun setUserInfo(id: String) {
        userId = id.ifEmpty { null }
    }

    fun setVerbosity(level: Int) {
        logLevel = level
    }
}
