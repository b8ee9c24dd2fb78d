/*
 * Covers what comes before the main screens: the terms, sign-in with a refused access code,
 * onboarding a driver with no profile, and the stops for banned and locked accounts. Each token's
 * seed is built by me with one thing changed. launch(null) starts with no saved token.
 */
package app.ixverix.k7iii94n8nkzami3r5v69

import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.ixverix.k7iii94n8nkzami3r5v69.StandIn.Companion.launch
import app.ixverix.k7iii94n8nkzami3r5v69.StandIn.Companion.me
import app.ixverix.k7iii94n8nkzami3r5v69.StandIn.Seed
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GateTest {
    @get:Rule val compose = createEmptyComposeRule()

    companion object {
        private lateinit var stand: StandIn
        @BeforeClass @JvmStatic fun up() {
            stand = StandIn(mapOf("t-new" to Seed(me(profile = null)), "t-banned" to Seed(me(banned = true)), "t-locked" to Seed(me(locked = true))))
        }
        @AfterClass @JvmStatic fun down() = stand.close()
    }

    @Test
    fun termsAreAskedOnceAndThenTheSignInShows() {
        // terms = false starts as if the terms had never been accepted.
        launch(null, terms = false).use {
            compose.onNodeWithText("I agree").performClick()
            compose.onNodeWithText("Sign in").assertExists()
        }
        // A later plain start must skip the terms, so the acceptance from the first launch has to
        // persist.
        StandIn.start().use { compose.onNodeWithText("Sign in").assertExists() }
    }

    @Test
    fun aRefusedCodeShowsTheServersMessageAndSignsNobodyIn() {
        launch(null).use {
            // The code typed here is expected to be refused, so the server's message shows and
            // sign-in stays.
            compose.onNodeWithText("Access code").performTextInput("LET-ME-IN")
            compose.onNodeWithText("Request access").performClick()
            compose.waitForText("That code isn't valid", substring = true)
            compose.onNodeWithText("Sign in").assertExists()
        }
        // A refused code must leave no token in the "driver" preferences.
        assertNull(ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("driver", 0).getString("token", null))
    }

    @Test
    fun aNewDriverIsOnboardedAndLandsOnDrive() {
        launch("t-new").use {
            compose.waitForText("Welcome! Set up your profile")
            compose.onNodeWithText("Name").performTextReplacement("Ana Diaz")
            // A name alone must not enable Save.
            compose.onNodeWithText("Save").performScrollTo().assertIsNotEnabled()
            // onNode needs exactly one toggleable node on screen, so a second one would fail this
            // lookup.
            compose.onNode(isToggleable()).performScrollTo().performClick()
            compose.onNodeWithText("Save").performClick()
            // The greeting uses only the first name, so "Ana Diaz" is greeted as "G'day, Ana".
            compose.waitForText("G'day, Ana")
            compose.waitForText("Welcome to Izziii")
        }
    }

    @Test
    fun bannedAndLockedDriversAreStoppedAtTheGate() {
        launch("t-banned").use { compose.waitForText("Account suspended") }
        launch("t-locked").use {
            // A locked driver sees the payment prompt and the button to check again, instead of
            // the app.
            compose.waitForText("Pay $19")
            compose.onNodeWithText("I've paid, check again").assertExists()
        }
    }
}
