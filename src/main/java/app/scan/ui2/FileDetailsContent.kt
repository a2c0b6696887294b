/*
 * Builds a full-size container and places in it a file grid, drawn by G3.U_2.a, plus two animated
 * overlays, FileDetailsHeader and FileActionsBar. Both overlays read the same overlayVisible
 * value, so they appear and disappear together. Every value and callback comes in through the
 * constructor and is passed on unchanged. FileGridItem gets the list, listState and both flags.
 * The header gets the formats, file, count, list, selectable flag and the dismiss, favorite and
 * open callbacks. FileActionsBar gets the labels, the file and the other seven callbacks. No state
 * is kept apart from these references, and scrollLocked and overlayVisible are read again on each
 * invoke call.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.FillElement
import app.scan.ui.FileListFunctions
import com.solvinia.optimizer.data.model.ScannedFile
import java.text.SimpleDateFormat

// Full-screen file grid; the details header and the action bar slide in over it while overlayVisible is set.
class FileDetailsContent(
    val listState: D.d_2,
    val files: List<ScannedFile>,
    val scrollLocked: T.X_2<Boolean>,
    val overlayVisible: T.X_2<Boolean>,
    val timeFormat: SimpleDateFormat,
    val file: ScannedFile,
    val dateFormat: SimpleDateFormat,
    val itemCount: Int,
    val selectable: Boolean,
    val onDismiss: () -> Unit,
    val onFavorite: (ScannedFile) -> Unit,
    val onOpen: (ScannedFile) -> Unit,
    val labels: Map<*, *>,
    val onShare: (ScannedFile) -> Unit,
    val onMove: (ScannedFile) -> Unit,
    val onCopy: (ScannedFile) -> Unit,
    val onRename: (ScannedFile) -> Unit,
    val onDelete: (ScannedFile) -> Unit,
    val onSort: (ScannedFile) -> Unit,
    val onAction: (ScannedFile) -> Unit
) : Function2<T.p_2, Int, Unit> {
    override fun invoke(composer: T.p_2, changed: Int) {
        // Drawing is skipped only when the low two bits of changed equal 2 and composer.B()
        // returns true. For example, changed = 6 gives 6 and 3 = 2 and may skip, while changed = 7
        // gives 3 and always draws.
        if ((changed and 3) == 2 && composer.B()) {
            composer.O()
        } else {
            val modifier = f0.n_2.a
            // This one FillElement value is the base of the container modifier and is also passed
            // again as the grid's modifier argument.
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
            val background = androidx.compose.foundation.a_2.b(fillMaxSize, m0.t_2.b, m0.M.a)
            val measurePolicy = z.q_2.e(f0.b_2.i, false)
            val compoundKeyHash = composer.P
            val localMap = composer.m()
            val materialized = f0.a_2.d(composer, background)
            val constructor = D0.j.b
            // If composer.O is true, composer.l receives the constructor value; otherwise
            // composer.h0() runs. After that, the measure policy, the local map and the
            // materialized modifier are written through T.d_2.a0 in that order.
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            T.d_2.a0(composer, measurePolicy, D0.j.f)
            T.d_2.a0(composer, localMap, D0.j.e)
            val setCompositeKeyHash = D0.j.g
            // w1_2.r runs only when composer.O is set or when composer.K() no longer equals the
            // compoundKeyHash read earlier.
            if (composer.O || composer.K() != compoundKeyHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
            }
            T.d_2.a0(composer, materialized, D0.j.d)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            // A true scrollLocked becomes false here and is passed as the grid call's
            // second-to-last argument.
            val scrollEnabled = !scrollLocked.value
            val spacing = 12f
            // This composer.U call and the composer.p(false) after it enclose the key-selector
            // block, so keep the two calls matched if that block changes.
            composer.U(148252030)
            val filesChanged = composer.h(files)
            var keySelector = composer.K()
            // A new FileListFunctions(files, 2) is built and stored through e0 only when
            // composer.h(files) returns true or K() yields T.l_2.a. Otherwise the value returned
            // by K() is reused as the grid's key selector.
            if (filesChanged || keySelector == T.l_2.a) {
                keySelector = FileListFunctions(files, 2)
                composer.e0(keySelector)
            }
            composer.p(false)
            // FileGridItem receives the same files and listState that the grid uses, plus both
            // flags.
            val itemContent = b0.g_2.b(-725859808, FileGridItem(files, listState, scrollLocked, overlayVisible), composer)
            G3.U_2.a(spacing, 1, 221232, 3072, listState, null, composer, itemContent, null, fillMaxSize,
                keySelector as Function1<*, *>, null, null, null, null, scrollEnabled, false)
            val headerVisible = overlayVisible.value
            val headerEnter = s.q_2.a(null, 3)
            val headerExit = s.q_2.b(null, 3)
            // The header and the action bar differ only in the alignment value given to boxScope.a
            // (f0.b_2.j here, f0.b_2.p below) and in their content. Their enter and exit values
            // come from the same s.q_2 calls.
            val headerModifier = androidx.compose.foundation.layout.c_2.e(boxScope.a(modifier, f0.b_2.j), 1.0f)
            androidx.compose.animation.a_2.b(headerVisible, headerModifier, headerEnter, headerExit, null,
                b0.g_2.b(684738518, FileDetailsHeader(timeFormat, file, dateFormat, itemCount, files, selectable, onDismiss, onFavorite, onOpen), composer),
                composer, 200064)
            val actionsVisible = overlayVisible.value
            val actionsEnter = s.q_2.a(null, 3)
            val actionsExit = s.q_2.b(null, 3)
            val actionsModifier = androidx.compose.foundation.layout.c_2.e(boxScope.a(modifier, f0.b_2.p), 1.0f)
            androidx.compose.animation.a_2.b(actionsVisible, actionsModifier, actionsEnter, actionsExit, null,
                b0.g_2.b(-938553779, FileActionsBar(labels, file, onShare, onMove, onCopy, onRename, onDelete, onSort, onAction), composer),
                composer, 200064)
            // This closes the sequence opened by composer.Y() during node setup. The grid and both
            // overlays sit between the two calls, so any new child must be added before this line.
            composer.p(true)
        }
    }
}
