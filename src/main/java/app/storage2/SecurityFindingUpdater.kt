/*
 * Runs an online hash lookup for one finding. It sets the busy flag, queries the scanner on the IO
 * dispatcher, then writes the verdict into the matching finding and shows it as a snackbar.
 */
package app.storage2

import com.solvinia.optimizer.data.model.SecurityFinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Checks a single finding in the background and stores the result in the current security report. */
internal class SecurityFindingUpdater(
    private val viewModel: StorageViewModel,
    private val query: String,
    private val finding: SecurityFinding,
) {
    suspend fun run() {
        val s = viewModel.uiState
        while (true) {
            val value = s.value
            if (s.compareAndSet(value, value.copy(isLookingUpHash = true))) break
        }
        val virusResult = withContext(Dispatchers.IO) { viewModel.virusScanner.lookupHash(query) }
        while (true) {
            val value = s.value
            // With no report present this stays null, so only the busy flag and snackbar change;
            // findings with a different id are left as they are.
            val updated = value.securityReport?.copy(findings = value.securityReport.findings.map { f ->
                if (f.id == finding.id) f.copy(onlineVerdict = virusResult) else f
            })
            if (s.compareAndSet(value, value.copy(
                    isLookingUpHash = false,
                    securityReport = updated,
                    snackbarMessage = virusResult,
                ))
            ) break
        }
    }
}
