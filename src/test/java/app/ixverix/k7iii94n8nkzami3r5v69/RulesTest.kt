/*
 * Unit tests for the plain rules: version order, compliance colours and blockers, the suggested
 * driver fare, CSV quoting, and road routing with its straight-line fallback. day builds dates
 * relative to now, so the expiry cases hold on whatever day the tests run.
 */
package app.ixverix.k7iii94n8nkzami3r5v69

import androidx.compose.ui.graphics.Color
import app.ixverix.k7iii94n8nkzami3r5v69.data.AppConfig
import app.ixverix.k7iii94n8nkzami3r5v69.data.Compliance
import app.ixverix.k7iii94n8nkzami3r5v69.data.Csv
import app.ixverix.k7iii94n8nkzami3r5v69.data.Dates
import app.ixverix.k7iii94n8nkzami3r5v69.data.Fare
import app.ixverix.k7iii94n8nkzami3r5v69.data.Profile
import app.ixverix.k7iii94n8nkzami3r5v69.data.Rates
import app.ixverix.k7iii94n8nkzami3r5v69.data.Trip
import app.ixverix.k7iii94n8nkzami3r5v69.data.Vehicle
import app.ixverix.k7iii94n8nkzami3r5v69.data.Versions
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.Pt
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.Routing
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.severityColor
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * offset counts days from now, so day(-1) is yesterday and day(31) is 31 days ahead.
     */
    private fun day(offset: Int) = Dates.formatDay(System.currentTimeMillis() + offset * 86_400_000L)

    @Test
    fun versionsCompareEachPartAsANumber() {
        // Parts compare as numbers, so 10 beats 9 even though the string "1.10" sorts before
        // "1.9".
        assertTrue(Versions.isNewer("1.10", "1.9"))
        assertFalse(Versions.isNewer("1.9", "1.10"))
        // A trailing ".0" makes "2.0" no newer than "2.0.0".
        assertFalse(Versions.isNewer("2.0", "2.0.0"))
    }

    @Test
    fun complianceItemsGetTheirSeverityColourAndOnlyLapsedOrMissingBlock() {
        // The accreditation expired yesterday, the rego expires today, and the CTP expires in 31
        // days.
        val p = Profile(accreditationNo = "DA1", accreditationExpiry = day(-1), declarationAccepted = true,
            vehicles = listOf(Vehicle("v", plate = "ABC1", regoExpiry = day(0), ctpExpiry = day(31))), activeVehicleId = "v")
        // Items come out in this order with red, the literal colour and green as their severity
        // colours.
        assertEquals(listOf(Izz.red, Color(0xFFF5A524), Izz.green), Compliance.items(p).map { severityColor(it.severity) })
        // Only the lapsed accreditation blocks; the rego expiring today and the later CTP give
        // items but no blocker.
        assertEquals(listOf("Driver accreditation: expired ${Dates.prettyDay(day(-1)).lowercase()}."), Compliance.blockers(p))
    }

    @Test
    fun theDriverFareUndercutsTheCheapestServiceByAtLeastTwelvePercent() {
        val c = AppConfig()
        // Default Rates and AppConfig at 10 km and 15 min give 20.1.
        assertEquals(20.1, Fare.driver(Rates(), c, 10.0, 15.0), 1e-9)
        // With beatPercent 5, the fare rises from 20.1 to 20.9.
        assertEquals(20.9, Fare.driver(Rates(beatPercent = 5.0), c, 10.0, 15.0), 1e-9)
        // The driver's own positional rates lower the fare on the same trip to 11.0.
        assertEquals(11.0, Fare.driver(Rates(1.0, 1.0, 0.0, 5.0), c, 10.0, 15.0), 1e-9)
    }

    @Test
    fun csvQuotesOnlyCellsThatNeedItAndKeepsAnUnreadableDate() {
        // The rider name holds a comma and the notes hold a quote, and "someday" can't be read as
        // a date.
        val csv = Csv.trips(listOf(Trip(date = "someday", riderName = "Lee, Sam", notes = "a\"b", fare = 12.5)))
        // lines()[1] skips the header. The comma cell is quoted, the quote is doubled and quoted,
        // "someday" is written as it is, 12.5 is written as 12.50, and unset fields stay empty.
        assertEquals("someday,,\"Lee, Sam\",,,0.0,0,12.50,,cash,\"a\"\"b\"", csv.lines()[1])
    }

    @Test
    fun roadFollowsTheRouteServerAndFallsBackToTheStraightLine() {
        val a = Pt(-33.87, 151.21); val b = Pt(-33.80, 151.10)
        // The StandIn is open only for this call, and runBlocking is used because road suspends.
        val path = StandIn(emptyMap()).use { runBlocking { Routing.road(a, b) } }
        // The road path has 11 points, from a to b.
        assertEquals(11, path.size)
        assertEquals(a.lat, path.first().lat, 1e-6); assertEquals(b.lon, path.last().lon, 1e-6)
        // Once the StandIn is closed, the same kind of call gives just the two ends in call order.
        assertEquals(listOf(b, a), runBlocking { Routing.road(b, a) })
    }
}
