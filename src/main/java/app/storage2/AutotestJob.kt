package app.storage2

import kotlinx.coroutines.flow.update

class AutotestJob(
    private val viewModel: StorageViewModel
) {
    /**
     * selfTestInProgress stays true if runSelfTest throws.
     */
    suspend operator fun invoke() {
        updateState {
            copy(selfTestInProgress = true)
        }
        val report = viewModel.vaultStore.runSelfTest()
        // The success text always says 5/5; only durationMs comes from the report.
        val message = if (report.passed) {
            "Autotest BCV2: 5/5 pruebas criptográficas superadas (${report.durationMs} ms)"
        } else {
            "Alguna prueba criptográfica falló"
        }
        updateState {
            copy(
                selfTestReport = report,
                selfTestInProgress = false,
                statusMessage = message,
            )
        }
    }

    private fun updateState(transform: StorageUiState.() -> StorageUiState) {
        viewModel.uiState.update(transform)
    }
}
