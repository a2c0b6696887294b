/*
 * Draws one tappable row for a PcRootEntry. It shows a badge icon of size 34 chosen by kind,
 * followed by the entry's label and subtitle, which fill the remaining width. Tapping anywhere on
 * the row passes the same entry back to onSelect.
 */
package app.scan.ui2

import com.solvinia.optimizer.data.model.PcRootEntry
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.rounded.Cloud
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.IconBadge as ActionButton
import app.util.ColorPalette

@Composable
internal fun RootEntryCard(rootEntry: PcRootEntry, kind: Int, onSelect: (PcRootEntry) -> Unit) {
    // Because clickable comes before padding, the 12.dp inset lies inside the touch area, so taps
    // on the row's padded edges still select the entry.
    val modifier = Modifier
        .fillMaxWidth()
        .clickable { onSelect(rootEntry) }
        .padding(12.dp)
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // Only kind 0 gets the folder icon in a fixed light blue. Every other value, including
        // negative ones, gets the cloud icon in the palette's secondary color.
        if (kind == 0) {
            ActionButton(Icons.Filled.Folder, Color(0xFF5AC8FA), 34)
        } else {
            ActionButton(Icons.Rounded.Cloud, ColorPalette.SECONDARY, 34)
        }
        Spacer(Modifier.width(12.dp))
        // With weight 1f, the text column takes only the width left after the badge and the 12.dp
        // spacer, which keeps it from pushing past the row's edge.
        Column(Modifier.weight(1f)) {
            Text(rootEntry.label, color = ColorPalette.MAIN, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            // The subtitle is capped at one line and ends in an ellipsis when it is too long. The
            // label above has no line limit and can wrap.
            Text(rootEntry.subtitle, color = ColorPalette.SUB, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
