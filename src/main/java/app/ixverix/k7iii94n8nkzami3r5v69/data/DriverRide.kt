package app.ixverix.k7iii94n8nkzami3r5v69.data

import kotlinx.serialization.Serializable

/**
 * A ride as the driver app receives it. Only [id] and [status] are required;
 * every other field falls back to an empty or zero default.
 */
@Serializable
data class DriverRide(
  val id: String,
  val status: String,
  val riderName: String = "",
  val riderMobile: String = "",
  val pickup: String = "",
  val dropoff: String = "",
  val km: Double = 0.0,
  val minutes: Double = 0.0,
  val scheduledAt: String = "",
  val fare: Double = 0.0,
  val notes: String = "",
  val overflow: Boolean = false,
  val offerExpiresAt: String = "",
  val createdAt: String = "",
  val flagged: Boolean = false,
  val riderPaid: String = "",
  val payCheck: PayCheck? = null,
  /** Stop coordinates, when known. */
  val pickupAt: LatLon? = null,
  val dropoffAt: LatLon? = null,
)
