/*
 * Small shared pieces of the screens: cards, labels, pills, status dots, spacing, the colour of a
 * compliance severity, and the home map.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ixverix.k7iii94n8nkzami3r5v69.BuildConfig
import app.ixverix.k7iii94n8nkzami3r5v69.data.DriverLocation
import app.ixverix.k7iii94n8nkzami3r5v69.data.Severity
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz
import org.osmdroid.config.Configuration
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline

/**
 * Vertical gap of the given number of dp.
 */
@Composable
fun VSpace(dp: Int) = Spacer(Modifier.height(dp.dp))

@Composable
fun SectionLabel(text: String) =
    Text(text.uppercase(), color = Izz.muted, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold)

/**
 * Fully rounded corners (50 percent) with the text colour repeated as a 14 percent alpha fill
 * behind it.
 */
@Composable
fun Pill(text: String, color: Color) =
    Text(text, color = color, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold,
        modifier = Modifier.clip(RoundedCornerShape(50)).background(color.copy(alpha = 0.14f)).padding(horizontal = 10.dp, vertical = 4.dp))

/**
 * A 10 dp filled circle in the given colour.
 */
@Composable
fun StatusDot(color: Color) = Spacer(Modifier.size(10.dp).clip(CircleShape).background(color))

/**
 * Modifier order matters: clip before background keeps the fill inside the rounded corners, and
 * padding comes last so content sits 16 dp inside the 1 dp border.
 */
@Composable
fun SurfaceCard(modifier: Modifier = Modifier, border: Color = Izz.outline, content: @Composable ColumnScope.() -> Unit) =
    Column(
        modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(Izz.surface)
            .border(1.dp, border, RoundedCornerShape(18.dp)).padding(16.dp),
        content = content,
    )

/**
 * LAPSED and MISSING share one colour; WARN uses a fixed colour literal instead of an Izz value.
 */
fun severityColor(severity: Severity): Color = when (severity) {
    Severity.OK -> Izz.green
    Severity.WARN -> Color(0xFFF5A524)
    Severity.LAPSED, Severity.MISSING -> Izz.red
}

/**
 * The osmdroid map around the driver's last fix (or Sydney until there is one), with the driver's
 * car and, when [pickup] is given, its pin and the road route to it.
 */
@Composable
fun HomeMapCard(online: Boolean, pickup: Pt? = null) {
    val context = LocalContext.current
    // Read on each recomposition, so the map moves only when something else makes this composable
    // recompose.
    val fix = DriverLocation.current(context)
    val me = fix?.let { Pt(it.lat, it.lon) } ?: Pt(-33.8688, 151.2093)
    // Reset to empty whenever me or pickup changes, so a route to the old pickup is not drawn
    // while the new one loads.
    var route by remember(me, pickup) { mutableStateOf<List<Pt>>(emptyList()) }
    // Restarted when me or pickup changes, which cancels a road lookup still running for the old
    // pair; with no pickup the route stays empty.
    LaunchedEffect(me, pickup) { if (pickup != null) route = Routing.road(me, pickup) }
    // factory runs once per view, update on every recomposition; update clears all overlays and
    // adds them again so markers never pile up.
    AndroidView(
        modifier = Modifier.fillMaxWidth().height(200.dp).clip(RoundedCornerShape(18.dp)),
        factory = { ctx ->
            Configuration.getInstance().userAgentValue = BuildConfig.APPLICATION_ID
            IzzMapView(ctx, locked = true).apply { controller.setZoom(15.0) }
        },
        update = { map ->
            map.overlays.clear()
            map.controller.setCenter(me.geo)
            map.overlays += Marker(map).apply {
                // The user agent is set in factory before the map view is built, and zoom 15 is
                // set only there, so a zoom the update step never touches.
                position = me.geo
                // Online shows the car turned to the fix's heading, 0.0 without a fix; offline
                // shows a muted dot instead.
                icon = if (online) Pins.car(context, Izz.green.toArgb(), fix?.heading ?: 0.0) else Pins.dot(context, Izz.muted.toArgb())
            }
            if (pickup != null) {
                // route is empty until Routing.road returns, so at first only the pickup pin
                // appears and the line follows on a later update.
                map.overlays += Polyline(map).apply { setPoints(route.map { it.geo }); outlinePaint.color = Izz.brand.toArgb() }
                map.overlays += Marker(map).apply { position = pickup.geo; icon = Pins.pin(context, Izz.brand.toArgb()) }
            }
            map.invalidate()
        },
    )
}
