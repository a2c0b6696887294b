package app.scan.ui

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the text for [path] in the background and publishes it to the produced state.
 */
class TextLoadCoroutine(private val path: String) : suspend (ProduceStateScope<String?>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<String?>) {
        // The text is read on the IO dispatcher, and the state is set after the read returns.
        scope.value = withContext(Dispatchers.IO, TextLoadTask(path, null))
    }
}
