/*
 * Serializable driver account record holding access, lock and ban flags, referral counts, and
 * optional billing and profile.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

/**
 * Decoding requires only the first four fields; the others take their defaults when absent.
 */
@Serializable
data class Me(
    val driverId: String,
    val slug: String,
    val accessUntil: String,
    val locked: Boolean,
    val banned: Boolean = false,
    val referrals: Int = 0,
    val referralsCredited: Int = 0,
    val billing: Billing? = null,
    val profile: Profile? = null,
)
