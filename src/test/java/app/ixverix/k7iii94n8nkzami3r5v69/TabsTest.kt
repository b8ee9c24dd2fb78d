/*
 * Drives the app's tabs end to end under Robolectric against a StandIn server started once for the
 * class, and each test signs in with its own seeded token so stored state never mixes between
 * tests. Each test launches MainActivity through launch and waits for text, because screens fill
 * in from the server asynchronously. It then acts through the compose rule and checks either the
 * UI or what the server stored, read back with stored. use closes the activity controller when
 * each test ends.
 */
package app.ixverix.k7iii94n8nkzami3r5v69

import android.Manifest
import android.app.Application
import android.location.LocationManager
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.ixverix.k7iii94n8nkzami3r5v69.StandIn.Companion.launch
import app.ixverix.k7iii94n8nkzami3r5v69.StandIn.Companion.me
import app.ixverix.k7iii94n8nkzami3r5v69.StandIn.Companion.offer
import app.ixverix.k7iii94n8nkzami3r5v69.StandIn.Companion.ready
import app.ixverix.k7iii94n8nkzami3r5v69.StandIn.Seed
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabsTest {
    /**
     * An empty rule starts no activity itself; it finds the Compose content of the activity that
     * launch starts.
     */
    @get:Rule val compose = createEmptyComposeRule()

    companion object {
        // One server process serves every test in the class; down stops it.
        private lateinit var stand: StandIn
        @BeforeClass @JvmStatic fun up() {
            // The t-jobs driver's profile is ready with online set, while the other tokens get the
            // default ready profile.
            val online = me(ready.copy(online = true))
            stand = StandIn(mapOf(
                "t-drive" to Seed(me(), listOf(offer("r1"))), "t-jobs" to Seed(online, listOf(offer("j1"), offer("j2"))),
                "t-trips" to Seed(me()), "t-card" to Seed(me()),
            ))
        }
        @AfterClass @JvmStatic fun down() = stand.close()
    }

    /**
     * Scrolls first because the target may be below the visible part of the screen.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun driveGoesOnlineTakesAnOfferedRideToTheEndFlagsItAndGoesOffline() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Fine location is granted before launch, and the shadow LocationManager records the
        // listeners the app registers.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        launch("t-drive").use {
            compose.waitForText("You're offline")
            // The switch has no text, so it is found as the toggleable sibling of the status line.
            compose.onNode(isToggleable() and hasAnySibling(hasText("You're offline"))).performClick()
            compose.waitForText("You're online")
            // Going online has registered at least one location listener.
            assertTrue(location.locationUpdateListeners.isNotEmpty())
            click("Accept")
            compose.waitForText("Arrived")
            click("Arrived")
            compose.waitForText("Paid cash")
            click("Paid cash")
            compose.waitForText("completed")
            click("Flag this rider")
            compose.onNodeWithText("What happened? (required)").performTextInput("Left rubbish")
            compose.onNodeWithText("OK").performClick()
            // Polls the server's stored rides until the note arrives; the match expects a space
            // after the colon in the server's JSON.
            compose.waitUntil(10_000) { stand.stored("t-drive", "/api/rides").contains("\"notes\": \"Left rubbish\"") }
            assertTrue(stand.stored("t-drive", "/api/rides").contains("\"flagged\": true"))
            // The status text has changed, so the switch is found again next to "You're online".
            compose.onNode(isToggleable() and hasAnySibling(hasText("You're online"))).performScrollTo().performClick()
            compose.waitForText("You're offline")
            // Going offline must remove every location listener; this is polled because the
            // removal may come later.
            compose.waitUntil(10_000) { location.locationUpdateListeners.isEmpty() }
        }
    }

    @Test
    fun jobsAcceptsOneOfTheWaitingJobs() {
        launch("t-jobs").use {
            compose.waitForText("G'day", substring = true)
            compose.onNodeWithText("Jobs").performClick()
            compose.waitForText("Rider: Rider j1")
            // Each job has its own Accept, and the first one belongs to j1, so only j2 should stay
            // listed.
            compose.onAllNodesWithText("Accept").onFirst().performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Rider: Rider j1").fetchSemanticsNodes().isEmpty() }
            compose.onAllNodesWithText("Rider: Rider j2").assertCountEquals(1)
        }
    }

    @Test
    fun tripsAreAddedAndRemovedButABadFareIsNot() {
        launch("t-trips").use {
            compose.waitForText("G'day", substring = true)
            compose.onNodeWithText("Trips").performClick()
            // "abc" is not a valid fare, so this Add trip must add nothing; the count of 2 checked
            // below proves it.
            compose.onNodeWithText("Fare (AUD)").performTextInput("abc")
            click("Add trip")
            listOf("25", "40").forEach { fare ->
                compose.onNodeWithText("Fare (AUD)").performTextReplacement(fare)
                click("Add trip")
                // Fares show with two decimals, so 25 appears as "25.00".
                compose.waitForText("$fare.00", substring = true)
            }
            // 25 plus 40 gives 65 over two trips.
            compose.onNodeWithText("2 TRIPS · $65.00").assertExists()
            // The first Remove drops the 25 trip, which leaves one trip of 40.
            compose.onAllNodesWithText("Remove").onFirst().performScrollTo().performClick()
            compose.waitForText("1 TRIPS · $40.00")
        }
    }

    @Test
    fun aCardToggleIsSavedOnTheServer() {
        launch("t-card").use {
            compose.waitForText("G'day", substring = true)
            compose.onNodeWithText("My card").performClick()
            click("Show mobile")
            // Polls the card saved on the server until showMobile is true.
            compose.waitUntil(10_000) { stand.stored("t-card").contains("\"showMobile\": true") }
        }
        // Checked after the activity has closed: Show name was never toggled, and the saved card
        // still holds it as true.
        assertTrue(stand.stored("t-card").contains("\"showName\": true"))
    }
}
