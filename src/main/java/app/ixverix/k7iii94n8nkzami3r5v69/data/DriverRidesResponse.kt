/*
 * Splits driver rides into offers, active and recent lists, each decoding as empty when absent.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class DriverRidesResponse(
    val offers: List<DriverRide> = emptyList(),
    val active: List<DriverRide> = emptyList(),
    val recent: List<DriverRide> = emptyList()
)
