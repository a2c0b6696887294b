/*
 * A suspending callback that fills state with loadScanState's result for scannedFile, computing it
 * on Dispatchers.Default; when disabled it sets state to null and loads nothing. The assignment
 * runs back on the caller's context after withContext returns.
 */
package app.scan.ui2

import app.explorer.ScanState
import com.solvinia.optimizer.data.model.ScannedFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState

class ScanStateCollector(
    private val enabled: Boolean,
    private val scannedFile: ScannedFile
) : suspend (MutableState<ScanState?>) -> Unit {
    override suspend fun invoke(state: MutableState<ScanState?>) {
        if (!enabled) {
            state.value = null
            return
        }
        val value = withContext(Dispatchers.Default) { loadScanState(scannedFile) }
        state.value = value
    }
}
