/*
 * Serializable error payload; when the error field is absent, it falls back to a default message.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class ApiError(val error: String = "Something went wrong.")
