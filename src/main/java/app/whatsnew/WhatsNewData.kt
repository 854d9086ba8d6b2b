package app.whatsnew

import java.io.Serializable

/**
 * Data model for passing any number of items to the dialog.
 */

class WhatsNewData(val title: String, val appVersionName: String, val items: List<WhatsNewItem>?) : Serializable
