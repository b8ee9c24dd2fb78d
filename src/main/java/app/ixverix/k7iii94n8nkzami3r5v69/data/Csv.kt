/*
 * Builds CSV text for trips: a header row, then one row per trip in the same column order. Each
 * cell is quoted only when needed.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import java.text.SimpleDateFormat
import java.util.Locale

/** CSV export — standard comma/quote quoting. */
object Csv {
    /**
     * Wraps a cell in quotes only if it has a comma, quote or newline, doubling inner quotes. For
     * example, a"b becomes "a""b".
     */
    private fun cell(s: String): String =
        if (s.any { it == ',' || it == '"' || it == '\n' }) "\"${s.replace("\"", "\"\"")}\"" else s

    fun trips(trips: List<Trip>): String = buildString {
        appendLine("Date,Time,Rider,Pickup,Drop-off,Distance (km),Duration (min),Fare (AUD),Vehicle,Payment,Notes")
        val d = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val t = SimpleDateFormat("HH:mm", Locale.US)
        trips.forEach { trip ->
            val date = Dates.parseIso(trip.date)
            // If the ISO date fails to parse, the raw string is kept and time is left empty.
            // Locale.US keeps decimal points as dots.
            append(listOf(
                date?.let { d.format(it) } ?: trip.date,
                date?.let { t.format(it) } ?: "",
                trip.riderName, trip.pickup, trip.dropoff,
                "%.1f".format(Locale.US, trip.distanceKm),
                "%.0f".format(Locale.US, trip.durationMin),
                "%.2f".format(Locale.US, trip.fare),
                trip.vehiclePlate, trip.payment, trip.notes,
            ).joinToString(",") { cell(it) }).append('\n')
        }
    }
}
