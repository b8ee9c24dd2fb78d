/*
 * Keeps three composable lambdas as single shared values that screens pass straight into icon and
 * button content slots.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared content for the back navigation icon and the dialog confirm/dismiss buttons
object ComposableSingletonsCommonKt {
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }

    /**
     * The RowScope receiver matches the content slot type of Material 3 buttons, so this lambda
     * can be passed directly as a button's content.
     */
    val okText: @Composable RowScope.() -> Unit = {
        Text("OK")
    }

    val cancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }
}
