/*
 * Emits the overflow menu entries in a fixed order through PhotoGalleryComponents.AppBarAction,
 * with the sort and column entries only when showOptions is true. Sort order and column count live
 * in the passed state holders, and their entries change them in place. The toggle labels and trash
 * count are read from the settings object given to the constructor. Every other entry receives
 * selectedState with its callback, through DismissDialogAction, SwitchLambda or InvertFlagAction.
 */
package app.scan.ui2

import app.scan.ui.SwitchLambda
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Sort
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.GridView
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material.icons.rounded.Swipe
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.scan.ui.CounterStepAction
import app.storage2.SolviNiaUiState

/** Entries of the overflow dropdown menu: sort and column options, cleanup actions, settings toggles and trash. */
class SortMenuContent(
    val showOptions: Boolean,
    val onClearSwipe: () -> Unit,
    val onAiClean: () -> Unit,
    val settings: SolviNiaUiState,
    val onRescan: () -> Unit,
    val onShareToggle: (Boolean) -> Unit,
    val onIndexToggle: (Boolean) -> Unit,
    val onTrashClick: () -> Unit,
    val sortState: MutableState<SortOrder>,
    val columnState: MutableIntState,
    val selectedState: MutableState<Boolean>,
) {
    /**
     * Entries appear in call order. The SÍ/NO labels and the trash count come from the settings
     * object held by this instance, not from a state holder.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        if (showOptions) {
            // Each tap moves to the next sort order, wrapping around.
            PhotoGalleryComponents.AppBarAction("Ordenar: " + sortState.value.label, { sortState.value = SortOrder.entries[(sortState.value.ordinal + 1) % SortOrder.entries.size] }, Icons.AutoMirrored.Rounded.Sort)
            // The label shows the current column count, and CounterStepAction, with argument 4,
            // makes the change itself.
            PhotoGalleryComponents.AppBarAction("Columnas: " + columnState.intValue, CounterStepAction(columnState, 4) as () -> Unit, Icons.Rounded.GridView)
        }
        // Each cleanup entry wraps its callback with selectedState in a DismissDialogAction. The
        // codes 13, 14 and 15 differ between the swipe, AI and trash entries.
        PhotoGalleryComponents.AppBarAction("Limpiar Deslizando (Swipe)", DismissDialogAction(onClearSwipe, selectedState, 13) as () -> Unit, Icons.Rounded.Swipe)
        PhotoGalleryComponents.AppBarAction("Limpieza con IA", DismissDialogAction(onAiClean, selectedState, 14) as () -> Unit, Icons.Rounded.AutoAwesome)
        // The menu always collapses; the rescan runs only while no scan is in progress.
        PhotoGalleryComponents.AppBarAction("Volver a escanear", { SwitchLambda(settings, onRescan, selectedState, 18)() }, Icons.Rounded.Refresh)
        // The label reflects stripExifOnShare as held in settings when this menu is composed.
        val shareLabel = if (settings.stripExifOnShare) "Compartir sin GPS/EXIF: SÍ" else "Compartir sin GPS/EXIF: NO"
        // The first argument (0 here, 1 for the index toggle) picks which setting is inverted.
        PhotoGalleryComponents.AppBarAction(shareLabel, InvertFlagAction(0, selectedState, settings, onShareToggle) as () -> Unit, Icons.Rounded.Shield)
        val indexLabel = if (settings.autoNightlyAiIndexEnabled) "Indexación IA al cargar: SÍ" else "Indexación IA al cargar: NO"
        PhotoGalleryComponents.AppBarAction(indexLabel, InvertFlagAction(1, selectedState, settings, onIndexToggle) as () -> Unit, Icons.Rounded.AutoAwesome)
        // The count is the size of settings.trashEntries; for example, three entries give
        // "Papelera (3)".
        PhotoGalleryComponents.AppBarAction("Papelera (" + settings.trashEntries.size + ")", DismissDialogAction(onTrashClick, selectedState, 15) as () -> Unit, Icons.Rounded.Delete)
    }
}
