package app.util

import android.content.Context
import com.callador.goldstar.BaseApplication

abstract class PhoneNumbers() {

    companion object {

        /**
         * Removes dashes, parentheses and spaces from the string and, if more than three
         * characters remain, formats it as (xxx) yyy-zzzz.
         *
         * @param data String with the phone number
         * @return String formatted with (xxx) yyy-zzzz format
         */
        fun formatPhone(data: String): String {
            // Only dashes, parentheses and spaces are removed. Other characters stay and are
            // counted.
            var formatted = data.replace(Regex("-"), "")
            formatted = formatted.replace("(", "")
            formatted = formatted.replace(")", "")
            formatted = formatted.replace(" ", "")

            // Three or fewer characters come back unformatted. "12345" becomes "(123) 45" and
            // "555-123-4567" becomes "(555) 123-4567". Characters past the tenth follow the last
            // four.
            if (formatted.length > 3) {
                formatted = "(" + formatted.substring(0, 3) + ")" + if (formatted.length > 6) (" " + formatted.substring(3, 6) + "-" + formatted.substring(6,
                    formatted.length)) else " " + formatted.subSequence(3, formatted.length)
            }

            return formatted
        }

        /**
         * Gets a resource string from the string id.
         * Should be used for places outside of activity when context is not accessible.
         *
         * @param stringId int id of the string
         * @return localized string from the string id
         */
        fun getStringResource(stringId: Int): String{
            // This uses the application instance, so it works without an activity.
            val context: Context = BaseApplication.app
            return context.getString(stringId)
        }
    }


}
