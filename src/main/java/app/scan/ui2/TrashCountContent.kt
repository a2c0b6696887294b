/*
 * Renders the trash entry as an icon plus a label. When the trash holds items, both switch to the
 * warning color and the label includes the count. A separate composable prints a range label that
 * ends at the count.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.ColorPalette

internal class TrashCountContent(private val trashCount: Int) {
    @Composable
    fun content() {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only a positive count is shown: 3 gives the label with (3), while 0 gives the bare
            // label.
            val countLabel = if (trashCount > 0) "Papelera ($trashCount)" else "Papelera"
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = "Abrir Papelera",
                modifier = Modifier.size(15.dp),
                tint = if (trashCount > 0) ColorPalette.Warning else ColorPalette.TextSecondary
            )
            // When the trash is empty the text uses the primary color, unlike the icon, which
            // falls back to the secondary color.
            Text(
                countLabel, color = if (trashCount > 0) ColorPalette.Warning else ColorPalette.TextPrimary, fontSize = 11.sp, fontWeight = FontWeight.Medium
            )
        }
    }

    @Composable
    fun rangeLabel() {
        // The range always starts at 1 and ends at trashCount, e.g. 12 gives 1 – 12.
        Text("1 – $trashCount")
    }
}
