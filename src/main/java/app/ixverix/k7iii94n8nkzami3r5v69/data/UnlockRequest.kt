/*
 * Serializable request body pairing a required code with an optional token that defaults to null.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class UnlockRequest(
    val code: String,
    val token: String? = null,
)
