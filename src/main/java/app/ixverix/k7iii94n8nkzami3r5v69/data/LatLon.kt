/*
 * Serializable latitude-longitude pair whose coordinates default to zero when omitted.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable data class LatLon(val lat: Double = 0.0, val lon: Double = 0.0)
