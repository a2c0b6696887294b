/*
 * Shows the pending snackbar message, offering an undo action when the UI state holds a trashed
 * batch. After the snackbar closes, either the undo restores the batch or the pending undo and
 * message are cleared.
 */
package app.ui.explorer

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.storage2.SolviNiaUiState
import app.storage2.StorageViewModel
import app.storage2.restoreFilesCoroutine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

suspend fun undoTrashAction(
    snackbarHostState: SnackbarHostState,
    viewModel: StorageViewModel,
    stateHolder: MutableState<SolviNiaUiState>
) {
    val action = stateHolder.value
    val message = action.snackbarMessage
    // A null or blank message means there is nothing to show, so no state is changed.
    if (message.isNullOrBlank()) return

    // The undo action is only offered while a trashed batch is pending
    val hasUndo = stateHolder.value.pendingUndoTrash != null
    val actionLabel = if (hasUndo) "DESHACER" else null
    val duration = if (hasUndo) SnackbarDuration.Long else SnackbarDuration.Short
    // Suspends until the snackbar is dismissed, times out or its action is tapped.
    val result = snackbarHostState.showSnackbar(
        message = message,
        actionLabel = actionLabel,
        withDismissAction = !hasUndo,
        duration = duration
    )
    // The message and undo flag come from stateHolder, but the updates below go to
    // viewModel.uiState.
    val state = viewModel.uiState
    if (result == SnackbarResult.ActionPerformed && hasUndo) {
        val undoState = state.value
        val undoEntries = undoState.pendingUndoTrash
        if (undoEntries != null) {
            // The pending batch is cleared before the restore starts, so the same batch is not
            // restored twice.
            state.update { it.copy(pendingUndoTrash = null) }
            val entries = undoEntries.entries
            if (entries.isNotEmpty()) {
                // The restore runs in viewModelScope, so this function returns without waiting for
                // it.
                viewModel.viewModelScope.launch { viewModel.restoreFilesCoroutine(entries) }
            }
        }
    } else {
        // Snackbar dismissed or timed out: drop both the pending undo and the message
        state.update { it.copy(pendingUndoTrash = null, snackbarMessage = null) }
    }
}
