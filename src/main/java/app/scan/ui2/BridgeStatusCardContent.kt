/*
 * Adds one item to a lazy list: a grouped card that shows the bridge's state and the current
 * pairing PIN. The top row shows a status heading and the last sync message, with a button whose
 * colour follows serverRunning and which calls onToggleServer. Below a divider, the PIN appears in
 * large monospace text next to a "Nuevo PIN" action. The card holds no state of its own: every
 * value comes from the DirectLinkStatus passed in, so the caller must supply a fresh status to
 * redraw it.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvinia.optimizer.data.model.DirectLinkStatus
import app.icons.NewPinIcon
import app.util.ColorPalette
import app.scan.ui.ActionButton
import app.scan.ui.GroupedCard

/**
 * Written as a LazyListScope extension so a caller can place it inside a lazy list builder
 * alongside other items.
 */
internal fun LazyListScope.BridgeStatusCardContent(
    status: DirectLinkStatus,
    onToggleServer: () -> Unit,
    onDismiss: () -> Unit,
) {
    item {
        GroupedCard {
            Column(modifier = Modifier.padding(14.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives this column the width left over after the spacer and
                    // button, so the button keeps its natural size.
                    Column(modifier = Modifier.weight(1f)) {
                        // The port appears only while the server runs; otherwise a waiting label
                        // is shown in the warning colour.
                        Text(
                            text = if (status.serverRunning) {
                                "Puente activo · puerto ${status.port}"
                            } else {
                                "Puente en espera"
                            },
                            color = if (status.serverRunning) ColorPalette.settingsPrimary else ColorPalette.warning,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        // Capped at two lines with an ellipsis, so a long sync message cannot make
                        // the card taller.
                        Text(
                            text = status.lastSyncMessage,
                            color = ColorPalette.settingsOnSurfaceVar,
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Button(
                        onClick = onToggleServer,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (status.serverRunning) {
                                ColorPalette.bridgeRunningButton
                            } else {
                                ColorPalette.bridgeIdleButton
                            },
                            contentColor = Color.White,
                        ),
                    ) {
                        // ToggleButtonContent(status, 0) returns a function, which is invoked here
                        // with the Button's RowScope as its argument.
                        ToggleButtonContent(status, 0)(this)
                    }
                }
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = ColorPalette.divider,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = "PIN de emparejamiento",
                            color = ColorPalette.settingsOnSurfaceVar,
                            fontSize = 11.sp,
                        )
                        // Monospace with wide letter spacing keeps the PIN's characters evenly
                        // spaced.
                        Text(
                            text = status.pairingPin,
                            color = ColorPalette.warning,
                            fontSize = 26.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily.Monospace,
                            letterSpacing = 6.sp,
                        )
                    }
                    // Tapping "Nuevo PIN" invokes the onDismiss callback supplied by the caller.
                    ActionButton(icon = NewPinIcon, label = "Nuevo PIN", onClick = onDismiss)
                }
            }
        }
    }
}
