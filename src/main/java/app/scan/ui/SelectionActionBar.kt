/*
 * Draws the floating bar shown while files are selected, built from SelectionAction values that
 * each bundle a label, icon, colour and tap handler. The top row holds the close button and the
 * count with its formatted total size. It also holds a select-all toggle, but only when a toggle
 * callback is given, and that button's label follows allSelected. The second row shows the actions
 * in a horizontally scrolling row. The caller owns all the state, and the bar only reports taps
 * through onClear, onToggleSelectAll and each action's onClick.
 */
@file:JvmName("FileScreenKt")
@file:JvmMultifileClass

package app.scan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.SelectAll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.formatBytes

/** One button of the selection bar: its label, icon and colour, and what a tap does. */
data class SelectionAction(
    val label: String,
    val icon: ImageVector,
    val color: Color,
    val onClick: () -> Unit,
)

/**
 * Bar shown while files are selected: the count and total size, a close button that clears the
 * selection, an optional select-all toggle and one button per action. While [busy] the actions
 * are disabled.
 */
@Composable
fun SelectionActionBar(
    count: Int,
    totalBytes: Long,
    actions: List<SelectionAction>,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
    busy: Boolean = false,
    allSelected: Boolean = false,
    onToggleSelectAll: (() -> Unit)? = null,
) {
    /**
     * The 12dp padding comes after fillMaxWidth on the caller's modifier, so the bar sits inset
     * from the edges with room for its shadow.
     */
    Surface(
        modifier = modifier.fillMaxWidth().padding(12.dp),
        shape = RoundedCornerShape(18.dp),
        color = ColorPalette.surfaceVariant,
        shadowElevation = 6.dp,
    ) {
        Column(Modifier.padding(horizontal = 8.dp, vertical = 6.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The close button stays enabled while busy; busy disables only the action
                // buttons.
                IconButton(onClick = onClear) {
                    Icon(Icons.Rounded.Close, contentDescription = "Cancelar selección", tint = ColorPalette.textPrimary)
                }
                // With count 3, the text reads "3 seleccionado(s) · " followed by formatBytes of
                // the total. The weight gives this text all the room the buttons leave.
                Text(
                    "$count seleccionado(s) · ${formatBytes(totalBytes)}",
                    color = ColorPalette.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.weight(1f),
                )
                if (onToggleSelectAll != null) {
                    TextButton(onClick = onToggleSelectAll) {
                        Icon(Icons.Rounded.SelectAll, contentDescription = null, modifier = Modifier.size(18.dp), tint = ColorPalette.accent)
                        Text(if (allSelected) " Ninguno" else " Todos", color = ColorPalette.accent, fontSize = 13.sp)
                    }
                }
            }
            // Scrolling lets any number of actions fit on one line without wrapping.
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                for (action in actions) {
                    // Each button is built only from its SelectionAction, and busy disables every
                    // one of them at once.
                    TextButton(onClick = action.onClick, enabled = !busy) {
                        Icon(action.icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = action.color)
                        Text(" " + action.label, color = action.color, fontSize = 13.sp)
                    }
                }
            }
        }
    }
}
