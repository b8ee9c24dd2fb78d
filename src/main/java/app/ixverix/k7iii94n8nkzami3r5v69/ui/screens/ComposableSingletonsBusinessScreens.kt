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
internal object `ComposableSingletons$BusinessScreensKt` {
    /**
     * Its RowScope receiver means it can only run inside a Row-based slot; red sets this action
     * apart from the plain Cancel label.
     */
    internal val `lambda$1371361682`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Sign out",
            color = Izz.red,
        )
    }

    internal val `lambda$760092624`: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel")
    }

    internal val `lambda$-490493205`: @Composable () -> Unit = {
        Text(text = "Sign out?")
    }

    internal val `lambda$-796127734`: @Composable () -> Unit = {
        Text(text = "You'll need an access code to sign back in on this phone.")
    }

    /**
     * Emits nothing, so any slot given it stays empty.
     */
    internal val `lambda$-788555578`: @Composable () -> Unit = {}

    internal val `lambda$-1987967342`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Remove",
            color = Izz.red,
        )
    }
}
