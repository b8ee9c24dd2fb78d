package app.ixverix.k7iii94n8nkzami3r5v69.data

import java.util.Locale

import kotlinx.serialization.Serializable

/** Subscription fee, payment link and referral period. */
@Serializable
data class Billing(
    val feeAud: Double = 19.0,
    val payLink: String = "",
    val referralDays: Int = 14,
) {
    // Whole amounts without decimals, otherwise two decimal places.
    val feeText: String
        get() = if (feeAud % 1.0 == 0.0) "$" + feeAud.toInt() else "$" + String.format(Locale.US, "%.2f", feeAud)
}
