package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

/** The driver's own details, vehicles, rates and payment options, as saved on the backend. */
@Serializable
data class Profile(
    val name: String = "",
    val mobile: String = "",
    val abn: String = "",
    val accreditationNo: String = "",
    val accreditationExpiry: String = "",
    val state: String = "NSW",
    val declarationAccepted: Boolean = false,
    val online: Boolean = false,
    val vehicles: List<Vehicle> = emptyList(),
    val activeVehicleId: String = "",
    val rates: Rates = Rates(),
    val payments: Payments = Payments(),
    val cardPrefs: CardPrefs = CardPrefs(),
) {
    /** The vehicle picked for today, or the first one when none is picked. */
    val activeVehicle: Vehicle? get() = vehicles.firstOrNull { it.id == activeVehicleId } ?: vehicles.firstOrNull()
}
