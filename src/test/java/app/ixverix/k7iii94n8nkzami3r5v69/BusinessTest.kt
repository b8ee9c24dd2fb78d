/*
 * Drives the Business tab through the UI, checking vehicles, rates, payment details, state rules
 * and log out. One StandIn is built for the whole class in up and closed in down. It is seeded
 * with one entry per token, so each test works on its own data. open launches with a token, waits
 * for the greeting, then taps Business and the wanted item. Each test closes its launch with use
 * before checking anything stored outside the screen.
 */
package app.ixverix.k7iii94n8nkzami3r5v69

import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.ixverix.k7iii94n8nkzami3r5v69.StandIn.Companion.launch
import app.ixverix.k7iii94n8nkzami3r5v69.StandIn.Companion.me
import app.ixverix.k7iii94n8nkzami3r5v69.StandIn.Companion.ready
import app.ixverix.k7iii94n8nkzami3r5v69.StandIn.Seed
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BusinessTest {
    @get:Rule val compose = createEmptyComposeRule()

    companion object {
        private lateinit var stand: StandIn
        @BeforeClass @JvmStatic fun up() {
            // "t-car" starts with no vehicles and no active vehicle, and "t-rules" with the
            // unknown state "XX"; the other tokens use me() unchanged.
            stand = StandIn(mapOf(
                "t-car" to Seed(me(ready.copy(vehicles = emptyList(), activeVehicleId = ""))), "t-rates" to Seed(me()),
                "t-pay" to Seed(me()), "t-rules" to Seed(me(ready.copy(state = "XX"))), "t-out" to Seed(me()),
            ))
        }
        @AfterClass @JvmStatic fun down() = stand.close()
    }

    /**
     * performScrollTo brings a node in a scrolling page into view before the click or the typing
     * acts on it.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()
    /**
     * performTextReplacement replaces the whole field, so a value already filled in is
     * overwritten, not appended to.
     */
    private fun type(field: String, text: String) = compose.onNodeWithText(field).performScrollTo().performTextReplacement(text)

    /**
     * Returns the launch so the caller can close it with use.
     */
    private fun open(token: String, item: String) = launch(token).also {
        compose.waitForText("G'day", substring = true)
        compose.onNodeWithText("Business").performClick()
        click(item)
    }

    @Test
    fun aVehicleWithAPlateIsSavedAndShowsOnDrive() {
        open("t-car", "Vehicles").use {
            click("Add a vehicle")
            // Save must be disabled before anything is typed.
            compose.onNodeWithText("Save").performScrollTo().assertIsNotEnabled()
            type("Make", "Kia")
            // The plate is typed in lower case, and Drive is expected to show it as "XYZ789".
            type("Plate", "xyz789")
            click("Driving this one")
            click("Save")
            // Business showing again means the save finished and the form closed.
            compose.waitForText("Business")
            compose.onNodeWithText("Drive").performClick()
            compose.waitForText("XYZ789 · rego to", substring = true)
        }
    }

    @Test
    fun aChangedRateIsWhatTripsSuggests() {
        open("t-rates", "My rates").use {
            type("Minimum fare", "5")
            click("Save")
            compose.waitForText("Business")
            compose.onNodeWithText("Trips").performClick()
            // With distance and time both left blank, and so 0, the new minimum fare of 5 is
            // expected to be the whole suggestion.
            compose.waitForText("Your fare: $5.00")
        }
    }

    @Test
    fun paymentDetailsAreSavedOnTheServer() {
        open("t-pay", "Payments").use {
            type("Square payment link", "https://square.example/sam")
            click("Save")
            compose.waitForText("Business")
        }
        // Checked after the launch is closed, against the text StandIn stored for "t-pay"; the
        // match includes the exact ": " spacing.
        check(stand.stored("t-pay").contains("\"squareLink\": \"https://square.example/sam\""))
    }

    @Test
    fun anUnknownStateGetsANoticeAndAnotherStateItsRules() {
        // The item's label carries the profile's state code, here "XX", which has no entry in the
        // rules.
        open("t-rules", "Rules in XX").use {
            compose.waitForText("There are no rules here", substring = true)
            // Tapping a code switches to that state's rules, shown by its regulator's name.
            click("VIC")
            compose.waitForText("Commercial Passenger Vehicles Victoria", substring = true)
            click("QLD")
            compose.waitForText("Department of Transport and Main Roads", substring = true)
        }
    }

    @Test
    fun logOutReturnsToSignInAndForgetsTheToken() {
        open("t-out", "Log out").use {
            // Log out asks first, and "Sign out" confirms.
            compose.onNodeWithText("Sign out").performClick()
            compose.waitForText("Sign in")
        }
        // The "token" key in the "driver" preferences must be gone once signed out.
        assertNull(ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("driver", 0).getString("token", null))
    }
}
