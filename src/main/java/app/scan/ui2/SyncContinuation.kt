/*
 * Runs as a coroutine body that hands one PDF entry's path, together with the screen's state
 * holders, to addDocument.
 */
package app.scan.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.explorer.addDocument
import com.solvinia.optimizer.data.model.PageRef
import pdf.LoadedPdf
import app.storage.PdfEntry
import kotlinx.coroutines.CoroutineScope

/** Passes the path of [session] together with the screen state to [addDocument]. */
class SyncContinuation(private val session: PdfEntry, private val state: MutableState<Boolean>, private val stateOne: SnapshotStateList<String>, private val stateTwo: SnapshotStateList<LoadedPdf>, private val stateThree: MutableState<List<PageRef>>, private val stateFour: MutableState<Boolean>, private val stateFive: MutableState<String?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Of the entry, only session.path reaches addDocument. The other fields are passed in
        // their constructor order, and the scope argument is never read.
        addDocument(state, stateOne, stateTwo, stateThree, stateFour, stateFive, session.path)
    }
}
