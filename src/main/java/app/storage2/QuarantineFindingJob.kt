/*
 * Returns a coroutine body that quarantines a security finding's file through QuarantineFile, and
 * only on success refreshes the trash list and flags that finding in the state.
 */
package app.storage2

import app.storage.QuarantineFile
import com.solvinia.optimizer.data.model.SecurityFinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/** Moves the finding's file into the quarantine (a 15-day trash entry) and marks the finding as quarantined. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun QuarantineFindingJob(viewModel: StorageViewModel, path: String, finding: SecurityFinding, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    if (QuarantineFile(viewModel.trashRestorer, path)()) {
        // Reloaded so the new quarantine entry appears in the trash view.
        val trash = viewModel.trashRestorer.loadTrashEntries()
        // The finding is matched by id; a null security report stays null.
        viewModel.uiState.update { s ->
            s.copy(trashEntries = trash, securityReport = s.securityReport?.let { r ->
                r.copy(findings = r.findings.map { if (it.id == finding.id) it.copy(isQuarantined = true) else it })
            })
        }
    }
}
