/*
 * Immutable value holding one state's rules as plain strings grouped into four lists.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

data class StateRules(
    val name: String,
    val regulator: String,
    val url: String,
    val you: List<String>,
    val vehicle: List<String>,
    val bookings: List<String>,
    val onTheRoad: List<String>,
    val alert: String? = null,
)
