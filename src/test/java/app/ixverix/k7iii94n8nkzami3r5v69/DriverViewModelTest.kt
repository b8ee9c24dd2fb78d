/*
 * Tests DriverViewModel without any UI. Each test writes a token into the "driver" preferences,
 * builds a new model, then runs the main looper until loading ends. All tests share one StandIn.
 * The offline test points backend.url elsewhere and puts stand.url back in finally, so later tests
 * reach it again.
 */
package app.ixverix.k7iii94n8nkzami3r5v69

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ixverix.k7iii94n8nkzami3r5v69.StandIn.Companion.me
import app.ixverix.k7iii94n8nkzami3r5v69.StandIn.Seed
import app.ixverix.k7iii94n8nkzami3r5v69.data.DriverViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DriverViewModelTest {
    companion object {
        private lateinit var stand: StandIn
        @BeforeClass @JvmStatic fun up() { stand = StandIn(mapOf("t-ready" to Seed(me()))) }
        @AfterClass @JvmStatic fun down() = stand.close()

        /**
         * Polls done for up to 10 seconds, running pending main-looper tasks each round so posted
         * work and state updates take effect; past the deadline it throws "timed out".
         */
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
    }

    private fun model(token: String): DriverViewModel {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // commit writes synchronously, so the token is in place before the model is built.
        app.getSharedPreferences("driver", 0).edit().putString("token", token).commit()
        return DriverViewModel(app).also { vm -> waitFor { !vm.state.value.loading } }
    }

    @Test
    fun aSignedInDriverLoadsAccountAndProfileAndSavesIt() {
        val vm = model("t-ready")
        assertEquals("sam", vm.state.value.me?.slug)
        assertEquals("Sam Lee", vm.state.value.profile.name)
        var saved: Boolean? = null
        vm.saveProfile(vm.state.value.profile.copy(name = "Sam Li")) { saved = it }
        waitFor { saved != null }
        assertTrue(saved!!)
        // A second, fresh model loads again, so the new name must come from the server, not from
        // the first model's memory.
        assertEquals("Sam Li", model("t-ready").state.value.me?.profile?.name)
    }

    @Test
    fun aSaveTheServerRefusesReportsFalseAndTheReason() {
        // "t-unknown" has no seed, so the server refuses this token.
        val vm = model("t-unknown")
        vm.consumeMessage()
        var saved: Boolean? = null
        vm.saveProfile(vm.state.value.profile) { saved = it }
        waitFor { saved != null }
        assertFalse(saved!!)
        assertEquals("You're signed out. Enter your access code.", vm.state.value.message)
    }

    @Test
    fun anUnreachableServerSetsOffline() {
        // Nothing is expected to listen on port 1 of the loopback address, so every request fails.
        System.setProperty("backend.url", "http://127.0.0.1:1")
        try {
            assertTrue(model("t-ready").state.value.offline)
        } finally {
            System.setProperty("backend.url", stand.url)
        }
    }
}
