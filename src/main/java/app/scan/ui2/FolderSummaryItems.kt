/*
 * Draws the folder card for one lazy list position. The folder at index is matched against the
 * path in selectedPath to mark it selected. Its bar fraction comes from its totalBytes over the
 * shared totalBytes, and its bar color from its junk and image counts. Tapping the card body runs
 * a cached action built from the selection, the folder and selectedPath. The other callbacks and
 * state holders pass unchanged into FolderCardContent, which draws the inside of the card.
 */
package app.scan.ui2

import app.scan.ui.FileScreenKt
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.FolderSummary

/** Lazy list items for the folder overview: one card per folder with a relative size bar. */
class FolderSummaryItems(
    val folders: List<FolderSummary>,
    val totalBytes: Long,
    val selectedPath: T.X_2<*>,
    val onFolderClick: (FolderSummary) -> Unit,
    val onFolderLongClick: (FolderSummary) -> Unit,
    val expandedState: T.X_2<*>,
    val onFolderAction: (FolderSummary, String?) -> Unit,
    val onFolderLongAction: (String, String) -> Unit,
    val selectedFolders: T.X_2<*>,
) : (androidx.compose.foundation.lazy.a_2, Int, T.p_2, Int) -> Unit {
    override fun invoke(
        scope: androidx.compose.foundation.lazy.a_2,
        index: Int,
        composer: T.p_2,
        changed: Int,
    ) {
        // Bits under mask 6 describe scope and bits under 0x30 describe index. When the caller
        // left them zero, they are filled with 4 or 2 from composer.f and 32 or 16 from
        // composer.d. With changed = 0 and both calls false, dirtyWithIndex is 2 or 16 = 18.
        val dirty = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
        val dirtyWithIndex = if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty
        // 146 is 128 + 16 + 2, so the composer.O() path needs bit 0x80 set and both inputs
        // reporting 2 and 16. With dirtyWithIndex = 18 the masked value is 18, so the card is
        // drawn.
        if ((dirtyWithIndex and 0x93) == 146 && composer.B()) {
            composer.O()
        } else {
            val folder = folders[index]
            composer.U(-1757447956)
            val selectedPath = this.selectedPath
            val isSelected = (selectedPath.value as String?) == folder.folderPath
            // Share of the largest size, with a minimum so small folders stay visible.
            val sizeFraction = H3.U7.g(folder.totalBytes.toFloat() / totalBytes, 0.04f, 1.0f)
            // Junk bytes win over the image count. For example, 5 images and 1 junk byte give
            // warning, while 5 images and no junk give secondaryAccent.
            val barColor = if (folder.junkBytes > 0L) ColorPalette.warning else if (folder.imageCount >= 3) ColorPalette.secondaryAccent else ColorPalette.primary
            val modifier = f0.n_2.a
            composer.U(636056213)
            // Kotlin's or on Booleans evaluates both sides, so composer.g and composer.h both run
            // every time. The action is rebuilt when either returns true or when the slot still
            // holds the T.l_2.a marker.
            val inputsChanged = composer.g(isSelected) or composer.h(folder)
            var clickSlot = composer.K()
            if (inputsChanged || clickSlot === T.l_2.a) {
                clickSlot = ChainedClass(isSelected, folder, selectedPath, 1)
                composer.e0(clickSlot)
            }
            val onClick = clickSlot as () -> Unit
            composer.p(false)
            val clickableModifier = androidx.compose.foundation.a_2.f(modifier, false, null, onClick, 7)
            FileScreenKt.SectionCard(
                clickableModifier,
                0L,
                0L,
                b0.g_2.b(
                    911658170,
                    FolderCardContent(
                        sizeFraction,
                        barColor,
                        isSelected,
                        folder,
                        onFolderClick,
                        onFolderLongClick,
                        expandedState,
                        onFolderAction,
                        onFolderLongAction,
                        selectedFolders,
                    ),
                    composer,
                ),
                composer,
                3072,
                6,
            )
            composer.p(false)
        }
    }
}
