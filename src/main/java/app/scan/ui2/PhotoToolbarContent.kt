/*
 * Builds the action buttons for the photo screen's title row: a search toggle, an optional
 * multi-select toggle, and a more-options button that anchors a dropdown menu. State is shared
 * through MutableState holders owned by the caller. The click lambdas write straight into those
 * holders, and recomposition then updates tints, visibility and the menu. The menu body is handed
 * off to PhotoMenuContent with the same holders and callbacks.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.scan.ui.ActionButton
import app.storage2.SolviNiaUiState
import app.ui.icons.MoreOptionsIcon
import app.ui.icons.SearchIcon
import app.ui.icons.SelectMultipleIcon
import app.util.ColorUtils
import com.solvinia.optimizer.data.model.ScannedFile

// Acciones del LargeTitle de la pantalla de fotos.
internal class PhotoToolbarContent(
    private val multiSelect: Boolean,
    private val files: List<ScannedFile>,
    private val searchVisible: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val selectionMode: MutableState<Boolean>,
    private val moreOptions: SolviNiaUiState,
    private val menuExpanded: MutableState<Boolean>,
    private val onSearch: () -> Unit,
    private val onSelectAll: () -> Unit,
    private val onMoreOptions: () -> Unit,
    private val onOptionSelected: (Int) -> Unit,
    private val onClear: (Int) -> Unit,
    private val onDismiss: () -> Unit,
    private val selectedCount: MutableState<Int>,
    private val selectedPaths: State<List<String>>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Buscar: el icono va en blanco mientras la búsqueda está abierta.
        ActionButton(
            icon = SearchIcon,
            label = "Buscar fotos",
            onClick = remember {
                {
                    // Flipping this from true to false also clears searchQuery in the next line,
                    // so reopening search always starts with an empty query.
                    searchVisible.value = !searchVisible.value
                    if (!searchVisible.value) searchQuery.value = ""
                }
            },
            tint = if (searchVisible.value) Color.White else ColorUtils.primary,
        )

        // Seleccionar múltiples
        if (multiSelect && files.isNotEmpty()) {
            // Shown only when multiSelect is true and there is at least one file. The click flips
            // selectionMode.
            ActionButton(
                icon = SelectMultipleIcon,
                label = "Seleccionar varias",
                onClick = remember { { selectionMode.value = !selectionMode.value } },
            )
        }

        // More options: el Box ancla el menú desplegable al botón.
        Box {
            // The badge shows how many trash entries are in moreOptions, and the highlight follows
            // trashHighlighted.
            ActionButton(
                icon = MoreOptionsIcon,
                label = "Más opciones",
                onClick = remember { { menuExpanded.value = true } },
                badgeCount = moreOptions.trashEntries.size,
                highlight = moreOptions.trashHighlighted,
            )
            // The menu's visibility is read from menuExpanded. This button sets it to true, and a
            // dismiss sets it back to false.
            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = remember { { menuExpanded.value = false } },
            ) {
                // A new PhotoMenuContent is built on each composition and invoked with the
                // DropdownMenu's own scope. It also receives menuExpanded along with the selection
                // state.
                PhotoMenuContent(
                    multiSelect,
                    onSearch,
                    onSelectAll,
                    moreOptions,
                    onMoreOptions,
                    onOptionSelected,
                    onClear,
                    onDismiss,
                    selectedCount,
                    selectedPaths,
                    menuExpanded,
                )(this)
            }
        }
    }
}
