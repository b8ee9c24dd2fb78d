/*
 * Serializable reply wrapping one optional trip; missing fields decode as false and null.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class TripResponse(
    val ok: Boolean = false,
    val trip: Trip? = null,
)
