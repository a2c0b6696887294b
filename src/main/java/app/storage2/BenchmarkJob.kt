package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class BenchmarkJob(
    private val viewModel: StorageViewModel
) {
    /**
     * benchmarkRunning is set first and cleared only once a result arrives; an exception from
     * runBenchmark leaves it true.
     */
    suspend operator fun invoke() {
        updateState {
            copy(benchmarkRunning = true)
        }
        val benchmark = withContext(Dispatchers.IO) {
            viewModel.benchmark.runBenchmark()
        }
        updateState {
            copy(
                benchmarkResult = benchmark,
                benchmarkRunning = false,
                statusMessage = "Benchmark UFS/eMMC completado · Grado ${benchmark.healthGrade}"
            )
        }
    }

    private fun updateState(transform: StorageUiState.() -> StorageUiState) {
        viewModel.uiState.update(transform)
    }
}
