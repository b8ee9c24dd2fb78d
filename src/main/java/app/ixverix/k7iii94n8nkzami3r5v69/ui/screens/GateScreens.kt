/*
 * The screens shown before the tabs: terms, suspension notice, sign-in or unlock with a code,
 * profile (first-run onboarding and later edits) and access. Also the page header and text field
 * that the edit screens share.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import app.ixverix.k7iii94n8nkzami3r5v69.data.Billing
import app.ixverix.k7iii94n8nkzami3r5v69.data.Dates
import app.ixverix.k7iii94n8nkzami3r5v69.data.DriverState
import app.ixverix.k7iii94n8nkzami3r5v69.data.Profile
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.ComposableSingletonsCommonKt
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.SurfaceCard
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.VSpace
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

/** A scrolling page with a title and, when [onBack] is given, a back button. */
@Composable
internal fun Page(title: String, onBack: (() -> Unit)? = null, content: @Composable ColumnScope.() -> Unit) {
    // statusBarsPadding comes before verticalScroll so the header clears the status bar, and
    // padding inside the scroll lets content scroll under nothing; children, header row included,
    // are spaced 12 dp apart.
    Column(
        Modifier.fillMaxSize().background(Izz.bg).statusBarsPadding().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The back button appears only when onBack is given, as on the edit screens.
            if (onBack != null) IconButton(onClick = onBack, content = ComposableSingletonsCommonKt.backIcon)
            Text(title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        }
        content()
    }
}

/**
 * Controlled field: the shown text is always value, so typing shows only if onChange feeds it back
 * into the caller's state.
 */
@Composable
internal fun Field(label: String, value: String, onChange: (String) -> Unit) =
    OutlinedTextField(value, onChange, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true)

@Composable
fun TermsScreen(onAccept: () -> Unit) = Page("Before you start") {
    Text("Izziii connects you, an independent driver, with riders who book you directly.", color = Izz.text)
    Text("You run your own business: you hold your own accreditation, registration and insurance, set your own " +
        "fares and follow the point-to-point rules of your state. Izziii takes no part of your fares.", color = Izz.muted)
    Button(onClick = onAccept, modifier = Modifier.fillMaxWidth()) { Text("I agree") }
}

@Composable
fun BannedScreen() = Page("Account suspended") {
    Text("This driver account has been suspended. Contact support if you think this is a mistake.", color = Izz.muted)
}

/** The code entry that UnlockScreen and AccessScreen share; an empty code is not submitted. */
@Composable
private fun CodeEntry(busy: Boolean, onSubmit: (String) -> Unit) {
    // Kept across recreation; UnlockScreen and AccessScreen each hold their own code.
    var code by rememberSaveable { mutableStateOf("") }
    // Trimmed on each keystroke, so a pasted code keeps no spaces at its ends.
    Field("Access code", code) { code = it.trim() }
    // The spinner takes the button's place while busy, so a code cannot be submitted twice during
    // one request.
    if (busy) CircularProgressIndicator(Modifier.size(32.dp), color = Izz.brand)
    else TextButton(onClick = { onSubmit(code) }, enabled = code.isNotEmpty(), content = requestAccessButton)
}

@Composable
fun UnlockScreen(
    busy: Boolean,
    accessUntil: String?,
    onSubmit: (String) -> Unit,
    onRefresh: (() -> Unit)? = null,
    billing: Billing? = null,
    onPay: () -> Unit = {},
) = Page("Sign in") {
    // A non-null accessUntil is shown as the date access ended, parsed by Dates.parseIso and
    // formatted by Dates.pretty.
    if (accessUntil != null) {
        Text("Your access ended ${Dates.pretty(Dates.parseIso(accessUntil))}.", color = Izz.red)
    }
    // The payment card shows only when billing is given; its button calls onPay.
    if (billing != null) {
        SurfaceCard {
            Text("${billing.feeText} a month keeps you on the road.", fontWeight = FontWeight.SemiBold)
            Text("Or get ${billing.referralDays} free days for every driver you bring.", color = Izz.muted)
            VSpace(8)
            Button(onClick = onPay, modifier = Modifier.fillMaxWidth()) { Text("Pay ${billing.feeText}") }
        }
    }
    Text("Enter the access code you were given.", color = Izz.muted)
    CodeEntry(busy, onSubmit)
    // Shown only with onRefresh; its content is checkAgainButton when billing is given and
    // signOutButton otherwise, while the action is onRefresh either way.
    if (onRefresh != null) TextButton(onClick = onRefresh, content = if (billing != null) checkAgainButton else signOutButton)
}

@Composable
fun ProfileScreen(profile: Profile, welcome: Boolean, busy: Boolean, onBack: (() -> Unit)?, onSave: (Profile) -> Unit) =
    Page(if (welcome) "Welcome! Set up your profile" else "Profile", onBack) {
        // A local copy, reset whenever a new profile is passed in.
        var p by remember(profile) { mutableStateOf(profile) }
        Field("Name", p.name) { p = p.copy(name = it) }
        Field("Mobile", p.mobile) { p = p.copy(mobile = it) }
        Field("ABN", p.abn) { p = p.copy(abn = it) }
        Field("Accreditation number", p.accreditationNo) { p = p.copy(accreditationNo = it) }
        Field("Accreditation expiry (yyyy-mm-dd)", p.accreditationExpiry) { p = p.copy(accreditationExpiry = it) }
        // Upper-cased as typed, so "nsw" becomes "NSW" like the profile's default.
        Field("Home state", p.state) { p = p.copy(state = it.uppercase()) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(p.declarationAccepted, { p = p.copy(declarationAccepted = it) })
            Text("I operate as an independent driver and hold the accreditation my state requires.", color = Izz.text)
        }
        // Save needs only the declaration ticked and no request running; every other field may be
        // left blank.
        Button(onClick = { onSave(p) }, enabled = p.declarationAccepted && !busy, modifier = Modifier.fillMaxWidth()) { Text("Save") }
    }

@Composable
fun AccessScreen(state: DriverState, onUnlock: (String) -> Unit, onBack: () -> Unit) = Page("Access", onBack) {
    SurfaceCard {
        Text("Access until ${Dates.pretty(Dates.parseIso(state.me?.accessUntil.orEmpty()))}", fontWeight = FontWeight.SemiBold)
        // A missing account or referral count shows 0.
        Text("${state.me?.referrals ?: 0} drivers joined with your link", color = Izz.muted)
        Text(state.shareUrl, color = Izz.brand)
    }
    Text("Have a code? Enter it to extend your access.", color = Izz.muted)
    // Uses the same code entry as sign-in, with the view model's busy flag.
    CodeEntry(state.busy, onUnlock)
}
