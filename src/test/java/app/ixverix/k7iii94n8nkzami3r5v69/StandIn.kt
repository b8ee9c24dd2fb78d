package app.ixverix.k7iii94n8nkzami3r5v69

import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.ixverix.k7iii94n8nkzami3r5v69.data.Billing
import app.ixverix.k7iii94n8nkzami3r5v69.data.DriverRide
import app.ixverix.k7iii94n8nkzami3r5v69.data.LatLon
import app.ixverix.k7iii94n8nkzami3r5v69.data.Me
import app.ixverix.k7iii94n8nkzami3r5v69.data.Profile
import app.ixverix.k7iii94n8nkzami3r5v69.data.Vehicle
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL

/** Runs stubs/server.py on a free port with [drivers] (token to driver) as its data file, and points the app at it. */
class StandIn(drivers: Map<String, Seed>) : AutoCloseable {
    class Seed(val me: Me, val offers: List<DriverRide> = emptyList())

    val url: String
    private val process: Process

    init {
        val json = Json { encodeDefaults = true }
        val data = File.createTempFile("drivers", ".json").apply { deleteOnExit() }
        data.writeText(buildJsonObject {
            put("drivers", buildJsonObject {
                drivers.forEach { (token, s) ->
                    put(token, buildJsonObject { put("me", json.encodeToJsonElement(s.me)); put("offers", json.encodeToJsonElement(s.offers)) })
                }
            })
        }.toString())
        val port = ServerSocket(0).use { it.localPort }
        process = ProcessBuilder("python3", "stubs/server.py", "--port", "$port", "--data", data.path).redirectErrorStream(true).start()
        process.inputStream.bufferedReader().readLine()
        url = "http://127.0.0.1:$port"
        System.setProperty("backend.url", url)
        System.setProperty("routing.url", "$url/route/v1/driving")
    }

    override fun close() = process.destroy()

    /** What the stand-in holds for the driver with [token] at [path], as its JSON text. */
    fun stored(token: String, path: String = "/api/me") = (URL("$url$path").openConnection() as HttpURLConnection)
        .apply { setRequestProperty("Authorization", "Bearer $token") }.inputStream.reader().readText()

    companion object {
        val future = "2030-01-01"
        val ready = Profile(
            name = "Sam Lee", mobile = "0400000000", accreditationNo = "DA123", accreditationExpiry = future,
            declarationAccepted = true, vehicles = listOf(Vehicle("v1", "Toyota", "Camry", "White", "ABC123", future, future)),
            activeVehicleId = "v1",
        )

        fun me(profile: Profile? = ready, locked: Boolean = false, banned: Boolean = false) =
            Me("d1", "sam", "2030-01-01T00:00:00.000Z", locked, banned, billing = Billing(19.0, "https://pay.example/sam", 14), profile = profile)

        fun offer(id: String) = DriverRide(id, "offered", riderName = "Rider $id", pickup = "Town Hall", dropoff = "Airport",
            km = 12.0, fare = 30.0, pickupAt = LatLon(-33.87, 151.2))

        /** Launches MainActivity as a user who accepted the terms and holds [token] (null: not signed in). */
        fun launch(token: String?, terms: Boolean = true): ActivityController<MainActivity> {
            ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("driver", 0).edit()
                .putBoolean("terms", terms).putString("token", token).commit()
            return start()
        }

        /** Starts MainActivity as the system does; closing it stops and destroys it. */
        fun start(): ActivityController<MainActivity> {
            // The view model factory keeps the first test's Application in a static; one process has one.
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
            return Robolectric.buildActivity(MainActivity::class.java).setup()
        }
    }
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) = waitUntil(10_000) {
    onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
}
