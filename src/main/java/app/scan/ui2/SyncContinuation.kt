package app.scan.ui2

import app.explorer.showPageLibrary
import app.storage.PdfEntry
import kotlinx.coroutines.CoroutineScope

/** Passes the path of [session] together with the screen state to [showPageLibrary]. */
class SyncContinuation(private val session: PdfEntry, private val state: T.X_2<Any?>, private val stateOne: d0.q_2<Any?>, private val stateTwo: d0.q_2<Any?>, private val stateThree: T.X_2<Any?>, private val stateFour: T.X_2<Any?>, private val stateFive: T.X_2<Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Only session.path is read from session; the six states go through in constructor order.
        showPageLibrary(state, stateOne, stateTwo, stateThree, stateFour, stateFive, session.path)
    }
}
