/*
 * A latitude/longitude pair that can turn into an osmdroid GeoPoint.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.components

import org.osmdroid.util.GeoPoint

data class Pt(val lat: Double, val lon: Double) { val geo get() = GeoPoint(lat, lon) }
