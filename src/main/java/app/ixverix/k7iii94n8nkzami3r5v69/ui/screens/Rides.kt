/*
 * The rides on the Drive tab: LiveRides shows a lone offer or the active rides with their map and
 * actions (accept/decline, arrived, complete by cash or card, call, cancel or flag with a reason),
 * RidesSection the recent rides with flag and clear actions. Every action goes out through onRide
 * as (ride id, action, payment, reason).
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.ComposableSingletonsCommonKt
import app.ixverix.k7iii94n8nkzami3r5v69.data.DriverRide
import app.ixverix.k7iii94n8nkzami3r5v69.data.DriverState
import app.ixverix.k7iii94n8nkzami3r5v69.data.Fare
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.HomeMapCard
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.Pill
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.Pt
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.SectionLabel
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.SurfaceCard
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

/**
 * Arguments a ride doesn't use go out as empty strings. The actions sent are accept, decline,
 * arrived, complete (with payment cash or card), cancel and flag (both with a trimmed reason). For
 * example: (id, "complete", "card", "") or (id, "flag", "", "late").
 */
private typealias RideAction = (String, String, String, String) -> Unit

/**
 * Both the live cards and the recent cards use this summary, so a change here shows in both
 * places.
 */
@Composable
private fun RideSummary(r: DriverRide) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A blank name shows as "Rider". weight(1f) gives the name all the spare width, which
        // pushes the status pill to the row's end.
        Text(r.riderName.ifBlank { "Rider" }, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
        // The status string is shown as it is; a flagged ride turns the pill red.
        Pill(r.status, if (r.flagged) Izz.red else Izz.brand)
    }
    Text("${r.pickup} → ${r.dropoff}", color = Izz.muted, style = MaterialTheme.typography.bodySmall)
    // Distance is shown to one decimal in the default locale's format, so 12.34 becomes "12.3 km".
    Text("${Fare.money(r.fare)} · ${"%.1f".format(r.km)} km", color = Izz.text, style = MaterialTheme.typography.bodySmall)
}

/**
 * soleOfferCard switches the list from state.active to state.offers and the heading to "New ride
 * offer"; the caller decides which list is shown.
 */
@Composable
fun LiveRides(state: DriverState, onRide: RideAction, soleOfferCard: Boolean) {
    SectionLabel(if (soleOfferCard) "New ride offer" else "Now")
    (if (soleOfferCard) state.offers else state.active).forEach { r ->
        val busy = state.acting == r.id
        SurfaceCard(border = Izz.brand.copy(alpha = 0.55f)) {
            RideSummary(r)
            // The map is drawn only when the ride has a pickupAt point.
            r.pickupAt?.let { HomeMapCard(true, Pt(it.lat, it.lon)) }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Buttons follow the status. "offered" gets accept and decline, and "accepted"
                // gets arrived. Any other status string gets the two complete buttons.
                when (r.status) {
                    "offered" -> {
                        Button(onClick = { onRide(r.id, "accept", "", "") }, enabled = !busy) { Text("Accept") }
                        OutlinedButton(onClick = { onRide(r.id, "decline", "", "") }, enabled = !busy) { Text("Decline") }
                    }
                    "accepted" -> Button(onClick = { onRide(r.id, "arrived", "", "") }, enabled = !busy) { Text("Arrived") }
                    else -> {
                        Button(onClick = { onRide(r.id, "complete", "cash", "") }, enabled = !busy) { Text("Paid cash") }
                        Button(onClick = { onRide(r.id, "complete", "card", "") }, enabled = !busy) { Text("Paid card") }
                    }
                }
                // The dial button needs both a ride that is not "offered" and a mobile number that
                // is not blank.
                if (r.status != "offered" && r.riderMobile.isNotBlank()) CallButton(r.riderMobile)
            }
            // Offers get no cancel or flag; every other live ride gets both.
            if (r.status != "offered") ReasonButtons(r, onRide)
        }
    }
}

@Composable
private fun CallButton(mobile: String) {
    val context = LocalContext.current
    // ACTION_DIAL opens the dialer with the number filled in but places no call. runCatching
    // swallows the exception thrown when no app can take the intent.
    FloatingActionButton(
        onClick = { runCatching { context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mobile"))) } },
        containerColor = Izz.brand,
        content = ComposableSingletonsRidesSectionKt.callIcon,
    )
}

/** Cancel (left out for a finished ride) and flag both ask what happened, and neither goes out without an answer. */
@Composable
private fun ReasonButtons(r: DriverRide, onRide: RideAction, cancel: Boolean = true) {
    // asking holds the pending action, "cancel" or "flag", and is null while no dialog is open.
    // Both values use remember, not rememberSaveable, so a configuration change loses them.
    var asking by remember { mutableStateOf<String?>(null) }
    var reason by remember { mutableStateOf("") }
    Row {
        if (cancel) TextButton(onClick = { asking = "cancel" }, content = ComposableSingletonsRidesSectionKt.cancelRideText)
        TextButton(onClick = { asking = "flag" }, content = ComposableSingletonsRidesSectionKt.flagRiderText)
    }
    // With nothing being asked, the function returns here, so the dialog exists only while asking
    // is set.
    val action = asking ?: return
    // Confirm is enabled only for a non-blank reason; it sends the reason trimmed, then clears
    // both states. Dismissing or pressing the cancel button only closes the dialog: the typed
    // reason stays for the next time it opens.
    AlertDialog(
        onDismissRequest = { asking = null },
        text = { OutlinedTextField(reason, { reason = it }, label = ComposableSingletonsRidesSectionKt.reasonLabel) },
        confirmButton = {
            TextButton(
                onClick = { onRide(r.id, action, "", reason.trim()); asking = null; reason = "" },
                enabled = reason.isNotBlank(),
                content = if (action == "cancel") ComposableSingletonsRidesSectionKt.cancelRideText else ComposableSingletonsCommonKt.okText,
            )
        },
        dismissButton = { TextButton(onClick = { asking = null }, content = ComposableSingletonsRidesSectionKt.cancelText) },
    )
}

/**
 * The clear button appears only when there are recent rides to clear.
 */
@Composable
fun RidesSection(state: DriverState, online: Boolean, onRide: RideAction, onClearRecent: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The weighted Row takes the free width, so the clear button sits at the far end.
        Row(Modifier.weight(1f)) { SectionLabel("Rides") }
        if (state.recent.isNotEmpty()) TextButton(onClick = onClearRecent, content = ComposableSingletonsRidesSectionKt.clearText)
    }
    if (state.recent.isEmpty()) {
        // The empty hint depends on online: offline drivers are told how riders can book.
        Text(if (online) "Rides you finish show here." else "Go online and riders linked to you can book.", color = Izz.muted)
    }
    // Recent rides can be flagged but never cancelled, because cancel = false.
    state.recent.forEach { r -> SurfaceCard { RideSummary(r); ReasonButtons(r, onRide, cancel = false) } }
}
