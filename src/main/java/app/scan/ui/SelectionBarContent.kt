/*
 * Renders a two-row selection bar. The top row holds a summary with the item count and, when it is
 * positive, the formatted byte size, followed by optional clear and select-all text buttons. The
 * bottom row is a strip of batch actions, each with an icon and a label. Everything is driven by
 * the callbacks and flags the caller passes in, and the composable keeps no state of its own.
 */
package app.scan.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.formatBytes

/**
 * A null clearAction hides the clear button, and busy hides the select-all button. showActions
 * only changes the colour of the clear label. Each BatchActionSpec supplies the icon, label, tint
 * and click handler for one cell in the action strip.
 */
@Composable
internal fun SelectionBarContent(
    selectedBytes: Long,
    selectedCount: Int,
    clearAction: (() -> Unit)?,
    busy: Boolean,
    primaryAction: () -> Unit,
    showActions: Boolean,
    actions: List<BatchActionSpec>,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A size of zero or less is left out, so 3 items at 0 bytes read only "3
            // seleccionado(s)".
            val summary = if (selectedBytes > 0) {
                "$selectedCount seleccionado(s) · ${formatBytes(selectedBytes)}"
            } else {
                "$selectedCount seleccionado(s)"
            }
            // Weight 1 gives the summary all the leftover width, which pushes the buttons to the
            // right edge at their natural size.
            Text(
                text = summary,
                modifier = Modifier.weight(1f),
                color = ColorPalette.TextMuted,
                fontSize = 11.sp,
            )
            if (clearAction != null) {
                TextButton(
                    onClick = clearAction,
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp),
                ) {
                    Text(
                        text = "Limpiar",
                        color = if (showActions) ColorPalette.Accent else ColorPalette.TextMuted,
                        fontSize = 11.sp,
                    )
                }
            }
            // While busy, select-all is hidden. If the clear button is also absent, the 24 dp
            // spacer keeps the row at least that tall, so the bar does not shrink.
            if (!busy) {
                TextButton(
                    onClick = primaryAction,
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp),
                ) {
                    Text(text = "Seleccionar todo", fontSize = 11.sp)
                }
            } else if (clearAction == null) {
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
        Row(modifier = Modifier.fillMaxWidth()) {
            // Every action gets an equal share of the width, and an empty list leaves this row
            // empty. The whole clipped cell is the click target, not just the icon.
            actions.forEach { spec ->
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(14.dp))
                        .clickable(onClick = spec.onClick)
                        .padding(vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        imageVector = spec.icon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = spec.tint,
                    )
                    Text(
                        text = spec.label,
                        color = spec.tint,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
