/*
 * The Trips tab: log a trip (distance, time, fare, rider, payment) with the fare suggested from the
 * driver's rates against the configured platform rates, list the trips with their totals, remove
 * one, and export them all as CSV.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import android.content.Intent
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import app.ixverix.k7iii94n8nkzami3r5v69.data.Csv
import app.ixverix.k7iii94n8nkzami3r5v69.data.Dates
import app.ixverix.k7iii94n8nkzami3r5v69.data.DriverState
import app.ixverix.k7iii94n8nkzami3r5v69.data.Fare
import app.ixverix.k7iii94n8nkzami3r5v69.data.Trip
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.SectionLabel
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.SurfaceCard
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

/**
 * onAdd takes the trip and a result callback. The form is cleared only when that callback reports
 * true, so a failed save keeps what was typed.
 */
@Composable
fun TripsScreen(state: DriverState, onAdd: (Trip, (Boolean) -> Unit) -> Unit, onRemove: (String) -> Unit) = Page("Trips") {
    val context = LocalContext.current
    // rememberSaveable keeps the typed text across configuration changes. The fields stay raw
    // strings and are parsed again on every recomposition.
    var km by rememberSaveable { mutableStateOf("") }
    var mins by rememberSaveable { mutableStateOf("") }
    var fare by rememberSaveable { mutableStateOf("") }
    var rider by rememberSaveable { mutableStateOf("") }
    var payment by rememberSaveable { mutableStateOf("cash") }
    // Blank or unparseable text counts as 0.0, so "abc" km gives a suggestion for zero distance.
    val distance = km.toDoubleOrNull() ?: 0.0
    val minutes = mins.toDoubleOrNull() ?: 0.0
    // The suggestion is recomputed whenever km or mins changes, from the profile rates and the
    // config. RulesTest pins its numbers: 10 km and 15 min with default Rates give 20.1.
    val suggested = Fare.driver(state.profile.rates, state.config, distance, minutes)
    SurfaceCard {
        Field("Distance (km)", km) { km = it }
        Field("Time (min)", mins) { mins = it }
        // The suggestion is only a hint: nothing copies it into the fare field, which the driver
        // fills in separately.
        Text("Your fare: ${Fare.money(suggested)}", color = Izz.brand)
        Field("Fare (AUD)", fare) { fare = it }
        Field("Rider", rider) { rider = it }
        Row {
            listOf("cash", "card").forEach { FilterChip(payment == it, { payment = it }, { Text(it) }) }
        }
        // A missing, unparseable, zero or negative fare makes the button do nothing, but distance
        // and time may be 0. The date is stamped when the button is pressed. The plate is empty
        // when no vehicle is active, and payment is not reset after a save.
        Button(onClick = {
            val amount = fare.toDoubleOrNull() ?: return@Button
            if (amount <= 0) return@Button
            val trip = Trip(
                date = Dates.nowIso(), riderName = rider, distanceKm = distance, durationMin = minutes, fare = amount,
                vehiclePlate = state.profile.activeVehicle?.plate.orEmpty(), payment = payment,
            )
            onAdd(trip) { ok -> if (ok) { km = ""; mins = ""; fare = ""; rider = "" } }
        }) { Text("Add trip") }
    }
    // The count and sum cover all trips. For example, fares 12.5 and 20 sum to 32.5 before
    // Fare.money formats it.
    SectionLabel("${state.trips.size} trips · ${Fare.money(state.trips.sumOf { it.fare })}")
    state.trips.forEach { trip ->
        SurfaceCard {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) on the date and rider text pushes the fare and Remove to the row's
                // end.
                Text("${Dates.pretty(Dates.parseIso(trip.date))} · ${trip.riderName}", Modifier.weight(1f))
                Text(Fare.money(trip.fare), fontWeight = FontWeight.SemiBold)
                // Removes by trip id straight away, with no confirmation.
                TextButton(onClick = { onRemove(trip.id) }, content = ComposableSingletonsBusinessScreensKt.removeText)
            }
            // Distance uses Double's own toString, so 10 shows as "10.0 km"; minutes are truncated
            // to whole numbers.
            Text("${trip.distanceKm} km · ${trip.durationMin.toInt()} min · ${trip.payment}", color = Izz.muted,
                style = MaterialTheme.typography.bodySmall)
        }
    }
    // Export is offered only when there are trips. The CSV text goes as EXTRA_TEXT through the
    // share chooser, and runCatching absorbs a launch that fails.
    if (state.trips.isNotEmpty()) TextButton(onClick = {
        val send = Intent(Intent.ACTION_SEND).setType("text/csv").putExtra(Intent.EXTRA_TEXT, Csv.trips(state.trips))
        runCatching { context.startActivity(Intent.createChooser(send, "Export trips")) }
    }) { Text("Export CSV") }
}
