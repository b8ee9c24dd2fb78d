/*
 * Formats and parses the app's date strings: calendar days in the device's time zone, and ISO
 * instants in UTC. Each call builds a new SimpleDateFormat, so no formatter instance is shared
 * between callers.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Dates {
    private fun dayFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private fun isoFormat(): SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    fun parseDay(s: String): Date? = runCatching { dayFormat().parse(s) }.getOrNull()

    fun formatDay(millis: Long): String = dayFormat().format(Date(millis))

    fun nowIso(): String = isoFormat().format(Date())

    fun toIso(millis: Long): String = isoFormat().format(Date(millis))

    /**
     * Tries the millisecond UTC form, then the whole-second UTC form, then a form with a numeric
     * offset. It returns the first successful parse, or null if none succeeds.
     */
    fun parseIso(s: String): Date? {
        val formats = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
        )
        for (pattern in formats) {
            val f = SimpleDateFormat(pattern, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val d = runCatching { f.parse(s) }.getOrNull()
            if (d != null) return d
        }
        return runCatching {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(s)
        }.getOrNull()
    }

    /**
     * A null date prints as a dash, so an unparseable day passed through prettyDay shows a dash.
     */
    fun pretty(date: Date?): String {
        if (date == null) return "—"
        return SimpleDateFormat("d MMM yyyy", Locale("en", "AU")).format(date)
    }

    fun prettyDay(s: String): String = pretty(parseDay(s))

    fun daysUntil(date: Date): Long {
        val today = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, 0)
            set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis
        // Both values are measured from local midnight today, and floorDiv rounds toward negative
        // infinity. A date at noon today gives 0. A date at 23:00 yesterday is -3,600,000 ms,
        // which gives -1, where plain division would give 0.
        return Math.floorDiv(date.time - today, 86_400_000L)
    }
}
