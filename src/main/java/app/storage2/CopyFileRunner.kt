/*
 * Runs CopyFileAction on the IO dispatcher so the blocking copy stays off the caller's thread, and
 * returns its Result unchanged.
 */
package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CopyFileRunner(
    private val viewModel: StorageViewModel,
    private val path: String
) {
    suspend fun execute() = withContext(Dispatchers.IO) {
        CopyFileAction(viewModel, path).execute()
    }
}
