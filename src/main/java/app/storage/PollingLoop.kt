package app.storage

import app.media.ProgressSource
import app.util.Mutable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Coroutine that polls [checker] every 250ms until [job] completes.
 * When the reported state is 2, emits the current progress clamped to 1..99.
 */
internal class PollingLoop(
    private val job: Job,
    private val onResult: (Int) -> Unit,
    private val checker: ProgressSource,
) {
    suspend fun poll() {
        val holder = Mutable(0)
        while (!job.isCompleted) {
            val state = runCatching { checker.readProgress(holder) }.getOrNull() ?: 0
            if (state == 2) {
                onResult(holder.value.coerceIn(1, 99))
            }
            delay(250)
        }
    }
}
