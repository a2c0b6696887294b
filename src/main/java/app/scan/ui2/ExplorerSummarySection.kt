/*
 * Builds the header shown above an explorer listing: a bordered card with location and volume
 * details, a row with a search field and three action buttons, and a line that counts folders and
 * files. The composable holds no state of its own. It reads everything from its parameters and
 * reports each user action through a callback, so the caller owns the query, the selection and the
 * sort mode. The select-all link and the sort label share one slot, and which one shows depends on
 * showSelectAll and whether the list is empty.
 */
package app.scan.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Sort
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage2.SolviNiaUiState
import app.theme.SolviNiaColors
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.StorageVolumeInfo

/**
 * Stateless section: the caller must feed back new query, selectedPaths and state values after
 * each callback, or the UI will not change.
 */
@Composable
private fun ExplorerSummarySection(
    currentPath: String,
    state: SolviNiaUiState,
    items: List<ExplorerItem>,
    query: String,
    location: ExplorerLocation,
    volume: StorageVolumeInfo?,
    storageEntries: List<StorageVolume>,
    currentFilter: StorageFilter,
    selectedPaths: Set<String>,
    showSelectAll: Boolean,
    selectionEnabled: Boolean,
    onQueryChange: (String) -> Unit,
    onSortModeClick: () -> Unit,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onStorageEntrySelect: (StorageVolume, StorageFilter) -> Unit,
    onSelectAll: (List<ExplorerItem>) -> Unit,
) {
    Column(
        Modifier.padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Card with the current location and volume details
        Surface(
            shape = RoundedCornerShape(12),
            color = SolviNiaColors.Surface,
            border = BorderStroke(1.dp, SolviNiaColors.Border),
        ) {
            // Arguments are passed by position, so their order must match ExplorerLocationCard's
            // parameter list exactly; reordering either side silently swaps values of the same
            // type.
            ExplorerLocationCard(
                selectionEnabled,
                location,
                items,
                onStorageEntrySelect,
                showSelectAll,
                volume,
                storageEntries,
                currentFilter,
                currentPath,
            )
        }
        // Search field and toolbar buttons
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Controlled field: it shows query and forwards every keystroke to onQueryChange, so
            // the text only updates once the caller passes the new query back.
            OutlinedTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.weight(1f),
                placeholder = { Text("Buscar") },
                leadingIcon = { Icon(Icons.Rounded.Search, contentDescription = null) },
                singleLine = true,
            )
            Surface(
                onClick = onSortModeClick,
                shape = RoundedCornerShape(10.dp),
                color = SolviNiaColors.Surface,
                border = BorderStroke(1.dp, SolviNiaColors.Border),
            ) {
                Icon(Icons.Rounded.Sort, contentDescription = null)
            }
            Surface(
                onClick = onPrimaryClick,
                shape = RoundedCornerShape(10.dp),
                color = SolviNiaColors.Surface,
                border = BorderStroke(1.dp, SolviNiaColors.Border),
            ) {
                // The icon inside this button is chosen from state by PrimaryActionIcon, so the
                // button itself needs no branching.
                PrimaryActionIcon(state)
            }
            // Highlighted while state.filterActive is true, with an accent fill at 18% alpha and
            // an accent border; otherwise it uses the same neutral surface and border as the other
            // buttons.
            Surface(
                onClick = onSecondaryClick,
                shape = RoundedCornerShape(10.dp),
                color = if (state.filterActive) SolviNiaColors.Accent.copy(alpha = 0.18f) else SolviNiaColors.Surface,
                border = BorderStroke(1.dp, if (state.filterActive) SolviNiaColors.Accent else SolviNiaColors.Border),
            ) {
                SecondaryActionIcon(state)
            }
        }
        // Counts are taken over the items passed in, e.g. 5 items of which 2 are directories give
        // "2 carpetas · 3 archivos".
        val dirCount = items.count(ExplorerItem::isDirectory)
        val fileCount = items.size - dirCount
        androidx.compose.foundation.layout.Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val summary = "$dirCount carpetas · $fileCount archivos"
            Text(summary, color = SolviNiaColors.TextMuted, fontSize = 11.sp)
            // The link appears only when selection-all is allowed and there is something to
            // select; in every other case the slot shows the sort mode instead.
            if (showSelectAll && items.isNotEmpty()) {
                val nextSelected = items.any { item -> item.path !in selectedPaths }
                // The click always hands over the full items list whatever the label says, so
                // onSelectAll must itself decide whether to select or clear them.
                Text(
                    text = if (nextSelected) {
                        "Seleccionar todo (${items.size})"
                    } else {
                        "Desmarcar todo"
                    },
                    color = SolviNiaColors.Accent,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.clickable { onSelectAll(items) },
                )
            } else {
                // Fallback text uses the label of the current sort mode from state.
                Text(
                    text = "Orden: ${state.sortMode.label}",
                    color = SolviNiaColors.TextMuted,
                    fontSize = 11.sp,
                )
            }
        }
    }
}
