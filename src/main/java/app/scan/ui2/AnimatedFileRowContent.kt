/*
 * Renders one file row inside an animated-visibility block by calling FileActionsRow with the
 * file's semantic labels and six action callbacks. The labels are looked up in visibilityByPath by
 * the file's path. Each action is wrapped in a FileCallbackLambda and stored in the composer's
 * remembered slots, one replaceable group per action. A wrapper is rebuilt only when its source
 * callback or the file changes, so recompositions with the same inputs pass the same instances to
 * FileActionsRow.
 */
package app.scan.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.storage.PhotoSemanticEntry
import com.solvinia.optimizer.data.model.ScannedFile

// ── AnimatedFileRowContent ────────────────────────────────────────────────

class AnimatedFileRowContent(
    val visibilityByPath: Map<String, PhotoSemanticEntry>,
    val file: ScannedFile,
    val onOpen: (ScannedFile) -> Unit,
    val onShare: (ScannedFile) -> Unit,
    val onDelete: (ScannedFile) -> Unit,
    val onMove: (ScannedFile) -> Unit,
    val onRename: (ScannedFile) -> Unit,
    val onDetails: (ScannedFile) -> Unit,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedVisibilityScope, composer: Composer, state: Int) {
        val semantic = visibilityByPath[file.path]
        // A path with no entry, or an entry with null labels, gives an empty label list rather
        // than null.
        val labels = semantic?.labels.orEmpty()

        composer.startReplaceableGroup(-1078429453)
        // `or` is used instead of `||` so both changed calls run on every pass; each call records
        // the current value in the slot table, and skipping one would leave a stale comparison for
        // the next recomposition.
        val gestureProcessor = composer.changed(onOpen) or composer.changed(file)
        var entry = composer.rememberedValue()

        // Composer.Empty marks a slot that was never written, as on first composition;
        // updateRememberedValue saves the new wrapper so later passes can reuse it.
        if (gestureProcessor || entry == Composer.Empty) {
            entry = FileCallbackLambda(onOpen, file, 5)
            composer.updateRememberedValue(entry)
        }
        composer.endReplaceableGroup()

        // The next five groups repeat the same remember pattern. Remembered slots are matched by
        // position, so the groups must keep this order and must not be skipped conditionally.
        composer.startReplaceableGroup(-1078427822)
        val actionA = composer.changed(onShare) or composer.changed(file)
        var entryA = composer.rememberedValue()
        if (actionA || entryA == Composer.Empty) {
            entryA = FileCallbackLambda(onShare, file, 6)
            composer.updateRememberedValue(entryA)
        }
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-1078426057)
        val actionB = composer.changed(onDelete) or composer.changed(file)
        var entryB = composer.rememberedValue()
        if (actionB || entryB == Composer.Empty) {
            entryB = FileCallbackLambda(onDelete, file, 7)
            composer.updateRememberedValue(entryB)
        }
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-1078424269)
        val actionC = composer.changed(onMove) or composer.changed(file)
        var entryC = composer.rememberedValue()
        if (actionC || entryC == Composer.Empty) {
            entryC = FileCallbackLambda(onMove, file, 8)
            composer.updateRememberedValue(entryC)
        }
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-1078422638)
        val actionD = composer.changed(onRename) or composer.changed(file)
        var entryD = composer.rememberedValue()
        if (actionD || entryD == Composer.Empty) {
            entryD = FileCallbackLambda(onRename, file, 9)
            composer.updateRememberedValue(entryD)
        }
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-1078419430)
        val actionE = composer.changed(onDetails) or composer.changed(file)
        var entryE = composer.rememberedValue()
        if (actionE || entryE == Composer.Empty) {
            entryE = FileCallbackLambda(onDetails, file, 10)
            composer.updateRememberedValue(entryE)
        }
        composer.endReplaceableGroup()

        // The remembered values are typed Any? and are cast back to () -> Unit; the null fills the
        // argument slot between the rename and details actions.
        FileActionsRow(
            labels,
            entry as () -> Unit,
            entryA as () -> Unit,
            entryB as () -> Unit,
            entryC as () -> Unit,
            entryD as () -> Unit,
            null,
            entryE as () -> Unit,
            composer,
            1572864
        )
    }
}
