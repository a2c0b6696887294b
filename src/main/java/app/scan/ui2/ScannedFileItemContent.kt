/*
 * Renders one scanned-file row of a lazy list. It looks up the file by index, works out whether it
 * is a media or text file and whether its path is a favorite, then pairs each row callback with
 * that file inside a remembered action object. Everything is then handed to drawFileItem. Each
 * action is keyed on its callback and the file, so a row keeps the same action objects across
 * recompositions until either of them changes.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.explorer.drawFileItem
import app.scan.ui.FileCallbackAction
import app.scan.ui.isAudioFile
import app.scan.ui.isImageFile
import app.scan.ui.isTextFile
import app.scan.ui.isVideoFile
import app.storage2.ScanUiState
import app.ui.explorer.FileInfoForwarder
import app.ui.explorer.PickerActionLambda
import app.ui.explorer.ResultForwarder
import app.ui.explorer.ShareActionLambda
import com.solvinia.optimizer.data.model.ScannedFile

/**
 * Draws a single file row inside the main `LazyColumn`.
 */
private class ScannedFileItemContent(
    val files: List<ScannedFile>,
    val selection: ScanUiState,
    val pages: List<*>,
    val onSelect: PickerActionLambda,
    val onRetry: (Any, Any) -> Unit,
    val onClick: (Any) -> Unit,
    val onDelete: ShareActionLambda,
    val onEdit: FileInfoForwarder,
    val onShare: (Any) -> Unit,
    val onOpen: ResultForwarder,
    val onDone: PickerActionLambda,
    val onAction: ResultForwarder,
    val onLongPress: PickerActionLambda,
    val onToggle: PickerActionLambda,
    val onClose: ShareActionLambda
) {
    @Composable
    fun renderItem(item: LazyItemScope, index: Int) {
        // The index must lie within files, otherwise the lookup throws IndexOutOfBoundsException.
        val sf = files[index]
        // A file counts as media when any of the video, image, audio or text checks accepts it.
        // This flag goes only into the select action.
        val media = isVideoFile(sf) || isImageFile(sf) || isAudioFile(sf) || isTextFile(sf)
        // Favorite status is a membership test of the file's path in the shared selection state.
        val isFav = sf.path in selection.favoritePaths
        val pageCount = pages.size
        // Also keyed on the media flag, so a change in how the file is classified rebuilds the
        // select action.
        val selectAction = remember(media, onSelect, sf, onRetry) {
            FileClickAction(media, onSelect, sf, onRetry)
        }
        val clickAction = remember(onClick, sf) { FileCallbackAction(onClick, sf, 3) }
        val retryAction = remember(onRetry, sf) { FileCleanupAction(onRetry, sf, 6) }
        val deleteAction = remember(onDelete, sf) { FileDeleteAction(onDelete, sf, 0) }
        val editAction = remember(onEdit, sf) { FileEditAction(onEdit, sf, 0) }
        val shareAction = remember(onShare, sf) { FileCallbackAction(onShare, sf, 4) }
        val secondaryClickAction = remember(onClick, sf) { FileCallbackAction(onClick, sf, 5) }
        val openAction = remember(onOpen, sf) { FileOpenAction(onOpen, sf, 0) }
        val doneAction = remember(onDone, sf) { FileDoneAction(onDone, sf, 0) }
        val resultAction = remember(onAction, sf) { FileResultAction(onAction, sf, 0) }
        val longPressAction = remember(onLongPress, sf) { FileLongPressAction(onLongPress, sf, 0) }
        val toggleAction = remember(onToggle, sf) { ScannedItemAction(onToggle, sf, 0) }
        val closeAction = remember(onClose, sf) { ScannedFileAction(onClose, sf, 0) }
        // The two false arguments are the same for every row, and pageCount is simply the size of
        // pages.
        drawFileItem(
            sf, index, pageCount, false, false, isFav,
            selectAction, clickAction, retryAction, deleteAction, editAction, shareAction, secondaryClickAction,
            openAction, doneAction, resultAction, longPressAction, toggleAction, closeAction
        )
    }
}
