/*
 * Fixed palette of fully opaque ARGB colours, read as shared constants by other code.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.theme

import androidx.compose.ui.graphics.Color

object Izz {
    /**
     * Bg, Surface, Surface2 and Outline get lighter in that order.
     */
    val Bg = Color(0xFF0B0F14)
    val Surface = Color(0xFF171D27)
    val Surface2 = Color(0xFF222B38)
    val Outline = Color(0xFF2C3746)
    val Text = Color(0xFFF5F2EA)
    val Muted = Color(0xFF9A9A94)
    val Brand = Color(0xFF0A9CFF)
    val Green = Color(0xFF3DD68C)
    val Red = Color(0xFFE5484D)
    val Didi = Color(0xFF2EB8FF)
}
