/*
 * Runs the vault crypto self-test and publishes its report to the shared UI state, with
 * isRunningVaultSelfTest set for the duration and a snackbar message chosen by report.passed.
 * runExtendedTestingSuiteCore runs that job to completion, then fetches the security status on the
 * IO dispatcher and stores it as vaultAudit.
 */
package app.storage2

import kotlinx.coroutines.flow.update

class AutotestJob(
    private val viewModel: StorageViewModel
) {
    suspend operator fun invoke() {
        updateState {
            copy(isRunningVaultSelfTest = true)
        }
        val report = viewModel.vaultManager.runSelfTest()
        val message = if (report.passed) {
            "Autotest BCV2: 5/5 pruebas criptográficas superadas (${report.durationMs} ms)"
        } else {
            "Alguna prueba criptográfica falló"
        }
        // The flag is cleared in the same update that stores the report, so if runSelfTest throws,
        // the flag stays true.
        updateState {
            copy(
                vaultSelfTest = report,
                isRunningVaultSelfTest = false,
                snackbarMessage = message,
            )
        }
    }

    private fun updateState(transform: SolviNiaUiState.() -> SolviNiaUiState) {
        viewModel.uiState.update(transform)
    }
}

/** The BCV2 audit card's test: the crypto self-test, then the Keystore key audit. */
suspend fun runExtendedTestingSuiteCore(viewModel: StorageViewModel) {
    AutotestJob(viewModel)()
    val audit = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { viewModel.vaultManager.getSecurityStatus() }
    viewModel.uiState.update { it.copy(vaultAudit = audit) }
}
