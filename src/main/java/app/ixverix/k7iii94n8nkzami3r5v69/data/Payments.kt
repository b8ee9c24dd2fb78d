/*
 * Serializable payment options; when keys are absent, the link and addresses default to empty and
 * acceptsCash defaults to true.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class Payments(
    val squareLink: String = "",
    val btcAddress: String = "",
    val ethAddress: String = "",
    val acceptsCash: Boolean = true,
)
