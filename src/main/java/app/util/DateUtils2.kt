/*
 * Static helpers that convert dates between epoch milliseconds and text. They format millis with
 * an ISO-like pattern, cut the number out of a string shaped like "x(123-0500)", and turn
 * ISO-pattern text into month/day/year. Each helper catches its own exceptions and prints the
 * stack trace.
 */
package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class DateUtils2 {

    companion object {
        @JvmStatic
        fun toIsoString(millis: Long): String {
            return try {
                // The 'Z' is quoted, so it is printed as a literal letter; the hour fields come
                // from the formatter's default time zone.
                val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = millis
                isoFormat.format(calendar.time)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        fun extractDateString(date: String): String {
            return try {
                // When there is no '(', indexOf gives -1, so start becomes 0. For example
                // "x(123-0500)" gives start 2, end 5 and the result "123". A missing '-', or a '-'
                // before the '(', makes substring throw, and the catch then returns "".
                val start = date.indexOf('(') + 1
                val end = date.indexOf('-')
                date.substring(start, end)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        @JvmStatic
        fun parseMillis(date: String): Long {
            return try {
                val start = date.indexOf('(') + 1
                val end = date.indexOf('-')
                // Same cut as extractDateString, then parsed as a Long; "x(123-0500)" gives 123.
                date.substring(start, end).toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                "".toLong()
            }
        }

        @JvmStatic
        fun toDisplayDate(date: String): String {
            val fromFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            val toFormat = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
            var dateObject: Date?

            try {
                dateObject = fromFormat.parse(date)
                // Kotlin sees parse as returning a nullable Date, so a null result is treated the
                // same as a failed parse.
                if (dateObject == null) {
                    return ""
                }
                return toFormat.format(dateObject)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // Reached only after a ParseException, for example "01/02/2020", which doesn't match
            // the ISO pattern.
            return ""
        }
    }
}
