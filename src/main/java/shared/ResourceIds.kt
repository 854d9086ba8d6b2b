/*
 * Groups the web screen's layout, string and color resource ids in three objects.
 */
package shared

import com.callador.goldstar.R

/** Resources of the reusable web page screen. */
object LayoutIds {
    val webActivity = R.layout.activity_web
}

object StringIds {
    val privacyMessage = R.string.web_privacy_message
}

object ColorIds {
    val statusBar = R.color.web_status_bar
}
