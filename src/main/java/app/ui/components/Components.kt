package app.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.scan.ui.ActionButton
import app.scan.ui.isImageFile
import app.scan.ui.isVideoFile
import com.solvinia.optimizer.data.model.DateFilterMatcher
import com.solvinia.optimizer.data.model.DateFilterPreset
import com.solvinia.optimizer.data.model.DateFilterSpec
import com.solvinia.optimizer.data.model.ScannedFile

// The shared components live in app.scan.ui; these names lead to them.

fun ScannedFile.isImage(): Boolean = isImageFile(this)
fun ScannedFile.isVideo(): Boolean = isVideoFile(this)

@Composable
fun TagBadge(text: String, color: Color) = app.scan.ui.TagBadge(text, color)

/** A selectable chip of a row of options. */
@Composable
fun CategoryChip(label: String, selected: Boolean, onClick: () -> Unit) = ActionButton(label, selected, onClick)

/**
 * One row of date chips: the fixed presets, then one chip per year found in [timestamps]
 * (that year, any month). Picking the selected chip again goes back to all dates.
 */
@Composable
fun DateFilterBar(spec: DateFilterSpec, timestamps: List<Long>, onChange: (DateFilterSpec) -> Unit, modifier: Modifier = Modifier) {
    val years = remember(timestamps) { DateFilterMatcher.availableYears(timestamps.asSequence()) }
    val options = listOf(DateFilterPreset.ALL, DateFilterPreset.TODAY, DateFilterPreset.LAST_7_DAYS,
        DateFilterPreset.LAST_30_DAYS, DateFilterPreset.THIS_YEAR).map { DateFilterSpec(preset = it) } +
        years.map { DateFilterSpec(preset = DateFilterPreset.YEAR_MONTH, year = it) }
    Row(modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        options.forEach { option ->
            val selected = option == spec
            val label = if (option.preset == DateFilterPreset.ALL) option.preset.label else DateFilterMatcher.summaryLabel(option)
            CategoryChip(label, selected) {
                onChange(if (selected) DateFilterSpec() else option)
            }
        }
    }
}
