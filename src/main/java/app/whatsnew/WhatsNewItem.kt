/*
 * Serializable content for one page of the dialog.
 */
package app.whatsnew

import java.io.Serializable

class WhatsNewItem(val imageUrl: String, val title: String, var description: String, val linkText: String?, val url: String?) : Serializable
