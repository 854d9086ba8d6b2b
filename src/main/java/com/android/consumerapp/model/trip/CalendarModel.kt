package com.android.consumerapp.model.trip

/**
 * One day of the trip calendar strip: its identifier (e.g. the weekday), the day text and whether
 * it is the selected day.
 */
class CalendarModel(@JvmField var identifier: String?, @JvmField var day: String?, var isSelected: Boolean = false)
