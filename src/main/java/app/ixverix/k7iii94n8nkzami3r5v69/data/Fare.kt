/*
 * Prices trips by distance and minutes, each rate set floored at its minimum fare; money formats
 * amounts as US dollar strings with grouping and two decimals.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.data

import java.util.Locale

/**
 * Fare calculation. The driver's fare is the lower of their own rates and the
 * cheaper of the Uber/DiDi fares for the same trip, discounted by at least 12%,
 * rounded to one decimal place.
 */
object Fare {
    fun platform(r: RateSet, km: Double, mins: Double) =
        maxOf(r.minFare, r.flagfall + r.bookingFee + r.perKm * km + r.perMin * mins)

    fun own(r: Rates, km: Double, mins: Double) =
        maxOf(r.minFare, r.flagfall + r.perKm * km + r.perMin * mins)

    fun driver(r: Rates, c: AppConfig, km: Double, mins: Double): Double {
        val cheapest = minOf(platform(c.uber, km, mins), platform(c.didi, km, mins))
        // A beatPercent under 12 counts as 12, so a cheapest quote of 20.0 gives 17.6.
        val undercap = cheapest * (1 - maxOf(12.0, r.beatPercent) / 100)
        val mine = minOf(own(r, km, mins), undercap)
        // rint rounds halves to even, so 12.25 becomes 12.2.
        return Math.rint(mine * 10.0) / 10.0
    }

    fun money(v: Double) = "$" + "%,.2f".format(Locale.US, v)
}
