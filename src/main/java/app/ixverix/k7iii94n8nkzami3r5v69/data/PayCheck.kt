/*
 * Serializable payment-check record; every field has a default, so keys absent from decoded input
 * become empty strings or zero.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class PayCheck(
    val coin: String = "", val status: String = "", val txid: String = "",
    val url: String = "", val amount: String = "", val aud: Double = 0.0,
    val shortAud: Double = 0.0,
)
