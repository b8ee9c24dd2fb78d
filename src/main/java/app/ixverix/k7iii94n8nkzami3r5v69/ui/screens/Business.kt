/*
 * The Business tab and the editors it opens: vehicles, rates, payments, the rules of each state,
 * and log out. The editors save the whole profile through onSave.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ixverix.k7iii94n8nkzami3r5v69.data.DriverState
import app.ixverix.k7iii94n8nkzami3r5v69.data.Profile
import app.ixverix.k7iii94n8nkzami3r5v69.data.RateSet
import app.ixverix.k7iii94n8nkzami3r5v69.data.Rates
import app.ixverix.k7iii94n8nkzami3r5v69.data.Vehicle
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.SectionLabel
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.SurfaceCard
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz
import java.util.UUID

/**
 * Each card passes its route string to onNavigate; those strings must match the routes the caller
 * handles.
 */
@Composable
fun BusinessScreen(state: DriverState, onNavigate: (String) -> Unit, onLogout: () -> Unit) = Page("Business") {
    var confirm by remember { mutableStateOf(false) }
    // The state card's label follows the profile, for example "Rules in NSW".
    listOf(
        "profile" to "Profile", "vehicles" to "Vehicles", "rates" to "My rates", "payments" to "Payments",
        "state" to "Rules in ${state.profile.state}", "access" to "Access and referrals",
    ).forEach { (route, label) ->
        SurfaceCard(Modifier.clickable { onNavigate(route) }) { Text(label, fontWeight = FontWeight.SemiBold) }
    }
    TextButton(onClick = { confirm = true }) { Text("Log out", color = Izz.red) }
    // Both buttons close the dialog; only the confirm button goes on to call onLogout.
    if (confirm) AlertDialog(
        onDismissRequest = { confirm = false },
        icon = ComposableSingletonsBusinessScreensKt.noIcon,
        title = ComposableSingletonsBusinessScreensKt.signOutTitle,
        text = ComposableSingletonsBusinessScreensKt.signOutMessage,
        confirmButton = { TextButton(onClick = { confirm = false; onLogout() }, content = ComposableSingletonsBusinessScreensKt.signOutText) },
        dismissButton = { TextButton(onClick = { confirm = false }, content = ComposableSingletonsBusinessScreensKt.cancelText) },
    )
}

/**
 * Edits a local copy of the vehicle list; nothing reaches the backend until Save, and the copy is
 * rebuilt whenever a new profile arrives, for example after a save returns.
 */
@Composable
fun VehiclesScreen(profile: Profile, busy: Boolean, onSave: (Profile) -> Unit, onBack: () -> Unit) = Page("Vehicles", onBack) {
    var list by remember(profile) { mutableStateOf(profile.vehicles) }
    // activeVehicle falls back to the first vehicle, so a profile with vehicles but no pick starts
    // with the first one chosen.
    var active by rememberSaveable(profile) { mutableStateOf(profile.activeVehicle?.id.orEmpty()) }
    list.forEachIndexed { i, v ->
        val set = { nv: Vehicle -> list = list.toMutableList().also { it[i] = nv } }
        SurfaceCard {
            Field("Make", v.make) { set(v.copy(make = it)) }
            Field("Model", v.model) { set(v.copy(model = it)) }
            Field("Colour", v.colour) { set(v.copy(colour = it)) }
            // Plates are upper-cased as they are typed, so "abc12" is stored as "ABC12".
            Field("Plate", v.plate) { set(v.copy(plate = it.uppercase())) }
            // The expiry dates are free text; nothing here checks the yyyy-mm-dd format.
            Field("Rego expiry (yyyy-mm-dd)", v.regoExpiry) { set(v.copy(regoExpiry = it)) }
            Field("CTP expiry (yyyy-mm-dd)", v.ctpExpiry) { set(v.copy(ctpExpiry = it)) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                FilterChip(active == v.id, { active = v.id }, { Text("Driving this one") })
                // If the removed vehicle was the chosen one, active still holds its id, and
                // activeVehicle then falls back to the first vehicle left.
                TextButton(onClick = { list = list - v }, content = ComposableSingletonsBusinessScreensKt.removeText)
            }
        }
    }
    if (list.isEmpty()) SurfaceCard(content = ComposableSingletonsDriveScreenKt.addVehicleText)
    // A random UUID id lets the chips and activeVehicleId tell vehicles apart; the new vehicle has
    // a blank plate, which disables Save until one is typed.
    TextButton(onClick = { list = list + Vehicle(id = UUID.randomUUID().toString()) }) { Text("Add a vehicle") }
    // An empty list passes none(), so a profile with no vehicles can be saved.
    Button(
        onClick = { onSave(profile.copy(vehicles = list, activeVehicleId = active)) },
        enabled = !busy && list.none { it.plate.isBlank() },
        modifier = Modifier.fillMaxWidth(),
    ) { Text("Save") }
}

@Composable
fun RatesScreen(state: DriverState, onSave: (Profile) -> Unit, onBack: () -> Unit) = Page("My rates", onBack) {
    val r = state.profile.rates
    // The Rates(...) call below takes n by these indexes, so reordering this list changes which
    // value lands in which argument.
    val fields = listOf("Flagfall" to r.flagfall, "Per km" to r.perKm, "Per minute" to r.perMin,
        "Minimum fare" to r.minFare, "Beat the apps by (%)" to r.beatPercent)
    // One string per field, kept across recreation and reset when the saved rates change; each
    // starts as the value's toString.
    var text by rememberSaveable(r) { mutableStateOf(fields.map { it.second.toString() }) }
    fields.forEachIndexed { i, (label, _) -> Field(label, text[i]) { v -> text = text.toMutableList().also { it[i] = v } } }
    // Parsed on every recomposition: "" or "abc" give null and "-1" gives -1.0, and either keeps
    // Save disabled.
    val n = text.map { it.toDoubleOrNull() }
    Button(
        onClick = { onSave(state.profile.copy(rates = Rates(n[0]!!, n[1]!!, n[2]!!, n[3]!!, n[4]!!))) },
        enabled = !state.busy && n.all { it != null && it >= 0 },
        modifier = Modifier.fillMaxWidth(),
    ) { Text("Save") }
    SectionLabel("The apps' rates")
    // The app rates come from state.config, loaded from the backend alongside the profile.
    listOf("Uber" to state.config.uber, "DiDi" to state.config.didi).forEach { (name, s: RateSet) ->
        SurfaceCard {
            Text(name, fontWeight = FontWeight.SemiBold)
            Text("Flagfall ${s.flagfall} · per km ${s.perKm} · per min ${s.perMin} · booking ${s.bookingFee} · min ${s.minFare}", color = Izz.muted)
        }
    }
}

@Composable
fun PaymentsScreen(profile: Profile, busy: Boolean, onSave: (Profile) -> Unit, onBack: () -> Unit) = Page("Payments", onBack) {
    var p by remember(profile) { mutableStateOf(profile.payments) }
    // trim runs on each keystroke, so leading or trailing spaces are dropped as soon as they are
    // typed.
    Field("Square payment link", p.squareLink) { p = p.copy(squareLink = it.trim()) }
    Field("Bitcoin address", p.btcAddress) { p = p.copy(btcAddress = it.trim()) }
    Field("Ethereum address", p.ethAddress) { p = p.copy(ethAddress = it.trim()) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("I accept cash", Modifier.weight(1f))
        Switch(p.acceptsCash, { p = p.copy(acceptsCash = it) })
    }
    // Saves the whole profile with only the payments replaced.
    Button(onClick = { onSave(profile.copy(payments = p)) }, enabled = !busy, modifier = Modifier.fillMaxWidth()) { Text("Save") }
}

@Composable
fun StateScreen(homeState: String, onBack: () -> Unit) = Page("State rules", onBack) {
    // Starts on the driver's home state; a later change of home state does not move it, since the
    // saved value wins.
    var shown by rememberSaveable { mutableStateOf(homeState) }
    LazyRow {
        // Chips follow the key order of STATE_RULES.
        items(STATE_RULES.keys.toList()) { code -> FilterChip(shown == code, { shown = code }, { Text(code) }, Modifier.padding(end = 6.dp)) }
    }
    val rules = STATE_RULES[shown]
    // A home state with no entry, such as a mistyped code, shows this notice and stops drawing the
    // page.
    if (rules == null) {
        Text("There are no rules here for \"$shown\". Pick your state above.", color = Izz.muted)
        return@Page
    }
    Text(rules.name, fontWeight = FontWeight.Bold)
    // The regulator's URL is shown as text only; nothing here opens it.
    Text("${rules.regulator} · ${rules.url}", color = Izz.brand)
    rules.alert?.let { Text(it, color = Izz.red) }
    listOf("You" to rules.you, "Your vehicle" to rules.vehicle, "Bookings" to rules.bookings, "On the road" to rules.onTheRoad)
        .forEach { (title, lines) ->
            SectionLabel(title)
            lines.forEach { Text("• $it", color = Izz.text) }
        }
}
