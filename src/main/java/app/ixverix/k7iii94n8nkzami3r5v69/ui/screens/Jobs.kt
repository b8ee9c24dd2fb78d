/*
 * The Jobs tab: ride offers waiting for this driver (its own riders' bookings and overflow from
 * the shared pool), each with accept and decline. Offline, it asks the driver to go online.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.ixverix.k7iii94n8nkzami3r5v69.data.Dates
import app.ixverix.k7iii94n8nkzami3r5v69.data.DriverState
import app.ixverix.k7iii94n8nkzami3r5v69.data.Fare
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.Pill
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.SurfaceCard
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

/**
 * Every string the Jobs tab shows comes from this JobsText; waiting and bannerOne are lambdas so a
 * count can be put into the text.
 */
internal val jobsText = JobsText(
    tab = "Jobs",
    title = "Jobs",
    waiting = { n -> "$n jobs waiting for you" },
    empty = "No jobs right now",
    emptyHint = "New bookings from your riders show up here.",
    busy = "Sending…",
    busyShort = "…",
    mine = "Your rider",
    overflow = "Open job",
    rider = "Rider",
    scheduled = "Pickup",
    accept = "Accept",
    decline = "Decline",
    minutes = "min",
    goOnline = "Go online on the Drive tab to get jobs.",
    bannerOne = { _ -> "A job is waiting for you" },
    open = "Open",
)

/** Jobs are the ride offers waiting for an answer. */
fun jobCount(state: DriverState): Int = state.offers.size

/**
 * The tab label is read from the same JobsText as the screen, so both stay worded alike.
 */
fun jobsTabLabel(): String = jobsText.tab

/**
 * The one-job wording is used only when count is exactly 1. For example, jobsBannerText(1) gives
 * bannerOne, while 0 or 3 give waiting, such as "3 jobs waiting for you".
 */
fun jobsBannerText(count: Int): String = if (count == 1) jobsText.bannerOne(count) else jobsText.waiting(count)

/**
 * The screen renders inside Page and changes no state itself. onRespond gets the offer id, with
 * true for accept and false for decline.
 */
@Composable
fun JobsScreen(state: DriverState, online: Boolean, onRespond: (String, Boolean) -> Unit) = Page(jobsText.title) {
    // Exactly one heading shows, and offline is checked first. A driver who is offline but has
    // offers sees only the go-online hint.
    when {
        !online -> Text(jobsText.goOnline, color = Izz.muted)
        state.offers.isEmpty() -> {
            Text(jobsText.empty, color = Izz.text)
            Text(jobsText.emptyHint, color = Izz.muted)
        }
        else -> Text(jobsBannerText(state.offers.size), color = Izz.text)
    }
    // Cards are drawn only while online. An offer whose id equals state.acting gets a busy card
    // with no buttons, so it can't be answered twice while the first answer is being sent.
    if (online) state.offers.forEach { r ->
        if (state.acting == r.id) SurfaceCard(content = ComposableSingletonsJobsScreenKt.busyText)
        else SurfaceCard {
            // r.overflow picks both the pill's label and its colour.
            Row { Pill(if (r.overflow) jobsText.overflow else jobsText.mine, if (r.overflow) Izz.didi else Izz.brand) }
            Text("${jobsText.rider}: ${r.riderName}", color = Izz.text)
            Text("${r.pickup} → ${r.dropoff}", color = Izz.muted)
            // A blank scheduledAt leaves out the pickup line, so Dates.parseIso only ever gets
            // non-blank text.
            if (r.scheduledAt.isNotBlank()) Text("${jobsText.scheduled}: ${Dates.pretty(Dates.parseIso(r.scheduledAt))}", color = Izz.muted)
            // toInt truncates the minutes: 12.9 shows as "12 min".
            Text("${Fare.money(r.fare)} · ${r.minutes.toInt()} ${jobsText.minutes}", color = Izz.text)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { onRespond(r.id, true) }) { Text(jobsText.accept) }
                OutlinedButton(onClick = { onRespond(r.id, false) }) { Text(jobsText.decline) }
            }
        }
    }
}
