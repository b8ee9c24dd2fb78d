/*
 * Keeps one fixed prompt as a composable lambda in an object field, so every use shares the same
 * instance.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

/** Shared composable content for the drive screen's cards. */
internal object ComposableSingletonsDriveScreenKt {
    /**
     * Runs only with a ColumnScope receiver, so it belongs in a Column-based slot.
     */
    internal val addVehicleText: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "Add a vehicle to start",
            color = Izz.brand,
        )
    }
}
