/*
 * Holds three fixed label lambdas used as RowScope content for buttons. Each is created once at
 * file level and handed out by an internal getter, so every read returns the same instance.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

// Shared content lambdas for the unlock screen's text buttons.
private val requestAccessButtonLambda: @Composable RowScope.() -> Unit = { Text(text = "Request access", color = Izz.brand, fontWeight =
                        FontWeight.SemiBold) }
/**
 * The getter returns the stored lambda instead of building a new one, which keeps the reference
 * stable across reads.
 */
internal val requestAccessButton: @Composable (RowScope.() -> Unit)
    get() = requestAccessButtonLambda

/**
 * The sign-out label uses the muted color at default weight, unlike the two brand-colored SemiBold
 * labels.
 */
private val signOutButtonLambda: @Composable RowScope.() -> Unit = { Text(text = "Sign out of this phone", color = Izz.muted) }
internal val signOutButton: @Composable (RowScope.() -> Unit)
    get() = signOutButtonLambda

private val checkAgainButtonLambda: @Composable RowScope.() -> Unit = { Text(text = "I've paid, check again", color = Izz.brand, fontWeight =
                        FontWeight.SemiBold) }
internal val checkAgainButton: @Composable (RowScope.() -> Unit)
    get() = checkAgainButtonLambda
