/*
 * Serializable ride action holding an id and an action, with payment defaulting to cash.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class DriverRideAction(
    val id: String,
    val action: String,
    val payment: String = "cash",
    val reason: String = "",
)
