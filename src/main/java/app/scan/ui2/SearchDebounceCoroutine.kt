package app.scan.ui2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Búsqueda con anti-rebote (250 ms). Recorta `input`; si queda vacío limpia
 * `output` al instante, si no espera 250 ms y entonces copia el valor.
 */
internal class SearchDebounceCoroutine(
    private val input: MutableState<String>,
    private val output: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val query = input.value.trim()
        // Blank input clears output at once, with no wait. Otherwise, if the coroutine is
        // cancelled during the delay, output keeps its previous value.
        if (query.isEmpty()) {
            output.value = ""
            return
        }
        delay(250)
        output.value = query
    }
}
