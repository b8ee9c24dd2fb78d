/*
 * Fixed palette of fully opaque ARGB colours, read as shared constants by other code.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.theme

import androidx.compose.ui.graphics.Color

object Izz {
    /**
     * bg, surface, surface2 and outline get lighter in that order.
     */
    val bg = Color(0xFF0B0F14)
    val surface = Color(0xFF171D27)
    val surface2 = Color(0xFF222B38)
    val outline = Color(0xFF2C3746)
    val text = Color(0xFFF5F2EA)
    val muted = Color(0xFF9A9A94)
    val brand = Color(0xFF0A9CFF)
    val green = Color(0xFF3DD68C)
    val red = Color(0xFFE5484D)
    val didi = Color(0xFF2EB8FF)
}
