package app.scan.ui2

import app.scan.ui.FileScreenKt
import app.util.ColorPalette
import app.explorer.TrashScreenKt2
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.TrashEntry

/** Lazy list items for the trash: one selectable card per entry. */
class TrashEntryItems(
    val entries: List<TrashEntry>,
    val selectedIds: T.X_2<*>,
    val expandedState: T.X_2<*>,
    val toggleState: T.X_2<*>,
    val onRestore: (TrashEntry) -> Unit,
    val onDelete: (TrashEntry) -> Unit,
) : (androidx.compose.foundation.lazy.a_2, Int, T.p_2, Int) -> Unit {
    override fun invoke(
        scope: androidx.compose.foundation.lazy.a_2,
        index: Int,
        composer: T.p_2,
        changed: Int,
    ) {
        // Same dirty-bit rule as other lazy items: skipping needs dirty masked with 0x93 to equal
        // 0x92 and composer.B() to hold.
        val dirty = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
        val dirtyWithIndex = if ((changed and 0x30) == 0) dirty or (if (composer.d(index)) 32 else 16) else dirty
        if ((dirtyWithIndex and 0x93) == 146 && composer.B()) {
            composer.O()
        } else {
            val entry = entries[index]
            composer.U(-1609003585)
            val entryId = entry.id
            composer.U(1610658060)
            val idChanged = composer.f(entryId)
            var fileSlot = composer.K()
            val empty = T.l_2.a
            // The derived values below are keyed on entry.id only. An entry that keeps its id also
            // keeps its first ScannedFile and its video and image flags.
            if (idChanged || fileSlot === empty) {
                fileSlot = TrashScreenKt2.toScannedFile(entry)
                composer.e0(fileSlot)
            }
            val file = fileSlot as ScannedFile
            composer.p(false)
            val videoKey = entry.id
            composer.U(1610660751)
            val videoKeyChanged = composer.f(videoKey)
            var videoSlot = composer.K()
            if (videoKeyChanged || videoSlot === empty) {
                videoSlot = FileScreenKt.isVideoFile(file)
                composer.e0(videoSlot)
            }
            val isVideo = videoSlot as Boolean
            composer.p(false)
            val imageKey = entry.id
            composer.U(1610663545)
            val imageKeyChanged = composer.f(imageKey)
            var imageSlot = composer.K()
            if (imageKeyChanged || imageSlot === empty) {
                // Video wins: a file reported as video is never also treated as an image.
                imageSlot = !isVideo && FileScreenKt.isImageFile(file)
                composer.e0(imageSlot)
            }
            val isImage = imageSlot as Boolean
            composer.p(false)
            val selectedIds = this.selectedIds
            // Selection is by entry id, and selectedIds must hold a Set.
            val isSelected = (selectedIds.value as Set<*>).contains(entry.id)
            val expiresAtMs = entry.expiresAtMs
            composer.U(1610668698)
            val expiryChanged = composer.e(expiresAtMs)
            var daysSlot = composer.K()
            // Keyed only on expiresAtMs, so the count is not refreshed as time passes while the
            // expiry stays the same. 86,400,000 ms is one day, and the division truncates. The +1
            // counts a partial day as a whole one: 216,000,000 ms left gives 2 + 1 = 3.
            if (expiryChanged || daysSlot === empty) {
                // Whole days left before the entry expires, kept within 1..15.
                daysSlot = H3.U7.i(H3.U7.c(entry.expiresAtMs - System.currentTimeMillis(), 0L) / 86400000L + 1L, 1L, 15L)
                composer.e0(daysSlot)
            }
            val daysLeft = (daysSlot as Number).toLong()
            composer.p(false)
            val fullWidth = androidx.compose.foundation.layout.c_2.e(f0.n_2.a, 1.0f)
            val cornerRadius = 15f
            val clipped = H3.q7.a(fullWidth, G.e_2.a(cornerRadius))
            composer.U(1610701790)
            val entryChanged = composer.f(entry)
            var clickSlot = composer.K()
            val expandedState = this.expandedState
            if (entryChanged || clickSlot === empty) {
                clickSlot = EntryClickAction(entry, expandedState, selectedIds, 7)
                composer.e0(clickSlot)
            }
            val onClick = clickSlot as () -> Unit
            composer.p(false)
            composer.U(1610684806)
            // Rebuilt when the selection or the entry changes, so the toggle always starts from
            // the current isSelected.
            val selectionChanged = composer.g(isSelected) or composer.f(entry)
            var longClickSlot = composer.K()
            if (selectionChanged || longClickSlot === empty) {
                longClickSlot = TrashSelectionToggle(isSelected, entry, expandedState, selectedIds, toggleState)
                composer.e0(longClickSlot)
            }
            val onLongClick = longClickSlot as () -> Unit
            composer.p(false)
            val clickableModifier = androidx.compose.foundation.a_2.g(clipped, onClick, onLongClick)
            val containerColor = if (isSelected) m0.t_2.b(0.14f, ColorPalette.accent) else ColorPalette.surface
            Q.s3_2.a(
                clickableModifier,
                G.e_2.a(cornerRadius),
                containerColor,
                0L,
                0.0f,
                0.0f,
                H3.k8.a(1f, if (isSelected) ColorPalette.accent else ColorPalette.surfaceVariant),
                b0.g_2.b(
                    442988007,
                    TrashEntryRow(isSelected, isVideo, file, isImage, entry, expandedState, daysLeft, onRestore, onDelete),
                    composer,
                ),
                composer,
                12582912,
                56,
            )
            composer.p(false)
        }
    }
}
