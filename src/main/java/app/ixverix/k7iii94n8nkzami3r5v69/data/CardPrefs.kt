package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

/** Which fields are shown on the driver card. */
@Serializable
data class CardPrefs(
    val showName: Boolean = true,
    val showAbn: Boolean = true,
    val showAccreditation: Boolean = true,
    val showMobile: Boolean = false,
    val showPlate: Boolean = true,
)
