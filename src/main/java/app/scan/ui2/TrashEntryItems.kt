/*
 * Draws the trash card for one lazy list position. The entry at index becomes a scanned file, and
 * its media checks and days-left count are remembered per entry. Whether selectedIds holds the
 * entry decides the card's colors. A tap hands the current selection and all three state holders
 * to TrashSelectionToggle, and trashEntryRow builds the row content with the restore and delete
 * callbacks.
 */
package app.scan.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.explorer.toScannedFile
import app.scan.ui.isImageFile
import app.scan.ui.isVideoFile
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.TrashEntry

/** Lazy list items for the trash: one selectable card per entry. */
class TrashEntryItems(
    val entries: List<TrashEntry>,
    val selectedIds: MutableState<Set<String>>,
    val expandedState: MutableState<Boolean>,
    val toggleState: MutableState<TrashEntry?>,
    val onRestore: (TrashEntry) -> Unit,
    val onDelete: (TrashEntry) -> Unit,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
            val entry = entries[index]
            // Keyed by entry.id, so the file and its video and image checks are computed once per
            // entry. isImage is false for any video.
            val file = remember(entry.id) { entry.toScannedFile() }
            val isVideo = remember(entry.id) { isVideoFile(file) }
            val isImage = remember(entry.id) { !isVideo && isImageFile(file) }
            // Selection is by entry id.
            val isSelected = selectedIds.value.contains(entry.id)
            // Keyed only by expiresAtMs, so the value does not count down while the item stays
            // composed. For example, 36 hours left gives 129600000 / 86400000 = 1, plus 1 = 2, and
            // 20 days left gives 21, which is held at 15.
            val daysLeft = remember(entry.expiresAtMs) {
                // Whole days left before the entry expires, kept within 1..15.
                ((entry.expiresAtMs - System.currentTimeMillis()).coerceAtLeast(0L) / 86400000L + 1L).coerceIn(1L, 15L)
            }
            // The clip and the Surface shape share this radius, so both use the same rounded
            // outline.
            val cornerRadius = 15.dp
            // A long press starts selecting with this entry. A tap toggles it while selecting, and
            // otherwise opens its menu; the toggle always starts from the current isSelected.
            val onLongClick = { expandedState.value = true; selectedIds.value = selectedIds.value + entry.id }
            val onClick = { TrashSelectionToggle(isSelected, entry, expandedState, selectedIds, toggleState).invoke(); Unit }
            // A selected card gets accent at 14% alpha with an accent border. Other cards get
            // surface with a surfaceVariant border.
            Surface(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(cornerRadius)).combinedClickable(onClick = onClick, onLongClick = onLongClick),
                shape = RoundedCornerShape(cornerRadius),
                color = if (isSelected) ColorPalette.accent.copy(alpha = 0.14f) else ColorPalette.surface,
                border = BorderStroke(1.dp, if (isSelected) ColorPalette.accent else ColorPalette.surfaceVariant),
                content = trashEntryRow(isSelected, isVideo, file, isImage, entry, expandedState, daysLeft, onRestore, onDelete),
            )
    }
}
