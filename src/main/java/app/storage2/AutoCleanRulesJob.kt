/*
 * Runs the auto-clean rules once with the view model's application context, returning the run
 * report.
 */
package app.storage2

import com.solvinia.optimizer.worker.AutoCleanWorker
import com.solvinia.optimizer.worker.AutoCleanRunReport

internal class AutoCleanRulesJob(
    private val viewModel: StorageViewModel
) {
    suspend fun run(): AutoCleanRunReport = AutoCleanWorker.executeRules(viewModel.getApplication())
}
