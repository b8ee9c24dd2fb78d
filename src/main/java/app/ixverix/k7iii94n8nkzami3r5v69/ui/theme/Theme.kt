/*
 * Wraps content in a Material 3 dark colour scheme whose roles are mapped to Izz colours, and any
 * role not set here keeps darkColorScheme's default.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/** The app's dark Material theme over the Izz palette. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // onPrimary is the background colour, so text on brand-coloured buttons is dark.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = Izz.brand,
            onPrimary = Izz.bg,
            secondary = Izz.green,
            background = Izz.bg,
            onBackground = Izz.text,
            surface = Izz.surface,
            onSurface = Izz.text,
            surfaceVariant = Izz.surface2,
            onSurfaceVariant = Izz.muted,
            outline = Izz.outline,
            error = Izz.red,
        ),
        content = content,
    )
}
