/*
 * One vehicle in the driver's profile: identity, appearance, plate, and rego and CTP expiry kept
 * as plain strings, all defaulting to empty.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

@Serializable
data class Vehicle(
    val id: String = "",
    val make: String = "",
    val model: String = "",
    val colour: String = "",
    val plate: String = "",
    val regoExpiry: String = "",
    val ctpExpiry: String = "",
)
