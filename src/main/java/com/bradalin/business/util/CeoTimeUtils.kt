package com.bradalin.business.util

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

object CeoTimeUtils {

    /**
     * Whole days from start to end (end minus start), both read with pattern (only its leading
     * date part is used, so "yyyy-MM-dd" also reads "yyyy-MM-dd HH:mm:ss"); 0 when either is
     * missing or unreadable.
     */
    @JvmStatic
    fun dateDiff(start: String?, end: String?, pattern: String): Long {
        if (start.isNullOrBlank() || end.isNullOrBlank()) return 0
        val format = SimpleDateFormat(pattern, Locale.CHINA)
        return try {
            val startDate = format.parse(start.trim()) ?: return 0
            val endDate = format.parse(end.trim()) ?: return 0
            TimeUnit.MILLISECONDS.toDays(endDate.time - startDate.time)
        } catch (e: Exception) {
            0
        }
    }
}
