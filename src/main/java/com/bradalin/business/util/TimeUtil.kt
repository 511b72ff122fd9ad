/*
 * Date helpers for rental orders. Order times come from the server as "yyyy-MM-dd" (or the
 * app's own unpadded "yyyy-M-d"), possibly followed by a time of day, which is ignored.
 */
package com.bradalin.business.util

import com.haibin.calendarview.Calendar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun parseDay(time: String?): Date? {
    if (time.isNullOrBlank()) return null
    val format = SimpleDateFormat("yyyy-M-d", Locale.CHINA)
    format.isLenient = false
    return try {
        format.parse(time.trim())
    } catch (e: Exception) {
        null
    }
}

/**
 * One calendar day per date from start to end, both included, keyed by Calendar.toString() as
 * CalendarView's scheme dates are; empty when a date is missing or unreadable or end is before
 * start.
 */
fun getBetweenDaysMap(start: String?, end: String?): Map<String, Calendar> {
    val map = LinkedHashMap<String, Calendar>()
    val startDate = parseDay(start) ?: return map
    val endDate = parseDay(end) ?: return map
    val day = java.util.Calendar.getInstance()
    day.time = startDate
    while (!day.time.after(endDate)) {
        val calendar = Calendar()
        calendar.year = day.get(java.util.Calendar.YEAR)
        calendar.month = day.get(java.util.Calendar.MONTH) + 1
        calendar.day = day.get(java.util.Calendar.DAY_OF_MONTH)
        map[calendar.toString()] = calendar
        day.add(java.util.Calendar.DAY_OF_MONTH, 1)
    }
    return map
}

/**
 * Rental period of an order card, e.g. "05月01日-05月03日"; a missing or unreadable date is
 * shown as given.
 */
fun getOrderTime(pickup: String?, ret: String?): String = "${monthDay(pickup)}-${monthDay(ret)}"

private fun monthDay(time: String?): String {
    val date = parseDay(time) ?: return time ?: ""
    return SimpleDateFormat("MM月dd日", Locale.CHINA).format(date)
}

/**
 * A server time as "yyyy年MM月dd日"; a missing or unreadable time is shown as given.
 */
fun getYearMonthDay(time: String?): String {
    val date = parseDay(time) ?: return time ?: ""
    return SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date)
}
