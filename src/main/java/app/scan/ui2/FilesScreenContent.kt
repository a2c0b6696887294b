/*
 * Draws the header block of a file list as one lazy-list item. It has a top row with back,
 * optional view-toggle, selection and sort buttons beside the group title and a summary line.
 * Below that come document filter tabs for the documents group only, a search field, a date filter
 * bar and, in selection mode, a select-all row. The class holds no state of its own: every value
 * it shows arrives through the constructor and every user action goes out through a callback, so
 * the caller must recreate it with updated values for a change to appear.
 */
package app.scan.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.BackIcon
import app.icons.GridViewIcon
import app.icons.ListViewIcon
import app.icons.CheckBoxCheckedIcon
import app.icons.CheckBoxIcon
import app.icons.SearchIcon
import app.icons.SortIcon
import app.scan.ui.ActionButton
import app.ui.components.DateFilterBar
import app.scan.ui.FilterTabRow
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.DateFilterSpec
import com.solvinia.optimizer.data.model.ExplorerSortMode
import com.solvinia.optimizer.data.model.FileTypeGroup
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.formatBytes

/**
 * Each constructor value is read during invoke, so the header shows them as of the instance being
 * composed; fileCount, totalSize and sortMode are displayed as given and are not derived from
 * files.
 */
internal class FilesScreenContent(
    private val fileTypeGroup: FileTypeGroup,
    private val filterTab: DocumentFilter,
    private val onFilterSelected: (DocumentFilter) -> Unit,
    private val query: String,
    private val onQueryChange: (String) -> Unit,
    private val dateFilter: DateFilterSpec,
    private val dateFilterOptions: List<Long>,
    private val onDateFilterChange: (DateFilterSpec) -> Unit,
    private val selectionMode: Boolean,
    private val files: List<ScannedFile>,
    private val onBack: () -> Unit,
    private val showViewToggle: Boolean,
    private val gridLayout: Boolean,
    private val onToggleView: () -> Unit,
    private val onSelectModeToggle: (Boolean) -> Unit,
    private val onSortClick: () -> Unit,
    private val fileCount: Int,
    private val totalSize: Long,
    private val sortMode: ExplorerSortMode,
    private val onSelectAllClick: (List<ScannedFile>) -> Unit,
    private val checkedPaths: Set<String>,
) {

    @Composable
    operator fun invoke(listScope: LazyItemScope) {
        // Runs the layout with the lazy item scope as receiver; the Column adds a 10 dp bottom gap
        // and 8 dp spacing between the header sections.
        listScope.run {
            Column(
                modifier = Modifier.padding(bottom = 10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Header
                Row(verticalAlignment = Alignment.CenterVertically) {
                    ActionButton(icon = BackIcon, label = "Volver", onClick = { onBack() })
                    Spacer(
                        modifier = Modifier.width(6.dp),
                    )
                    // Weight 1 gives the title column the width left after the fixed buttons, and
                    // the one-line ellipsis on both texts keeps long labels from pushing the
                    // buttons out of the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = fileTypeGroup.label,
                            color = ColorPalette.textPrimary,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Text(
                            text = buildString {
                                // Joins count, formatted size and sort label with middle dots,
                                // e.g. a count of 12 gives "12 archivos · <formatted totalSize> ·
                                // <sortMode.label>".
                                append(fileCount)
                                append(" archivos · ")
                                append(formatBytes(totalSize))
                                append(" · ")
                                append(sortMode.label)
                            },
                            color = ColorPalette.secondary,
                            fontSize = 11.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }

                    // View toggle
                    if (showViewToggle) {
                        ActionButton(
                            icon = if (gridLayout) {
                                GridViewIcon
                            } else {
                                ListViewIcon
                            },
                            label = "Cambiar vista", onClick = onToggleView,
                        )
                    }

                    // Select mode button
                    if (files.isNotEmpty()) {
                        // Shown only when there are files; the tap asks the caller for the negated
                        // current mode, and the checked icon with the variant tint shows that
                        // selection mode is on.
                        ActionButton(
                            icon = if (selectionMode) CheckBoxCheckedIcon else CheckBoxIcon,
                            label = "Seleccionar varios", onClick = { onSelectModeToggle(!selectionMode) },
                            tint = if (selectionMode) ColorPalette.primaryVariant else ColorPalette.primary,
                        )
                    }

                    // Sort button
                    ActionButton(icon = SortIcon, label = "Ordenar", onClick = onSortClick)
                }

                // Document filter tabs
                if (fileTypeGroup == FileTypeGroup.DOCUMENTS) {
                    // Tabs map to DocumentFilter.entries by position, so the entry order must
                    // match the five labels: tapping tab i sends entries[i], and fewer than five
                    // entries would make the later tabs throw an index error.
                    val filters = DocumentFilter.entries
                    FilterTabRow(
                        labels = listOf("Todos", "PDF", "Word", "Excel/PPT", "TXT/ZIP"),
                        selectedIndex = filters.indexOf(filterTab),
                        onSelected = { onFilterSelected(filters[it]) },
                    )
                }

                // Search bar
                OutlinedTextField(
                    value = query, onValueChange = onQueryChange,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(fileTypeGroup.label) },
                    leadingIcon = { Icon(SearchIcon, contentDescription = null) },
                    singleLine = true,
                )

                // Date filter
                DateFilterBar(
                    spec = dateFilter,
                    timestamps = dateFilterOptions,
                    onChange = onDateFilterChange,
                )

                // Select-all toggle
                if (selectionMode && files.isNotEmpty()) {
                    // Appears only in selection mode with at least one file, which also keeps
                    // allChecked from being true for an empty list.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "Mantén presionado o toca para marcar",
                            color = ColorPalette.secondary,
                            fontSize = 11.sp,
                        )
                        val allChecked = files.all { it.path in checkedPaths }
                        // The click always passes the full files list; whether that selects or
                        // clears them is left to onSelectAllClick, while the label only mirrors
                        // allChecked.
                        Text(
                            text = if (allChecked) {
                                "Desmarcar todo"
                            } else {
                                "Seleccionar todo (${files.size})"
                            },
                            modifier = Modifier.clickable { onSelectAllClick(files) },
                            color = ColorPalette.primary,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
        }
    }
}
