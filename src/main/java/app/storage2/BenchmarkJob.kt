package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class BenchmarkJob(
    private val viewModel: StorageViewModel
) {
    /**
     * isBenchmarking is set first and cleared only once a result arrives; an exception from
     * runBenchmark leaves it true.
     */
    suspend operator fun invoke() {
        updateState {
            copy(isBenchmarking = true)
        }
        val benchmark = withContext(Dispatchers.IO) {
            viewModel.virusScanner.runBenchmark()
        }
        updateState {
            copy(
                benchmark = benchmark,
                isBenchmarking = false,
                snackbarMessage = "Benchmark UFS/eMMC completado · Grado ${benchmark.healthGrade}"
            )
        }
    }

    private fun updateState(transform: SolviNiaUiState.() -> SolviNiaUiState) {
        viewModel.uiState.update(transform)
    }
}
