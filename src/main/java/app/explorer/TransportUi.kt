/*
 * Renders the transport settings screen: an info line, one selectable row for each
 * DirectTransportMode, and a row of server controls. All displayed values come from
 * state.linkStatus, and every user action is passed out through the callbacks. TransportSettings
 * builds the list, and the selected row expands into TransportModeContent, which branches on the
 * same selectedMode to show that mode's setup text and buttons. The only local state is the OTG
 * confirmation flag, so a copy to the drive goes from the OTG button to the dialog, and only then
 * to onCopyToOtg.
 */
@file:JvmName("TransportUi")

package app.explorer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.ActionButton
import app.storage2.SolviNiaUiState
import app.theme.ColorPalette
import com.solvinia.optimizer.data.model.DirectTransportMode

/**
 * Selection is fully controlled by the caller: clicking a mode only calls onSelectMode, and the
 * highlight moves only once the caller updates linkStatus.selectedMode.
 */
@Composable
fun TransportSettings(
    state: SolviNiaUiState,
    onSelectMode: (DirectTransportMode) -> Unit,
    onToggleServer: () -> Unit,
    onStartWifiDirect: () -> Unit,
    onRegeneratePin: () -> Unit,
    onPickOtgFolder: () -> Unit,
    onCopyToOtg: () -> Unit,
    onStop: (() -> Unit)?,
) {
    // Held with remember, so it survives recomposition but resets to false if this composable
    // leaves the composition. The OTG copy button sets it, and both dismissing and confirming the
    // dialog clear it.
    var showOtgDialog by remember { mutableStateOf(false) }
    // Rows appear in the enum's declaration order.
    val entries = DirectTransportMode.entries
    val status = state.linkStatus
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(ColorPalette.Background),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 24.dp),
    ) {
        item {
            InfoText(
                "Sin interrupciones: no saques el pendrive mientras los apps siguen funcionando."
            )
        }
        // Enum names are unique, so keying by name gives each row a stable, non-duplicated key
        // across recompositions.
        items(entries, key = { it.name }) { mode ->
            val selected = status.selectedMode == mode
            // The selected row gets the Surface background and the others use the page background,
            // which marks the current choice alongside the radio button.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (selected) ColorPalette.Surface else ColorPalette.Background)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Only the radio button is clickable; tapping the mode name next to it does
                    // nothing.
                    RadioButton(
                        selected = selected,
                        onClick = { onSelectMode(mode) },
                    )
                    Text(
                        mode.name,
                        color = ColorPalette.TextPrimary,
                    )
                }
                // Only the selected mode shows its setup steps.
                if (selected) {
                    // onCopyToOtg is replaced here by a lambda that only sets the dialog flag, so
                    // the caller's copy callback can run only through the confirmation dialog
                    // below.
                    TransportModeContent(
                        state = state,
                        onStartWifiDirect = onStartWifiDirect,
                        onPickOtgFolder = onPickOtgFolder,
                        onCopyToOtg = { showOtgDialog = true },
                    )
                }
            }
        }
        // These buttons are shown whatever mode is selected, so Iniciar and Nuevo PIN act on the
        // shared server state rather than on one mode.
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = onToggleServer) { Text("Iniciar") }
                Button(onClick = onRegeneratePin) { Text("Nuevo PIN") }
                // Detener appears only when the caller passes a non-null onStop, which lets the
                // caller hide it, for example while nothing is running.
                if (onStop != null) {
                    Button(onClick = onStop) { Text("Detener") }
                }
            }
            // Copying to the drive asks for confirmation first.
            if (showOtgDialog) {
                // The dialog has only a confirm button, so cancelling relies on onDismissRequest.
                // Confirm clears the flag before calling onCopyToOtg, so the dialog closes even if
                // the copy takes time.
                AlertDialog(
                    onDismissRequest = { showOtgDialog = false },
                    confirmButton = {
                        TextButton(
                            onClick = {
                                showOtgDialog = false
                                onCopyToOtg()
                            },
                        ) { Text("Copiar") }
                    },
                    text = { Text("Copiar los archivos a la unidad USB.") },
                )
            }
        }
    }
}

/**
 * TransportModeContent is called only for the row whose mode equals selectedMode, so the branch it
 * takes always matches the row it sits in. pairingPin, port and the other values are interpolated
 * into the text exactly as they are held in state.
 */
@Composable
private fun TransportModeContent(
    state: SolviNiaUiState,
    onStartWifiDirect: () -> Unit,
    onPickOtgFolder: () -> Unit,
    onCopyToOtg: () -> Unit,
) {
    val status = state.linkStatus
    when (status.selectedMode) {
        DirectTransportMode.USB_TURBO -> {
            Text(
                "1. Pulsa Iniciar y conecta el cable USB a tu PC con Windows.\n" +
                    "2. En la PC abre pc-bridge/start_bridge.bat.\n" +
                    "3. En USB Turbo escribe el PIN ${status.pairingPin} y pulsa Conectar.",
                color = ColorPalette.TextSecondary,
                fontSize = 12.sp,
                lineHeight = 18.sp,
            )
        }
        DirectTransportMode.WIRELESS_DIRECT -> {
            // The address line is shown even before the link is active, using whatever
            // wifiDirectIp and port currently hold.
            Text(
                "Crea un enlace Wi-Fi Direct entre teléfono y PC, sin router ni internet. El teléfono queda en http://${status.wifiDirectIp}:${status.port}.",
                color = ColorPalette.TextSecondary,
                fontSize = 12.sp,
                lineHeight = 18.sp,
            )
            // The network name, passphrase and URL card appears only while the Wi-Fi Direct link
            // is active.
            if (status.wifiDirectActive) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ColorPalette.Surface, RoundedCornerShape(10.dp))
                        .padding(12.dp),
                ) {
                    Text(
                        "Red: ${status.wifiDirectSsid}",
                        color = ColorPalette.TextPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        "Clave: ${status.wifiDirectPassphrase}",
                        color = ColorPalette.TextEmphasis,
                        fontSize = 13.sp,
                        fontFamily = FontFamily.Monospace,
                    )
                    Text(
                        "http://${status.wifiDirectIp}:${status.port}",
                        color = ColorPalette.Accent,
                        fontSize = 12.sp,
                        fontFamily = FontFamily.Monospace,
                    )
                }
            }
            // One callback serves both start and stop, and only the label changes with
            // wifiDirectActive, so onStartWifiDirect must toggle the link based on its current
            // state.
            Button(
                onClick = onStartWifiDirect,
                colors = ButtonDefaults.buttonColors(
                    containerColor = ColorPalette.Primary,
                    contentColor = Color.White,
                ),
            ) {
                Text(if (status.wifiDirectActive) "Detener Wi-Fi Direct" else "Crear enlace Wi-Fi Direct")
            }
        }
        DirectTransportMode.USB_WEB_DIRECT -> {
            // When usbTetheringIp is null, this fixed address is shown in its place.
            val ip = status.usbTetheringIp ?: "192.168.42.129"
            Text(
                "1. Conecta el cable y activa Anclaje USB en Ajustes de Android.\n" +
                    "2. Pulsa Iniciar y abre en el navegador de la PC:\n" +
                    "   http://$ip:${status.port}\n" +
                    "3. Escribe el PIN ${status.pairingPin} y descarga por el cable.",
                color = ColorPalette.TextSecondary,
                fontSize = 12.sp,
                lineHeight = 18.sp,
            )
        }
        DirectTransportMode.USB_OTG -> {
            // The message only reflects whether a destination folder has been picked (otgTreeUri
            // set), while both buttons below stay visible either way.
            Text(
                if (status.otgTreeUri != null)
                    "Unidad vinculada, lista para copiar archivos pesados."
                else
                    "Conecta un pendrive o SSD USB-C al teléfono y elige la carpeta destino.",
                color = ColorPalette.TextSecondary,
                fontSize = 12.sp,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                ActionButton(
                    onClick = onPickOtgFolder,
                ) { Text("Elegir carpeta OTG") }
                // This button opens the confirmation dialog in TransportSettings rather than
                // copying directly.
                Button(
                    onClick = onCopyToOtg,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ColorPalette.Primary,
                        contentColor = Color.White,
                    ),
                ) { Text("Copiar a la unidad") }
            }
        }
    }
    // Adds 2.dp below whichever branch was drawn, on top of the parent Column's 10.dp spacing.
    Spacer(Modifier.height(2.dp))
}

/**
 * The list's contentPadding has no top value, so the 18.dp top padding here provides the gap above
 * the first item.
 */
@Composable
private fun InfoText(text: String) {
    Text(
        text,
        modifier = Modifier.padding(start = 4.dp, top = 18.dp, bottom = 6.dp),
        color = ColorPalette.TextSecondary,
        fontSize = 12.sp,
    )
}
