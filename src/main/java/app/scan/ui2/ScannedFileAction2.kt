/*
 * Sets up drag handling for one scanned file. It builds three callback objects over the same
 * scope, animated values and state holder. It then passes them, along with this pointer scope, to
 * DragGestures.detectDrag.
 */
package app.scan.ui2

import animation.AnimatedValue
import app.storage2.SolviNiaUiState
import app.scan.ui2.ConditionalInvokeAction
import app.scan.ui.ProgressUpdater
import com.solvinia.optimizer.data.model.ScannedFile
import coroutines.TaskScope
import gestures.DragGestures
import input.PointerScope
import runtime.StateHolder
import snapshot.SnapshotList

suspend fun PointerScope.scannedFileAction2(
    file: ScannedFile,
    scope: TaskScope,
    fileStore: AnimatedValue,
    fileLog: AnimatedValue,
    todo: StateHolder,
    backTitle: SnapshotList,
    backSubtitle: SolviNiaUiState,
    name: Function1<*, *>,
    text: Function1<*, *>
) {
    val data = StateSyncCoroutine(fileStore, fileLog, scope, todo, file, backTitle, backSubtitle, name, text)
    // fileStore and fileLog go to all three callbacks, so each one works on the same animated
    // values.
    val block = ConditionalInvokeAction(scope, fileStore, fileLog, 20)
    val exceptionHandler = ProgressUpdater(scope, todo, fileStore, fileLog, 1)
    DragGestures.detectDrag(this, data, block, exceptionHandler, 1)
}
