/*
 * Runs the auto-clean rules off the main thread, then reloads the trash list. It publishes both in
 * one state update with a result message. A nonzero move count also triggers a widget refresh and
 * a storage rescan.
 */
package app.storage2

import com.solvinia.optimizer.data.model.formatBytes
import com.solvinia.optimizer.widget.SolviNiaStorageWidgetProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class AutoCleanRunJob(
    private val viewModel: StorageViewModel
) {
    suspend fun run() {
        viewModel.uiState.update { it.copy(isRunningAutoRulesNow = true) }
        val report = withContext(Dispatchers.IO) { AutoCleanRulesJob(viewModel).run() }
        // The trash list loads after the rules run, so files they just moved appear in it.
        val trash = withContext(Dispatchers.IO) { viewModel.trashRestorer.loadTrashEntries() }
        viewModel.uiState.update {
            it.copy(
                isRunningAutoRulesNow = false,
                trashEntries = trash,
                autoRules = report.updatedRules,
                snackbarMessage = if (report.movedToTrashCount > 0) {
                    "Reglas aplicadas: ${report.movedToTrashCount} archivo(s) (${formatBytes(report.movedBytes)}) movidos a Papelera Segura"
                } else {
                    "Reglas revisadas: no había archivos antiguos pendientes"
                }
            )
        }
        // The refresh and rescan happen only for a nonzero move count; with zero files moved, only
        // the state update above runs.
        if (report.movedToTrashCount > 0) {
            SolviNiaStorageWidgetProvider.requestUpdate(viewModel.getApplication())
            viewModel.rescanStorage()
        }
    }
}

suspend fun runAutoCleanRulesNowCore(viewModel: StorageViewModel) = AutoCleanRunJob(viewModel).run()
