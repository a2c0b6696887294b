/*
 * Makes an unlocked copy of the named file into an output file derived from it, running the copy
 * on the IO dispatcher.
 */
package app.storage2

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal class UnkeyedFileLoader(
    private val viewModel: MainViewModel,
    private val name: String
) {

    suspend operator fun invoke(): Result<Pair<List<File>, String>> {
        val viewModel = viewModel
        val name = name
        val work = viewModel.unlockedOutputFile(File(name), "sin_clave")
        return withContext(Dispatchers.IO) {
            loadUnkeyedFile(name, work)
        }
    }

}

/** Copies the unlocked [source] to [target] through SaveArchiveJob; gives the copy and its notice. */
@Suppress("UNCHECKED_CAST")
internal suspend fun loadUnkeyedFile(source: String, target: File): Result<Pair<List<File>, String>> = coroutineScope {
    // The job is invoked as a suspending lambda in this scope; a Throwable result becomes a
    // failure, and anything else is cast to the pair without its type arguments being checked.
    val value = (SaveArchiveJob(source, target, null) as suspend CoroutineScope.() -> Any?)(this)
    if (value is Throwable) Result.failure(value) else Result.success(value as Pair<List<File>, String>)
}
