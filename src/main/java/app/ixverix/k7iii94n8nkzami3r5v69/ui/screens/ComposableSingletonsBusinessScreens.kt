/*
 * Keeps the fixed texts of a sign-out and a remove confirmation as composable lambdas in object
 * fields, so each lambda is created once and the same instance is handed to every caller.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

/** Shared composable content for the sign-out and remove dialogs of the business screens. */
internal object ComposableSingletonsBusinessScreensKt {
    /**
     * Its RowScope receiver means it can only run inside a Row-based slot; red sets this action
     * apart from the plain Cancel label.
     */
    internal val signOutText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Sign out",
            color = Izz.red,
        )
    }

    internal val cancelText: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel")
    }

    internal val signOutTitle: @Composable () -> Unit = {
        Text(text = "Sign out?")
    }

    internal val signOutMessage: @Composable () -> Unit = {
        Text(text = "You'll need an access code to sign back in on this phone.")
    }

    /**
     * Emits nothing, so any slot given it stays empty.
     */
    internal val noIcon: @Composable () -> Unit = {}

    internal val removeText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Remove",
            color = Izz.red,
        )
    }
}
