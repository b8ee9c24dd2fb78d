/*
 * Holds one driver ride result; absent fields decode to false and null.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class DriverRideResponse(
    val ok: Boolean = false,
    val ride: DriverRide? = null
)
