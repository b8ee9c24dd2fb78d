/*
 * The My card tab: the driver's business card or window sticker with the QR of the share link,
 * and the switches for which details the card shows. Each switch saves through the profile.
 */
package app.ixverix.k7iii94n8nkzami3r5v69.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import app.ixverix.k7iii94n8nkzami3r5v69.data.CardPrefs
import app.ixverix.k7iii94n8nkzami3r5v69.data.DriverState
import app.ixverix.k7iii94n8nkzami3r5v69.ui.components.Qr

/**
 * The chosen layout lives only on this screen, while the show switches go through onSetCardPrefs
 * and come back in state.profile.
 */
@Composable
fun CardScreen(state: DriverState, onSetCardPrefs: (CardPrefs) -> Unit) = Page("My card") {
    val p = state.profile
    val c = p.cardPrefs
    var sticker by rememberSaveable { mutableStateOf(false) }
    // A hidden name becomes an empty string rather than being left out, so the image call always
    // gets a name argument.
    val name = if (c.showName) p.name else ""
    // A line appears only when its switch is on and its value is not blank; listOfNotNull drops
    // the rest, and the plate comes from activeVehicle.
    val lines = listOfNotNull(
        p.abn.takeIf { c.showAbn && it.isNotBlank() }?.let { "ABN $it" },
        p.accreditationNo.takeIf { c.showAccreditation && it.isNotBlank() }?.let { "Accreditation $it" },
        p.mobile.takeIf { c.showMobile && it.isNotBlank() },
        p.activeVehicle?.plate?.takeIf { c.showPlate && it.isNotBlank() }?.let { "Plate $it" },
    )
    // The bitmap is rebuilt only when one of these keys changes; lines is a new list on each pass
    // but compares by content, so equal lines reuse the image.
    val image = remember(sticker, name, lines, state.shareUrl) {
        (if (sticker) Qr.sticker(state.shareUrl, name, lines) else Qr.businessCard(state.shareUrl, name, lines)).asImageBitmap()
    }
    Row {
        FilterChip(!sticker, { sticker = false }, { Text("Business card") })
        FilterChip(sticker, { sticker = true }, { Text("Window sticker") })
    }
    Image(image, "Your card with its QR code", Modifier.fillMaxWidth())
    // Each entry holds a label, the saved value and a function giving the new CardPrefs for the
    // switch's next value.
    listOf<Triple<String, Boolean, (Boolean) -> CardPrefs>>(
        Triple("Show name", c.showName) { c.copy(showName = it) },
        Triple("Show ABN", c.showAbn) { c.copy(showAbn = it) },
        Triple("Show accreditation", c.showAccreditation) { c.copy(showAccreditation = it) },
        Triple("Show mobile", c.showMobile) { c.copy(showMobile = it) },
        Triple("Show plate", c.showPlate) { c.copy(showPlate = it) },
    ).forEach { (label, on, change) ->
        Row(Modifier.toggleable(on) { onSetCardPrefs(change(it)) }, verticalAlignment = Alignment.CenterVertically) {
            Text(label, Modifier.weight(1f))
            Switch(on, null)
        }
    }
}
