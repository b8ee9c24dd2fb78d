/*
 * Holds serializable fare settings whose preset defaults, such as a 12.00 minimum fare, fill any
 * field missing when decoded.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class Rates(
    val flagfall: Double = 3.50,
    val perKm: Double = 1.55,
    val perMin: Double = 0.48,
    val minFare: Double = 12.00,
    val beatPercent: Double = 15.0,
)
