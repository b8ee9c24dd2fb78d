/*
 * Keeps one piece of card content as a composable lambda in an object field, so every use shares
 * the same instance.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

/** Shared composable content for the jobs screen's cards. */
internal object ComposableSingletonsJobsScreenKt {
    /**
     * The text is read from jobsText.busy each time this lambda composes, so it is not fixed when the
     * object is created.
     */
    internal val busyText: @Composable ColumnScope.() -> Unit = {
        Text(
            text = jobsText.busy,
            color = Izz.text,
        )
    }
}
