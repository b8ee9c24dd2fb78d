/*
 * Keeps one process-wide location state for the driver. start registers a listener on the enabled
 * GPS and network providers and seeds the state from the last known fix. Each fix passes through
 * take, which updates latest and the heading. current turns latest into a Fix, or returns null if
 * it is missing or stale. stop unregisters the listener so start can register it again. latest and
 * lastHeading are volatile because the main looper writes them while callers read them elsewhere.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationListenerCompat

object DriverLocation {

    private var manager: LocationManager? = null
    private var listening = false

    @Volatile private var latest: Location? = null
    @Volatile private var lastHeading: Double = 0.0

    data class Fix(val lat: Double, val lon: Double, val heading: Double)

    // LocationListenerCompat supplies the provider and status callbacks that Android 8 to 10 still
    // call on every listener.
    private val listener = LocationListenerCompat { loc ->
        take(loc)
    }

    /**
     * Uses the device bearing only when moving faster than 1 m/s. Otherwise it derives the heading
     * from the previous fix once the driver has moved over 15 m, and keeps the old heading for
     * smaller moves. latest is written last so prev stays the earlier fix.
     */
    private fun take(loc: Location) {
        val prev = latest
        when {
            loc.hasBearing() && loc.speed > 1f -> lastHeading = loc.bearing.toDouble()
            prev != null -> {
                val moved = prev.distanceTo(loc)
                if (moved > 15f) {
                    val b = prev.bearingTo(loc).toDouble()
                    // bearingTo returns -180..180, so -90 becomes 270 to keep headings in 0..360.
                    lastHeading = if (b < 0) b + 360 else b
                }
            }
        }
        latest = loc
    }

    /** True once the driver has granted (foreground) location permission. */
    fun allowed(ctx: Context): Boolean =
        ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /** Begin updates from every enabled GPS and network provider (no-op without permission or if already listening). */
    fun start(ctx: Context) {
        if (listening || !allowed(ctx)) return
        val lm = ctx.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return
        manager = lm
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            // Each provider is wrapped on its own, so a failure on one does not skip the other.
            // listening turns true only if a registration succeeds, so a later start retries when
            // none did.
            runCatching {
                if (lm.isProviderEnabled(provider)) {
                    lm.requestLocationUpdates(provider, 5_000L, 10f, listener, Looper.getMainLooper())
                    listening = true
                }
            }
        }
        if (latest == null) lastKnown(lm)?.let { take(it) }
    }

    fun stop() {
        runCatching { manager?.removeUpdates(listener) }
        listening = false
    }

    /**
     * Returns the newest cached fix by time across three providers, dropping providers that fail
     * or have no fix.
     */
    private fun lastKnown(lm: LocationManager): Location? =
        listOf(
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.FUSED_PROVIDER,
        ).mapNotNull { runCatching { lm.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }

    /** Latest fix (or the best cached one if still warming up), or null if unavailable. */
    fun current(ctx: Context): Fix? {
        var loc = latest
        if (loc == null && allowed(ctx)) {
            val lm = ctx.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            lm?.let { lastKnown(it)?.also(::take) }
            loc = latest
        }
        // A fix 150,000 ms old exceeds 120,000 and yields null. The heading stays 0.0 until take
        // computes one.
        loc ?: return null
        // Don't trust a stale fix (gone quiet for over two minutes).
        if (System.currentTimeMillis() - loc.time > 120_000L) return null
        return Fix(loc.latitude, loc.longitude, lastHeading)
    }
}
