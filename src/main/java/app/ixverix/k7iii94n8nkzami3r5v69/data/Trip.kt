/*
 * Holds one trip record; only date is required, and every other field defaults to empty text, zero
 * or "cash".
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

/**
 * Because of these defaults, decoding succeeds when the input omits any field except date.
 */
@Serializable
data class Trip(
    val id: String = "",
    val date: String,
    val riderName: String = "",
    val pickup: String = "",
    val dropoff: String = "",
    val distanceKm: Double = 0.0,
    val durationMin: Double = 0.0,
    val fare: Double = 0.0,
    val vehiclePlate: String = "",
    val payment: String = "cash",
    val notes: String = "",
)
