/*
 * Holds an immutable snapshot of the driver app's state, defaulting to a loading, signed-out
 * start; getters derive status from token, me and profile.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

data class DriverState(
    val token: String? = null,
    val me: Me? = null,
    val profile: Profile = Profile(),
    val trips: List<Trip> = emptyList(),
    val config: AppConfig = AppConfig(),
    val loading: Boolean = true,
    val busy: Boolean = false,
    val offline: Boolean = false,
    val message: String? = null,

    val offers: List<DriverRide> = emptyList(),
    val active: List<DriverRide> = emptyList(),
    val recent: List<DriverRide> = emptyList(),
    val acting: String? = null,
    val termsAccepted: Boolean = false,
) {
    val signedIn get() = token != null
    /**
     * Onboarding stays required until me carries a profile and the state's own profile has
     * accepted the declaration.
     */
    val needsOnboarding get() = me != null && (me.profile == null || !profile.declarationAccepted)
    val locked get() = me != null && me.locked
    val banned get() = me != null && me.banned
    val shareUrl get() = "https://driver-links.example/d/${me?.slug.orEmpty()}"
}
