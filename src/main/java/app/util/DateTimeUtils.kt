/*
 * Converts between epoch millis, Date objects and text in several fixed patterns, and formats
 * durations and date ranges for display. Timestamps arrive as strings of the form
 * yyyy-MM-dd'T'HH:mm:ss.SSS followed by a literal "+0000" or "+00:00"; they are read as UTC and,
 * when shown, rendered in the device's default time zone and locale. parseUtcMillis is the shared
 * reader behind formatElapsedDuration, getDurationMinutesWithinDay, getDurationMinutes and
 * getMinutesBetween, which each subtract two of its results. No formatter or calendar is kept
 * between calls; each is created inside the method that uses it. Most formatting methods catch
 * exceptions and return an empty string instead of throwing.
 */
package app.util

import android.content.Context
import android.text.format.DateFormat
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateTimeUtils {
    /**
     * Gets today's date in format "MMMM dd, yyyy"
     */
    fun getTodayFormatted(): String {
        // The default locale decides the month name, so parseMonthDayYear must run under the same
        // locale to read this output back.
        val formatter = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
        return formatter.format(Calendar.getInstance().time)
    }

    /**
     * Parses a date string in format "MMMM dd, yyyy" to Date object
     */
    fun parseMonthDayYear(date: String): Date {
        val formatter = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
        // Text that does not match makes parse throw ParseException, which reaches the caller; the
        // current moment is substituted only when parse yields null.
        return formatter.parse(date) ?: Date()
    }

    /**
     * Gets yesterday's date in format "MMMM dd, yyyy"
     */
    fun getYesterdayFormatted(): String {
        val formatter = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
        val calendar = Calendar.getInstance()
        // Calendar.add rolls back across month and year ends, so March 1 becomes February 28 or
        // 29.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        return formatter.format(calendar.time)
    }

    /**
     * Checks if a date is within the provided date range
     */
    fun isDateInRange(startDate: Date, endDate: Date, date: Date): Boolean {
        // Both ends are inclusive, so a date equal to startDate or endDate counts; pairing
        // startOfDay with endOfDay covers whole local days.
        return date.time >= startDate.time && date.time <= endDate.time
    }

    /**
     * Parses a UTC date string in format "yyyy-MM-dd'T'HH:mm:ss.SSS+0000",
     * falling back to "yyyy-MM-dd'T'HH:mm:ss.SSS+00:00"
     */
    fun parseUtcDate(dateString: String?): Date? {
        // The "+0000" and "+00:00" are literal text, not zone fields, so only UTC-suffixed strings
        // match, and the UTC zone set below is what makes the parsed instant correct.
        val utcFormat1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000", Locale.getDefault())
        val utcFormat2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+00:00", Locale.getDefault())
        utcFormat1.timeZone = TimeZone.getTimeZone("UTC")
        utcFormat2.timeZone = TimeZone.getTimeZone("UTC")
        var date: Date? = null
        try {
            // A null input skips both parses and returns null; text failing the first pattern is
            // tried against the second, and if that also fails the trace is printed and null is
            // returned.
            date = dateString?.let { utcFormat1.parse(it) }
        } catch (e1: ParseException) {
            try {
                date = dateString?.let { utcFormat2.parse(it) }
            } catch (e2: ParseException) {
                e2.printStackTrace()
            }
        }
        return date
    }

    /**
     * Parses a time string in format "HH:mm" to LocalTime object
     */
    fun parseLocalTime(time: String): java.time.LocalTime? {
        // Only input that splits into exactly two parts, such as "08:30", is read; "08:30:00"
        // returns null, non-numeric parts throw NumberFormatException from toInt, and out-of-range
        // values such as "25:00" throw from LocalTime.of.
        val parts = time.split(":")
        return if (parts.size == 2) {
            java.time.LocalTime.of(parts[0].toInt(), parts[1].toInt())
        } else {
            null
        }
    }

    /**
     * Sets the time of a date to 00:00:00.000
     */
    fun startOfDay(date: Date): Date {
        // Uses the default time zone, so the result is local midnight of the day the instant falls
        // on; all four fields are cleared because the calendar keeps the input's minutes, seconds
        // and millis.
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /**
     * Sets the time of a date to 23:59:59.999
     */
    fun endOfDay(date: Date): Date {
        // Calendar.getInstance(Locale) also uses the default time zone, so this is the last local
        // millisecond of the day, the inclusive upper bound for isDateInRange.
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.time
    }

    /**
     * Formats a duration between two UTC timestamps
     */
    fun formatElapsedDuration(startTimestamp: String?, endTimestamp: String?): String {
        // parseUtcMillis returns 0 for null input and -1 when neither pattern matches, so with a
        // null start the difference equals the end's full epoch value.
        val startMillis = parseUtcMillis(startTimestamp)
        val endMillis = parseUtcMillis(endTimestamp)
        val diff = endMillis - startMillis

        val minuteMillis = 60 * 1000L
        val hourMillis = 60 * minuteMillis
        val dayMillis = 24 * hourMillis

        // Worked example: a diff of 93,930,000 ms gives 1 day, remainder 7,530,000 gives 2 hours,
        // remainder 330,000 gives 5 minutes and 30 seconds, printed as "1 day 2 hrs 5 min".
        val days = diff / dayMillis
        val dayRemainder = diff % dayMillis
        val hours = dayRemainder / hourMillis
        val hourRemainder = dayRemainder % hourMillis
        val minutes = hourRemainder / minuteMillis
        val seconds = hourRemainder % minuteMillis / 1000L

        val outputBuilder = StringBuilder()

        // Zero parts are left out, so 1 day and 5 minutes gives "1 day 5 min"; the plural is
        // chosen only for values above one.
        if (days > 0) {
            outputBuilder.append("${days} ${if (days > 1) "days" else "day"}")
        }
        if (hours > 0) {
            outputBuilder.append(" ${hours} ${if (hours > 1) "hrs" else "hr"}")
        }
        if (minutes > 0) {
            outputBuilder.append(" ${minutes} ${"min"}")
        }
        // Seconds appear only when days, hours and minutes are all zero, e.g. 45,000 ms gives "45
        // sec". With a negative diff the quotients are zero or negative, so -30,000 ms gives "-30
        // sec" and -90,000 ms gives an empty string.
        if (days == 0L && hours == 0L && minutes == 0L) {
            outputBuilder.append(" ${seconds} ${"sec"}")
        }

        // trim drops the leading space left when the days part is absent.
        return outputBuilder.toString().trim()
    }

    /**
     * Gets the duration between two UTC timestamps in minutes, leaving out whole days
     */
    fun getDurationMinutesWithinDay(startTimestamp: String?, endTimestamp: String?): Double {
        val startMillis = parseUtcMillis(startTimestamp)
        val endMillis = parseUtcMillis(endTimestamp)
        val diff = endMillis - startMillis

        val minuteMillis = 60 * 1000L
        val hourMillis = 60 * minuteMillis
        // The remainder drops whole days: 95,400,000 ms (26 h 30 m) leaves 9,000,000 ms, giving 2
        // hours and 30 minutes, returned as 150.0.
        val dayRemainder = diff % (24 * hourMillis)

        val hours = dayRemainder / hourMillis
        val minutes = dayRemainder % hourMillis / minuteMillis

        // Seconds were truncated above, so the result is always a whole number of minutes.
        return (hours * 60).toDouble() + minutes
    }

    /**
     * Gets the duration in minutes between two UTC timestamps
     */
    fun getDurationMinutes(startTimestamp: String?, endTimestamp: String?): Long {
        val startMillis = parseUtcMillis(startTimestamp)
        val endMillis = parseUtcMillis(endTimestamp)
        val diff = endMillis - startMillis
        // Integer division truncates toward zero, so 119,999 ms gives 1.
        return diff / (60 * 1000L)
    }

    /****
     * Formats a number of minutes as hours and minutes, e.g. "2h 13m"
     */

    fun formatMinutesAsHoursMinutes(minutes: Double): String {
        // toInt truncates toward zero, so 133.9 becomes 133, giving 2 hours and 13 minutes, "2h
        // 13m"; values below one minute, including negatives, fall through to "0m".
        val totalMinutes = minutes.toInt() // Convert to Int
        val mins = totalMinutes % 60
        val hours = totalMinutes / 60

        // Format hours and minutes
        val hourStr = if (hours > 0) "${hours}h" else ""
        val minuteStr = if (mins > 0) "${mins}m" else ""

        // Combine both hour and minute parts, ensuring they are available independently
        var result = if (!hourStr.equals("", ignoreCase = true)) hourStr else ""
        // Covers the single-part cases, e.g. 60 gives "1h" and 5 gives "5m"; when both parts exist
        // the next step replaces this with a spaced form.
        result = result.plus(if (!minuteStr.equals("", ignoreCase = true)) minuteStr else "")

        // Separate hours and minutes with a space when both are present
        if (!hourStr.equals("", ignoreCase = true) && !minuteStr.equals("", ignoreCase = true)) {
            result = "$hourStr $minuteStr"
        }

        // Ensure result isn't empty, set to "0m" if no time is provided
        return if (result.equals("", ignoreCase = true)) "0m" else result
    }

    /****
     * Formats epoch millis as yyyy-MM-dd'T'HH:mm:ss.SSS+0000 in UTC, or "" on failure
     */

    fun formatUtcTimestamp(epochMillis: Long): String {
        // The formatter's UTC zone makes the literal "+0000" accurate, e.g. 0 gives
        // "1970-01-01T00:00:00.000+0000".
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")

        return try {
            val utcDate = Calendar.getInstance().apply {
                // Calendar.time returns the same instant whatever zone the calendar holds, so only
                // the formatter's zone decides the printed wall time.
                timeZone = TimeZone.getDefault()
                timeInMillis = epochMillis
            }
            format.format(utcDate.time)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /****
     * Formats epoch millis as yyyy-MM-dd'T'HH:mm:ss.SSS+0000 in UTC, or null on failure
     */

    fun formatIsoTimestamp(epochMillis: Long): String? {
        // Produces the same text as formatUtcTimestamp; only the failure result differs, null here
        // instead of an empty string.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")

        return try {
            val utcDate = Calendar.getInstance().apply {
                timeZone = TimeZone.getDefault()
                timeInMillis = epochMillis
            }
            format.format(utcDate.time)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     *  Returns the ordinal suffix for a day of the month
     */
    fun getOrdinalSuffix(day: Int): String {
        return when {
            // The teens are checked first because 11, 12 and 13 would otherwise get "st", "nd" and
            // "rd"; 21 gives "st" and 22 gives "nd".
            day in 11..13 -> "th"
            day % 10 == 1 -> "st"
            day % 10 == 2 -> "nd"
            day % 10 == 3 -> "rd"
            else -> "th"
        }
    }

    /**
     * Formats date to "MMM d'suffix'" (e.g., "Aug 1st")
     */
    fun formatDayWithOrdinal(date: Date): String {
        try {
            // "dd" is zero-padded; toInt strips the padding so the first of August prints as "Aug
            // 1st", with the month abbreviation taken from the default locale.
            val day = DateFormat.format("dd", date).toString().toInt()
            val month: CharSequence = DateFormat.format("MMM", date)
            val suffix = getOrdinalSuffix(day)

            return "$month $day$suffix"
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Formats the range from six days ago until today (e.g., "Aug 1 - Aug 7, 2024")
     */
    fun formatLastWeekRange(): String {
        // Start is local midnight six days back, so the range covers seven calendar days including
        // today; on Jan 3, 2025 it gives "Dec 28, 2024 - Jan 3, 2025". Only the end's day, month
        // and year are printed.
        val startDate = getStartOfDaySixDaysAgo(Date())
        val endDate = endOfDay(Date())
        try {
            val startDay = DateFormat.format("dd", startDate).toString().toInt()
            val endDay = DateFormat.format("dd", endDate).toString().toInt()

            // If the start date and end date are in the same year, return only one year
            return if (DateFormat.format("yyyy", startDate) == DateFormat.format("yyyy", endDate)) {
                String.format(
                    "%s %d - %s %d, %s",
                    DateFormat.format("MMM", startDate),
                    startDay,
                    DateFormat.format("MMM", endDate),
                    endDay,
                    formatYear(endDate)
                )
            } else {
                // If the dates span different years, include both years
                String.format(
                    "%s %d, %s - %s %d, %s",
                    DateFormat.format("MMM", startDate),
                    startDay,
                    formatYear(startDate),
                    DateFormat.format("MMM", endDate),
                    endDay,
                    formatYear(endDate)
                )
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return ""
        } catch (e: NullPointerException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Formats a date into "yyyy" format
     */
    private fun formatYear(date: Date): String {
        // Shared by both range formatters for the year text.
        return DateFormat.format("yyyy", date).toString()
    }

    /**
     * DAY_OF_YEAR subtraction rolls across month and year ends before the time is cleared, e.g.
     * Mar 3, 2024 14:00 gives Feb 26, 2024 00:00 local time.
     */
    fun getStartOfDaySixDaysAgo(currentDay: Date): Date {
        val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
        calendar.setTime(currentDay)

        // Subtract 6 days from the current date
        calendar.add(Calendar.DAY_OF_YEAR, -6)

        // Set the time to the start of the day (00:00:00.000)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return calendar.time
    }

    /**
     * Gives the same instant as startOfDay, since Calendar.getInstance(Locale) also uses the
     * default time zone.
     */
    fun startOfDayLocale(currentDay: Date): Date {
        val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
        calendar.setTime(currentDay)

        // Set the time to the start of the day (00:00:00.000)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return calendar.time
    }

    /**
     * Same layout as formatLastWeekRange for caller-given dates, e.g. "Aug 1 - Aug 7, 2024" or
     * "Dec 30, 2024 - Jan 2, 2025"; the order of the two dates is not checked.
     */
    fun formatDateRange(startDate: Date, endDate: Date): String {
        try {
            val startDay = DateFormat.format("dd", startDate).toString().toInt()
            val endDay = DateFormat.format("dd", endDate).toString().toInt()

            // If the start date and end date are in the same year, return only one year
            return if (DateFormat.format("yyyy", startDate) == DateFormat.format("yyyy", endDate)) {
                String.format(
                    "%s %d - %s %d, %s",
                    DateFormat.format("MMM", startDate),
                    startDay,
                    DateFormat.format("MMM", endDate),
                    endDay,
                    formatYear(endDate)
                )
            } else {
                // If the dates span different years, include both years
                String.format(
                    "%s %d, %s - %s %d, %s",
                    DateFormat.format("MMM", startDate),
                    startDay,
                    formatYear(startDate),
                    DateFormat.format("MMM", endDate),
                    endDay,
                    formatYear(endDate)
                )
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return ""
        } catch (e: NullPointerException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * The pattern is read under the default locale and printed in the default time zone; a pattern
     * with unknown letters makes the constructor throw IllegalArgumentException, which is not
     * caught here.
     */
    fun formatDateWithPattern(date: Date, pattern: String): String {
        // Create a SimpleDateFormat object using the specified format
        val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())

        // Convert the Date object to a Calendar
        val calendar = Calendar.getInstance().apply {
            time = date
        }

        // Return the formatted date string
        return dateFormat.format(calendar.time)
    }

    /**
     * Accepts either UTC suffix; if the fallback parse also throws, the outer catch returns an
     * empty string. The output uses 24-hour or 12-hour form according to the device setting read
     * through context.
     */
    fun formatTimeOfDay(dateTime: String, context: Context): String {
        // Try parsing with `+0000`
        val primaryFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000", Locale.ENGLISH)
        // Try parsing with `+00:00`
        val fallbackFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+00:00", Locale.ENGLISH)

        primaryFormat.timeZone = TimeZone.getTimeZone("UTC")
        fallbackFormat.timeZone = TimeZone.getTimeZone("UTC")

        return try {
            val date: Date? = try {
                primaryFormat.parse(dateTime)
            } catch (e: Exception) {
                // If primary format fails, try fallback
                fallbackFormat.parse(dateTime)
            }

            // Both output patterns are zero-padded, e.g. "14:05" or "02:05 PM" for the same
            // instant.
            val outputFormat = if (DateFormat.is24HourFormat(context)) {
                SimpleDateFormat("HH:mm", Locale.getDefault())
            } else {
                SimpleDateFormat("hh:mm a", Locale.getDefault())
            }

            outputFormat.timeZone = TimeZone.getDefault()
            // Forcing the AM/PM markers keeps 12-hour output as "AM" or "PM" even where the
            // default locale has other markers.
            outputFormat.dateFormatSymbols = DateFormatSymbols(Locale.getDefault()).apply {
                amPmStrings = arrayOf("AM", "PM")
            }

            date?.let { outputFormat.format(it) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Only the "+0000" form is accepted; "2024-08-01T14:05:00.000+0000" shown at UTC+2 under an
     * English locale gives "Aug 01, 04:05 PM".
     */
    fun formatDateTimeShort(dateTime: String): String {
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000", Locale.ENGLISH)
        inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")

        return try {
            val date = inputDateFormat.parse(dateTime)
            val outputDateFormat = SimpleDateFormat("MMM dd, hh:mm a", Locale.getDefault())
            outputDateFormat.timeZone = TimeZone.getDefault()

            val dateFormatSymbols = DateFormatSymbols(Locale.getDefault())
            dateFormatSymbols.amPmStrings = arrayOf("AM", "PM")
            outputDateFormat.dateFormatSymbols = dateFormatSymbols

            date?.let { outputDateFormat.format(it) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Same parsing as formatDateTimeShort, with time first and no space after the comma, e.g.
     * "04:05 PM Aug 01,2024".
     */
    fun formatTimeAndDate(dateTime: String): String {
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000", Locale.ENGLISH)
        inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")

        return try {
            val date = inputDateFormat.parse(dateTime)
            val outputDateFormat =
                SimpleDateFormat("hh:mm a MMM dd,yyyy", Locale.getDefault())
            outputDateFormat.timeZone = TimeZone.getDefault()

            val dateFormatSymbols = DateFormatSymbols(Locale.getDefault())
            dateFormatSymbols.amPmStrings = arrayOf("AM", "PM")
            outputDateFormat.dateFormatSymbols = dateFormatSymbols

            date?.let { outputDateFormat.format(it) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Same parsing with a numeric date first, e.g. "2024-08-01 04:05 PM".
     */
    fun formatDateAndTime12Hour(dateTime: String): String {
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000", Locale.ENGLISH)
        inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")

        return try {
            val date = inputDateFormat.parse(dateTime)
            val outputDateFormat =
                SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.getDefault())
            outputDateFormat.timeZone = TimeZone.getDefault()

            val dateFormatSymbols = DateFormatSymbols(Locale.getDefault())
            dateFormatSymbols.amPmStrings = arrayOf("AM", "PM")
            outputDateFormat.dateFormatSymbols = dateFormatSymbols

            date?.let { outputDateFormat.format(it) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Gives, e.g., "August 01, 2024" under an English locale; a null input returns an empty string
     * from the first branch without trying the "+00:00" pattern.
     */
    fun formatIsoDateAsMonthDayYear(dateString: String?): String {
        val isoFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS+0000",
            Locale.getDefault()
        ).apply { timeZone = TimeZone.getTimeZone("UTC") }

        val outputFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
        return try {
            dateString?.let {
                isoFormat.parse(it)?.let { date ->
                    outputFormat.format(date)
                }
            } ?: ""
        } catch (e: Exception) {
            // If first parsing fails, try the alternative timezone format
            try {
                val altIsoFormat = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS+00:00",
                    Locale.getDefault()
                ).apply { timeZone = TimeZone.getTimeZone("UTC") }
                dateString?.let {
                    altIsoFormat.parse(it)?.let { date ->
                        outputFormat.format(date)
                    }
                } ?: ""
            } catch (e2: Exception) {
                e2.printStackTrace()
                ""
            }
        }
    }

    /**
     * Keeps fractions, unlike getDurationMinutes: 90,000 ms gives 1.5. The same 0 and -1 results
     * from parseUtcMillis apply to unreadable inputs.
     */
    fun getMinutesBetween(startTimeStamp: String?, endTime: String): Double {
        val startMillis = parseUtcMillis(startTimeStamp)
        val endMillis = parseUtcMillis(endTime)

        return (endMillis - startMillis).toDouble() / 1000 / 60
    }

    fun minutesToHours(minutes: Double): Double {
        // Whole minutes are kept before dividing, so 90.9 gives 1.5.
        return minutes.toInt() / 60.0
    }

    /**
     * The hour is read in the default time zone: "2024-08-01T23:30:00.000+0000" at UTC+2 gives 1.
     * Unparseable text gives -1, and a null parse result leaves the calendar at the current time.
     */
    fun getHourOfDay(date: String): Int {
        val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000", Locale.getDefault())
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"))

        try {
            val parsedDate = utcFormat.parse(date)
            val calendar = Calendar.getInstance()
            if (parsedDate != null) {
                calendar.setTime(parsedDate)
            }

            return calendar.get(Calendar.HOUR_OF_DAY)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * Contract relied on by the duration helpers: epoch millis on success, 0 for null input or a
     * null parse result, and -1 when neither pattern matches.
     */
    fun parseUtcMillis(utcTimestamp: String?): Long {
        val formatter1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000", Locale.getDefault())
        val formatter2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+00:00", Locale.getDefault())
        formatter1.timeZone = TimeZone.getTimeZone("UTC")
        formatter2.timeZone = TimeZone.getTimeZone("UTC")

        var date: Date? = null

        try {
            date = utcTimestamp?.let { formatter1.parse(it) }
            return date?.time ?: 0L
        } catch (e1: ParseException) {
            try {
                date = utcTimestamp?.let { formatter2.parse(it) }
                return date?.time ?: 0L
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        return -1L
    }

    fun parseZonedDateTime(date: String): ZonedDateTime {
        // Uses the ISO zoned date-time format; text it cannot read throws DateTimeParseException,
        // which reaches the caller.
        return ZonedDateTime.parse(date)
    }

    /**
     * Reads text in the getTodayFormatted layout and drops the year, e.g. "August 01, 2024"
     * becomes "August 01"; mismatched text yields an empty string.
     */
    fun formatMonthDay(date: String): String {
        return try {
            val inputFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
            val outputFormat = SimpleDateFormat("MMMM dd", Locale.getDefault())
            val parsedDate = inputFormat.parse(date)
            parsedDate?.let { outputFormat.format(it) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun formatMonthDayYear(timestamp: Long): String {
        return try {
            val dateFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
            // DateFormat.format accepts a Number as epoch millis, so the Long is formatted without
            // building a Date.
            dateFormat.format(timestamp)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun formatTime12Hour(date: Date?): String {
        return try {
            // Any exception, including a failed cast of the returned CharSequence to String,
            // yields an empty string; the AM/PM markers here are not forced.
            DateFormat.format("hh:mm a", date) as String
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun formatIsoDateTimeAsMonthDay(date: String): String {
        return try {
            // Parse the input date string in UTC format without milliseconds

            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")

            val outputFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
            val parsedDate = inputFormat.parse(date)
            parsedDate?.let { outputFormat.format(it) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getWeekdayName(timestampMillis: Long? = null): String {
        val calendar = Calendar.getInstance()
        // A null timestamp leaves the calendar at the current moment.
        timestampMillis?.let { calendar.timeInMillis = it }
        // Changing the zone keeps the instant and recomputes fields in the default zone.
        calendar.timeZone = TimeZone.getDefault()

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which index the English weekdays array
        // directly, so names are English whatever the device locale.
        val dayIndex = calendar.get(Calendar.DAY_OF_WEEK)
        return DateFormatSymbols(Locale.ENGLISH).weekdays[dayIndex]
    }

    fun getTodayMonthDay(): String {
        return try {
            val today = Date()
            // Gives the local month and day, e.g. "08/01".
            val sdf = SimpleDateFormat("MM/dd", Locale.getDefault())
            sdf.timeZone = TimeZone.getDefault() // Ensures the correct local date
            sdf.format(today)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getNowMinusOneSecond(): Long {
        val calendar = Calendar.getInstance()
        // Exactly 1000 ms before now, in epoch millis.
        calendar.timeInMillis -= 1000
        return calendar.timeInMillis
    }

    fun getDateTwoWeeksAhead(): Long {
        val calendar = Calendar.getInstance()
        // Adding days keeps the local wall-clock time, so across a daylight-saving change the
        // result can differ from now by more or less than 14 times 24 hours.
        calendar.add(Calendar.DAY_OF_MONTH, 14)
        return calendar.timeInMillis
    }
}
