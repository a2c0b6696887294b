/*
 * Renders index-driven list rows: one row per direct transport mode, and one row of tiles per
 * inner list. The transport rows read the selected mode from linkStatus and only report taps
 * through onSelect, so changing the selection is up to the caller. The tile rows write straight
 * into three MutableState holders shared with the caller. A tap therefore selects the tile, opens
 * details and clears the menu flag in one step, which recomposes whatever reads those states.
 */
package app.scan.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CloudDone
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.IconBadge
import app.scan.ui.staggeredEntrance
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.DirectLinkStatus
import com.solvinia.optimizer.data.model.DirectTransportMode
import kotlin.enums.EnumEntries

class TransportModeList(
    private val modes: List<DirectTransportMode>,
    private val linkStatus: DirectLinkStatus,
    private val provider: EnumEntries<DirectTransportMode>,
    private val onSelect: (mode: DirectTransportMode) -> Unit
) {

    @Composable
    fun render(index: Int, scope: Any) {
        // The index must be valid for modes, or the lookup throws.
        val mode = modes[index]
        // A row is drawn as selected only when its mode equals linkStatus.selectedMode.
        val isSelected = linkStatus.selectedMode == mode

        // The click area wraps the 56dp minimum height and the padding, so taps on the padding
        // still select the mode. The entrance stagger is given the count of all enum entries, not
        // modes.size.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .staggeredEntrance(index, provider.size)
                .clickable { onSelect(mode) }
                .heightIn(min = 56.dp)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The when has no else branch, so it must cover every DirectTransportMode constant,
            // and adding a constant needs a new icon branch here.
            val icon = when (mode) {
                DirectTransportMode.USB_TURBO -> H3.z_2.a()
                DirectTransportMode.WIRELESS_DIRECT -> H3.H_2.a()
                DirectTransportMode.USB_WEB_DIRECT -> Icons.Rounded.CloudDone
                DirectTransportMode.USB_OTG -> G3.p7.a()
            }
            // A selected row tints its 32-size badge with the primary text colour; other rows use
            // the secondary accent.
            IconBadge(icon, if (isSelected) ColorPalette.TextPrimary else ColorPalette.SecondaryAccent, 32)
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = mode.label,
                    color = ColorPalette.TextPrimary,
                    fontSize = 14.sp,
                    fontWeight = if (isSelected) R0.k_2.m else R0.k_2.k
                )
                // One line with an ellipsis stops a long subtitle from making the row taller.
                Text(
                    text = mode.subtitle,
                    color = ColorPalette.TextSecondary,
                    fontSize = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // Only the selected row gets the 20dp trailing icon, which carries the description
            // 'Seleccionado' for accessibility.
            if (isSelected) {
                Icon(
                    imageVector = G3.X5_2.a(),
                    contentDescription = "Seleccionado",
                    modifier = Modifier.size(20.dp),
                    tint = ColorPalette.TextPrimary
                )
            }
        }
    }
}

class TileRowList(
    private val rows: List<List<TileItem>>,
    private val selectedTile: MutableState<TileItem?>,
    private val detailsOpen: MutableState<Boolean>,
    private val menuOpen: MutableState<Boolean>
) {

    @Composable
    fun render(index: Int, scope: Any) {
        val row = rows[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Every tile has weight 1f, so the tiles split the width left after the 8dp gaps
            // equally; with two tiles, each gets half.
            for (item in row) {
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(14.dp))
                        .clickable {
                            // The tile is stored before the details flag is set, so a reader of
                            // detailsOpen already finds the tile set; the menu flag is cleared in
                            // the same tap.
                            selectedTile.value = item
                            detailsOpen.value = true
                            menuOpen.value = false
                        },
                    shape = RoundedCornerShape(14.dp),
                    color = ColorPalette.CardBackground,
                    border = BorderStroke(1.dp, ColorPalette.CardBorder)
                ) {
                    TileContent(item)
                }
            }
            // A lone tile keeps half the row width.
            if (row.size == 1) {
                // The spacer has weight 1f like the tile, so a lone tile is as wide as each tile
                // in a two-tile row.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
