/*
 * Draws one of three small scan-screen widgets, choosing the branch by kind and reading value and
 * payload as the types that branch expects. The casts are not checked at construction, so a caller
 * must pair each kind with matching arguments or composition fails with a ClassCastException.
 * Active means something different in each branch: an applied filter, the selected tool, or a
 * compression in progress. The secondary constructor is the typed entry point for the compression
 * branch.
 */
package app.scan.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvinia.optimizer.data.model.DateFilterMatcher
import com.solvinia.optimizer.data.model.DateFilterSpec
import com.solvinia.optimizer.data.model.ScanEditorTool
import com.solvinia.optimizer.data.model.formatBytes
import compression.CompressionPreset
import theme.Accent
import theme.TextPrimary
import theme.TextSecondary
import java.io.File

/**
 * Content used by the scan screens: kind 0 is the date filter chip, kind 1 an editor tool
 * button, any other kind the compression options for the file at [value].
 */
internal class ScanActionContent(private val kind: Int, private val value: Any?, private val payload: Any?, private val active: Boolean) {

    /**
     * Always builds kind 2, which falls to the else branch, storing the path as value and the
     * preset callback as payload.
     */
    constructor(path: String, active: Boolean, onSelect: (CompressionPreset) -> Unit) : this(2, path, onSelect, active)

    @Composable
    operator fun invoke() {
        when (kind) {
            // Value and payload are only read when active, so an inactive chip may be built with
            // both null.
            0 -> {
                Row(modifier = Modifier.padding(horizontal = 11.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(imageVector = Icons.Rounded.CalendarMonth, contentDescription = null, modifier = Modifier.size(14.dp), tint = if (active) Color.White else Accent)
                    Text(text = if (active) DateFilterMatcher.summaryLabel(value as DateFilterSpec) else "Fecha / Año", color = if (active) Color.White else TextPrimary, fontSize = 12.sp, fontWeight = if (active) FontWeight.Medium else FontWeight.Normal)
                    if (active) {
                        // At runtime, the cast to a function type only checks that payload is a
                        // one-argument function; its parameter types are not verified.
                        val onFilterChange = payload as (DateFilterSpec?) -> Unit
                        // Tapping the close icon passes null to the change callback.
                        Icon(imageVector = Icons.Rounded.Close, contentDescription = "Quitar filtro", modifier = Modifier.size(14.dp).clickable { onFilterChange(null) }, tint = Color.White)
                    }
                }
            }
            1 -> {
                Row(modifier = Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    // Kind 1 needs value as the icon and payload as a ScanEditorTool; active tints
                    // both the icon and the label with Accent.
                    Icon(imageVector = value as ImageVector, contentDescription = null, modifier = Modifier.size(16.dp), tint = if (active) Accent else TextSecondary)
                    // The empty 5 dp box is the gap between icon and label.
                    Box(modifier = Modifier.width(5.dp))
                    Text(text = (payload as ScanEditorTool).label, color = if (active) Accent else TextSecondary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                }
            }
            else -> {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    val filePath = value as String
                    // File.length returns 0 for a missing file, so the size line then shows what
                    // formatBytes gives for zero; the size is re-read on each recomposition.
                    Text(
                        text = "Pesa ${formatBytes(File(filePath).length())}. Se guarda una copia.",
                        color = TextSecondary,
                        fontSize = 12.sp
                    )
                    // While active, a spinner replaces the preset list, so no second preset can be
                    // picked during compression.
                    if (active) {
                        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                            CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                            Text(
                                text = "Comprimiendo…",
                                fontSize = 13.sp
                            )
                        }
                    } else {
                        // One tappable row per preset, in enum declaration order.
                        val actions = CompressionPreset.entries
                        var idx = 0
                        while (idx < actions.size) {
                            val action = actions[idx]
                            val callback = payload as (CompressionPreset) -> Unit
                            // Clickable comes before padding, so the 10 dp vertical padding is
                            // part of the tap area.
                            Column(
                                modifier = Modifier.fillMaxWidth().clickable { callback(action) }.padding(vertical = 10.dp)
                            ) {
                                Text(
                                    text = action.label,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Medium
                                )
                                Text(
                                    text = action.description,
                                    color = TextSecondary,
                                    fontSize = 12.sp
                                )
                            }
                            // Without this increment the loop would never end and composition
                            // would hang.
                            idx++
                        }
                    }
                }
            }
        }
    }
}
