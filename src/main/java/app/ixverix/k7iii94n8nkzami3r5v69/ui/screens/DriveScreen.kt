/*
 * Builds the driver's home screen from one DriverState snapshot: a greeting, offline and update
 * banners, the online switch, map, job banner and live rides, vehicle picker, today's totals, a
 * referral card, rides and the compliance list. DriveScreen works out an effective online flag
 * from profile.online and Compliance.blockers. That flag drives OnlineCard, HomeMapCard, the
 * location start effect and RidesSection. Every user action leaves through the callbacks passed
 * in, so the screen changes nothing in DriverState itself. The only state kept here is animation
 * state, the permission launcher and InviteCard's justShared flag.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.GroupAdd
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.runtime.LaunchedEffect

import app.ixverix.k7iii94n8nkzami3r5v69.BuildConfig
import app.ixverix.k7iii94n8nkzami3r5v69.data.Compliance
import app.ixverix.k7iii94n8nkzami3r5v69.data.Dates
import app.ixverix.k7iii94n8nkzami3r5v69.data.DriverLocation
import app.ixverix.k7iii94n8nkzami3r5v69.data.DriverState
import app.ixverix.k7iii94n8nkzami3r5v69.data.Fare
import app.ixverix.k7iii94n8nkzami3r5v69.data.Me
import app.ixverix.k7iii94n8nkzami3r5v69.data.Versions
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.HomeMapCard
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.Pill
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.SectionLabel
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.StatusDot
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.SurfaceCard
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.VSpace
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.severityColor
import app.ixverix.k7iii94n8nkzami3r5v69.ui.theme.Izz

/**
 * Stateless entry point for the screen. It reads state on every recomposition and reports taps
 * through the callbacks, so what it shows only changes when the caller supplies a new DriverState.
 */
@Composable
fun DriveScreen(
    state: DriverState,
    onOnline: (Boolean) -> Unit,
    onSelectVehicle: (String) -> Unit,
    onOpenVehicles: () -> Unit,
    onRide: (String, String, String, String) -> Unit,
    onClearRecent: () -> Unit = {},
    onOpenJobs: () -> Unit = {},
) {
    val profile = state.profile
    val context = LocalContext.current
    val blockers = Compliance.blockers(profile)
    // Online counts only when the profile says online and no blockers remain. A profile stored as
    // online but with one blocker therefore shows as offline, with an unchecked switch.
    val online = profile.online && blockers.isEmpty()
    // Takes the first word of the trimmed name, so "  Sam Lee " gives "Sam". A blank name gives
    // "driver".
    val firstName = profile.name.trim().substringBefore(' ').ifBlank { "driver" }
    // Midnight today in the device's default time zone, recomputed on each recomposition. Trips
    // are compared against it in milliseconds.
    val todayStart = java.util.Calendar.getInstance().apply {
        set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0)
        set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
    }.timeInMillis
    // A trip whose date fails to parse maps to 0L, which is before midnight, so it is left out of
    // today's count and total. Any parsed time at or after midnight counts, including later times
    // today.
    val todayTrips = state.trips.filter { (Dates.parseIso(it.date)?.time ?: 0L) >= todayStart }

    Column(
        Modifier.fillMaxSize().background(Izz.bg)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        VSpace(12)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("G'day, $firstName", style = MaterialTheme.typography.headlineMedium)
                // A null me falls back to an empty string before parsing, so the line still
                // renders without account data.
                Text("Access until ${Dates.pretty(Dates.parseIso(state.me?.accessUntil ?: ""))}",
                    color = Izz.muted, style = MaterialTheme.typography.bodySmall)
            }
            Pill(profile.state, Izz.brand)
        }

        if (state.offline) {
            // Passes an empty click handler, so tapping this notice does nothing.
            Banner(Icons.Filled.CloudOff, "You're offline. Showing what was saved on this phone.", Izz.muted) {}
        }

        // App-update notice: shown when the configured driver app version is
        // newer than this build's. Tap opens the download page.
        if (Versions.isNewer(
                state.config.driverAppVersion, BuildConfig.VERSION_NAME
            )
        ) {
            // Shown only when Versions.isNewer reports the configured version as newer than the
            // installed VERSION_NAME. The banner text repeats that configured version.
            Banner(
                Icons.Filled.SystemUpdate,
                "Version ${state.config.driverAppVersion} is ready. Tap to download it from drivelink.",
                Izz.brand,
            ) {
                // ACTION_VIEW with an https Uri lets the system choose which app opens the page.
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://drivelink.example/download"))
                )
            }
        }

        // Start the background location loop when going online, asking for
        // location permission first if it isn't granted yet.
        val locPerms = remember { arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) }
        // The launcher must be registered during composition so the effect below can launch it.
        // The callback starts location if either fine or coarse permission was granted, so a
        // coarse-only grant still starts it.
        val askLocation = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results -> if (results.values.any { it }) DriverLocation.start(context) }
        // Keyed on online, so it runs again only when the effective flag changes. When online
        // becomes false this effect does nothing; DriverViewModel.setOnline stops DriverLocation.
        LaunchedEffect(online) {
            if (online) {
                if (DriverLocation.allowed(context)) DriverLocation.start(context)
                else askLocation.launch(locPerms)
            }
        }

        // ── Online/offline master switch ──
        OnlineCard(online = online, blocked = blockers.isNotEmpty(), onToggle = onOnline)

        // ── Home map, shown while there are no active rides ──
        if (state.active.isEmpty()) {
            HomeMapCard(online)
        }

        // The job count drives both the banner and the sole-offer case below.
        val totalJobsCount = jobCount(state)
        // A sole pending offer shows as the LiveRides card below, so skip
        // the banner then.
        val soleOfferCard = totalJobsCount == 1 && state.offers.size == 1 && state.active.isEmpty()
        // Example: 1 job, 1 offer and no active rides makes soleOfferCard true, so the banner is
        // hidden and LiveRides shows the offer. With 2 offers the banner shows, and LiveRides
        // appears only if some ride is active.
        if (totalJobsCount > 0 && !soleOfferCard) {
            Banner(
                Icons.Filled.Notifications,
                jobsBannerText(totalJobsCount),
                Izz.brand,
                onOpenJobs,
            )
        }

        if (state.active.isNotEmpty() || soleOfferCard) {
            // The soleOfferCard flag is passed on so LiveRides knows it is showing a lone offer
            // rather than active rides.
            LiveRides(state, onRide, soleOfferCard)
        }

        if (blockers.isNotEmpty()) {
            // Appears only while blockers exist, which is the same condition that keeps online
            // false above.
            SurfaceCard(border = Izz.red.copy(alpha = 0.5f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Filled.Warning, null, Modifier.size(20.dp), tint = Izz.red)
                    Spacer(Modifier.width(8.dp))
                    Text("Before you can go online", fontWeight = FontWeight.SemiBold)
                }
                VSpace(8)
                // Each blocker string is shown as-is as a bullet line, in the order
                // Compliance.blockers returns them.
                blockers.forEach { Text("• $it", color = Izz.text.copy(alpha = 0.85f), style = MaterialTheme.typography.bodyMedium) }
            }
        }

        // ── Vehicle picker — tappable cards ──
        SectionLabel("Driving today")
        // With no vehicles, this card is the only way into vehicle management from here. Once any
        // vehicle exists it disappears, and the rows below take its place.
        if (profile.vehicles.isEmpty()) {
            SurfaceCard(
                modifier = Modifier.clickable(onClick = onOpenVehicles),
            ) {
                Text("Add a vehicle to start driving", fontWeight = FontWeight.SemiBold)
            }
        }
        profile.vehicles.forEach { v ->
            val selected = profile.activeVehicle?.id == v.id
            // Animates the border colour between the brand and outline colours whenever this row's
            // selection changes.
            val border by animateColorAsState(if (selected) Izz.brand else Izz.outline, label = "veh")
            Row(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(18.dp)).background(Izz.surface)
                    .border(1.5.dp, border, RoundedCornerShape(18.dp))
                    .clickable { if (!selected) onSelectVehicle(v.id) }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Filled.DirectionsCar, null, tint = if (selected) Izz.brand else Izz.muted)
                Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                    // Blank parts are dropped before joining. Colour "", make "Toyota" and model
                    // "Corolla" give "Toyota Corolla", and all parts blank gives "Vehicle".
                    val label = listOf(v.colour, v.make, v.model).filter { it.isNotBlank() }.joinToString(" ")
                    Text(label.ifBlank { "Vehicle" }, fontWeight = FontWeight.SemiBold)
                    // A blank rego expiry shows a dash instead of being passed to Dates.prettyDay.
                    Text("${v.plate} · rego to ${if (v.regoExpiry.isBlank()) "—" else Dates.prettyDay(v.regoExpiry)}",
                        color = Izz.muted, style = MaterialTheme.typography.bodySmall)
                }
                if (selected) Pill("Driving", Izz.brand)
            }
        }

        // ── Today stats ──
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // Both stats use the same todayTrips list, so the count and the total always cover the
            // same trips.
            Stat("Trips today", "${todayTrips.size}", Modifier.weight(1f))
            // Sums the raw fare of today's trips and formats only the total with Fare.money.
            Stat("Earned today", Fare.money(todayTrips.sumOf { it.fare }), Modifier.weight(1f))
        }

        // ── Refer a driver ──
        InviteCard(context, state.me)

        // ── Rides ──
        RidesSection(state, online, onRide, onClearRecent)

        // ── Compliance ──
        SectionLabel("Compliance")
        SurfaceCard {
            // Items render in the order Compliance.items returns them, with a 12dp gap before
            // every item except the first.
            Compliance.items(profile).forEachIndexed { i, item ->
                if (i > 0) VSpace(12)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The dot and the detail text both take their colour from severityColor, so
                    // one severity value sets both.
                    StatusDot(severityColor(item.severity))
                    Column(Modifier.padding(start = 12.dp)) {
                        Text(item.title, style = MaterialTheme.typography.titleSmall)
                        Text(item.detail, color = severityColor(item.severity).copy(alpha = 0.9f),
                            style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
        // Bottom spacing so the last card can scroll clear of the screen edge.
        VSpace(24)
    }
}

/** Prominent green card — the app's single master switch. */
@Composable
private fun OnlineCard(online: Boolean, blocked: Boolean, onToggle: (Boolean) -> Unit) {
    val inf = rememberInfiniteTransition(label = "pulse")
    val scale by inf.animateFloat(1f, 1.6f, infiniteRepeatable(tween(1400), RepeatMode.Restart), label = "s")
    val alpha by inf.animateFloat(0.5f, 0f, infiniteRepeatable(tween(1400), RepeatMode.Restart), label = "a")
    // The top of the gradient fades between a faint green and the plain surface colour when online
    // changes.
    val edge by animateColorAsState(if (online) Izz.green.copy(alpha = 0.12f) else Izz.surface, label = "bg")
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(26.dp))
            .background(Brush.verticalGradient(listOf(edge, Izz.surface)))
            .border(1.dp, if (online) Izz.green.copy(alpha = 0.5f) else Izz.outline, RoundedCornerShape(26.dp))
            .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(28.dp), contentAlignment = Alignment.Center) {
            if (online) {
                // The halo is drawn only when online and sits behind the solid dot below, inside
                // the same 28dp box.
                Box(Modifier.size(14.dp).scale(scale).clip(CircleShape).background(Izz.green.copy(alpha = alpha)))
            }
            // Online takes precedence over blocked. Since DriveScreen's online already requires no
            // blockers, red shows only while offline and blocked.
            Box(Modifier.size(14.dp).clip(CircleShape).background(when {
                online -> Izz.green
                blocked -> Izz.red
                else -> Izz.muted
            }))
        }
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(if (online) "You're online" else "You're offline",
                style = MaterialTheme.typography.titleLarge)
            Text(
                if (online) "Riders linked to you can book"
                else if (blocked) "Something needs fixing first" else "Flip the switch when you're ready",
                color = Izz.muted, style = MaterialTheme.typography.bodySmall)
        }
        // The switch does not flip by itself. It reports the requested value to onToggle, and its
        // checked position follows online only after the caller's state changes and the screen
        // recomposes.
        Switch(
            checked = online,
            onCheckedChange = onToggle,
            modifier = Modifier.scale(1.15f),
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = Izz.green,
                checkedBorderColor = Color.Transparent,
                uncheckedThumbColor = Color(0xFFE6E8EB),
                uncheckedTrackColor = Color(0xFF4A4F56),
                uncheckedBorderColor = Color(0xFF8A9098),
            ),
        )
    }
}

/** Drivers share the app with other drivers. Shows earned days. */
@Composable
private fun InviteCard(context: Context, me: Me?) {
    // With no account data the slug is empty. It is URL-encoded into the ref query parameter
    // either way.
    val slug = me?.slug.orEmpty()
    val link = "https://drivelink.example/download?ref=${Uri.encode(slug)}"
    // The full invite text includes the link. The Copy button below copies only the link.
    val msg = "G'day! I'm driving with Drivelink — the app for independent drivers. " +
        "Set your own fares, get booked by your own QR code, and keep every fare you earn. " +
        "Get the driver app: $link"

    // Haptics + inline affirmation: a long-press haptic fires on every share
    // tap and Copy, and a green "Invite sent — thank you!" line shows afterwards.
    val haptic = LocalHapticFeedback.current
    // Kept through configuration changes via rememberSaveable, so the thank-you line stays after
    // rotation.
    var justShared by rememberSaveable { mutableStateOf(false) }
    // Shared by all three buttons. It gives a long-press haptic and sets justShared, which reveals
    // the affirmation row below.
    fun buzz() {
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        justShared = true
    }

    SurfaceCard(border = Izz.brand.copy(alpha = 0.55f)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.GroupAdd, null, tint = Izz.brand)
            Column(Modifier.padding(start = 12.dp)) {
                Text("Know a good driver?", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                // A referral-days value of zero or missing switches the subtitle to the wording
                // that mentions no free days.
                val days = me?.billing?.referralDays ?: 0
                Text(
                    if (days > 0) "Send them Drivelink. You get $days free days for every driver who joins and goes online."
                    else "Send them Drivelink. More drivers on here means more riders booking you.",
                    color = Izz.muted, style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        VSpace(12)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // WhatsApp — direct deep link to WA, no contact picker.
            InviteButton("WhatsApp", Icons.Filled.Chat, Izz.green, modifier = Modifier.weight(1f)) {
                // buzz runs only after startActivity returns. If no app can handle the deep link,
                // the catch shows a toast and no affirmation appears.
                try {
                    // The whole message is URL-encoded into the text query parameter.
                    val wa = Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/?text=${Uri.encode(msg)}"))
                    context.startActivity(wa)
                    buzz()
                } catch (_: Throwable) {
                    Toast.makeText(context, "WhatsApp isn't installed on this phone", Toast.LENGTH_SHORT).show()
                }
            }
            InviteButton("SMS", Icons.Filled.Sms, Izz.brand, modifier = Modifier.weight(1f)) {
                try {
                    // SENDTO with a bare smsto: scheme names no recipient. The body travels in the
                    // sms_body extra.
                    val sms = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                    sms.putExtra("sms_body", msg)
                    context.startActivity(sms)
                    buzz()
                } catch (_: Throwable) {
                    Toast.makeText(context, "Couldn't open Messages", Toast.LENGTH_SHORT).show()
                }
            }
            InviteButton("Copy link", Icons.Filled.ContentCopy, Izz.muted, modifier = Modifier.weight(1f)) {
                // Copying has no failure branch, so buzz and the confirmation toast always follow.
                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("Drivelink Driver", link))
                buzz()
                Toast.makeText(context, "Link copied — paste it anywhere", Toast.LENGTH_SHORT).show()
            }
        }
        // Inline affirmation that the tap registered, plus the referral tally.
        val sent = me?.referrals ?: 0
        // The row appears after any successful share in this card's lifetime, or whenever the
        // account already has joined referrals.
        if (justShared || sent > 0) {
            VSpace(12)
            Row(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp)).background(Izz.green.copy(alpha = 0.12f))
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Filled.Check, null, Modifier.size(18.dp), tint = Izz.green)
                Column(Modifier.padding(start = 10.dp)) {
                    if (justShared) {
                        Text("Invite sent — thank you!",
                            color = Izz.green, fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodySmall)
                    }
                    if (sent > 0) {
                        // Example: one referral gives the singular sentence, and 4 gives "4
                        // drivers have joined with your invites so far."
                        val label = if (sent == 1) "1 driver has joined with your invites so far."
                        else "$sent drivers have joined with your invites so far."
                        val credited = me?.referralsCredited ?: 0
                        val days = me?.billing?.referralDays ?: 0
                        // The bonus uses credited referrals, not the joined count. With 3 credited
                        // and 7 days per referral it reads " You've earned 21 free days."; if
                        // either value is 0 the suffix is empty.
                        val bonus = when {
                            credited > 0 && days > 0 ->
                                " You've earned ${credited * days} free days."
                            else -> ""
                        }
                        Text("$label$bonus", color = Izz.text, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}

/**
 * A tile for one share action. Its background is the tint at 14% alpha, and the whole tile,
 * clipped to rounded corners, is the click target.
 */
@Composable
private fun InviteButton(label: String, icon: ImageVector, tint: Color, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(
        modifier
            .clip(RoundedCornerShape(14.dp))
            .background(tint.copy(alpha = 0.14f))
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(icon, null, tint = tint, modifier = Modifier.size(22.dp))
        Spacer(Modifier.height(4.dp))
        Text(label, color = Izz.text, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * A muted label over a bold value, used in pairs that share the row width equally.
 */
@Composable
private fun Stat(label: String, value: String, modifier: Modifier = Modifier) {
    Column(
        modifier.clip(RoundedCornerShape(18.dp)).background(Izz.surface).padding(16.dp)
    ) {
        Text(label, color = Izz.muted, style = MaterialTheme.typography.bodySmall)
        VSpace(4)
        Text(value, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
    }
}

/**
 * Public, so other screens can reuse it. DriveScreen passes a no-op handler for the offline
 * notice. The background is the given colour at 12% alpha behind a tinted icon.
 */
@Composable
fun Banner(icon: ImageVector, text: String, color: Color, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(color.copy(alpha = 0.12f))
            .clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, Modifier.size(20.dp), tint = color)
        Spacer(Modifier.width(10.dp))
        Text(text, color = Izz.text, style = MaterialTheme.typography.bodySmall)
    }
    // This zero-height child still gets the parent's spacedBy gap when placed in a spaced Column.
    // In DriveScreen, each banner is therefore followed by one extra 14dp gap.
    Spacer(Modifier.height(0.dp))
}
