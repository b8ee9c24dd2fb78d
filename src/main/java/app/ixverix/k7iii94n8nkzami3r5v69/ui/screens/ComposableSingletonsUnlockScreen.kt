/*
 * Holds three fixed label lambdas used as RowScope content for buttons. Each is created once at
 * file level, so every read returns the same instance.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

// Shared content lambdas for the unlock screen's text buttons.
internal val requestAccessButton: @Composable RowScope.() -> Unit = { Text(text = "Request access", color = Izz.brand, fontWeight =
                        FontWeight.SemiBold) }

/**
 * The sign-out label uses the muted color at default weight, unlike the two brand-colored SemiBold
 * labels.
 */
internal val signOutButton: @Composable RowScope.() -> Unit = { Text(text = "Sign out of this phone", color = Izz.muted) }

internal val checkAgainButton: @Composable RowScope.() -> Unit = { Text(text = "I've paid, check again", color = Izz.brand, fontWeight =
                        FontWeight.SemiBold) }
