/*
 * Serializable reply carrying a list of trips, which decodes as empty when the field is absent.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class TripsResponse(
    val trips: List<Trip> = emptyList(),
)
