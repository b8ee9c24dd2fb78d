package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

/** App versions, download links and per-service rates. */
@Serializable
data class AppConfig(
    val driverAppVersion: String = "1.0",
    val driverApkUrl: String = "",
    val riderPlayUrl: String = "",
    val uber: RateSet = RateSet(2.85, 1.25, 0.42, 3.30, 12.50),
    val didi: RateSet = RateSet(2.60, 1.20, 0.40, 3.10, 12.00),
)
