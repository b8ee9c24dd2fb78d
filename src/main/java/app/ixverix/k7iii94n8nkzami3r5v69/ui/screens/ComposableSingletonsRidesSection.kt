/*
 * Holds the labels and icons for a rides section's clear, call, cancel and flag controls, plus a
 * required-answer prompt, as composable lambdas in object fields. Each lambda is created once and
 * the same instance is shared by every caller. Row-scoped fields run only inside Row-based slots,
 * while the unscoped ones can fill any composable slot.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

/** Shared composable content for the rides section's buttons and dialogs. */
internal object ComposableSingletonsRidesSectionKt {
    /**
     * SemiBold weight with the brand color sets this label apart from the muted and red labels
     * below.
     */
    internal val clearText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Clear",
            fontWeight = FontWeight.SemiBold,
            color = Izz.brand,
        )
    }

    /**
     * No text accompanies this icon, so its description is what screen readers announce for it.
     */
    internal val callIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Call,
            contentDescription = "Call rider",
            tint = Izz.bg,
        )
    }

    /**
     * Red marks this as the weightier choice, unlike the muted Cancel label below.
     */
    internal val cancelRideText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel ride",
            color = Izz.red,
        )
    }

    /**
     * The null description leaves the icon out of accessibility output because the text beside it
     * already names the action; the 6 dp spacer keeps icon and label apart in the row.
     */
    internal val flagRiderText: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Flag,
            contentDescription = null,
            modifier = Modifier
                .size(16.dp),
            tint = Izz.muted,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = "Flag this rider",
            color = Izz.muted,
        )
    }

    /**
     * Muted color keeps this dismiss label visually quieter than the red Cancel ride label.
     */
    internal val cancelText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel",
            color = Izz.muted,
        )
    }

    /**
     * Takes no scope receiver, so it can fill any composable slot, for example a text field's
     * label.
     */
    internal val reasonLabel: @Composable () -> Unit = {
        Text("What happened? (required)")
    }
}
