/*
 * Draws one card of the scanned-file list for the file at `index` in `files`. It works out whether
 * that file is media, selected or a favorite, then builds one remembered action object for each
 * card callback from that callback and the file. It passes the file, its position, the filtered
 * list size, these flags and all the actions to `FileCardUtils.drawFileItem`. The only state it
 * reads is `selectedPaths` and `state.favoritePaths`, and it matches both by path.
 */
package app.scan.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.explorer.FileCardUtils
import app.scan.ui.SelectionUpdater
import app.scan.ui.FileCallbackAction
import app.storage2.SolviNiaUiState
import app.ui.explorer.PickerActionLambda
import app.ui.explorer.ShareActionLambda
import app.ui.explorer.ResultForwarder
import app.ui.explorer.FileInfoForwarder
import app.scan.ui.FileScreenKt
import com.solvinia.optimizer.data.model.ScannedFile

/**
 * Renders one row of the scanned-file list, wiring each card action to the given file.
 */
class GalleryItemContent(
    private val files: List<ScannedFile>,
    private val selectedPaths: Set<String>,
    private val state: SolviNiaUiState,
    private val filteredFiles: List<ScannedFile>,
    private val selectionMode: Boolean,
    private val onItemClick: SelectionUpdater,
    private val onOpen: PickerActionLambda,
    private val onSelect: (ScannedFile, Boolean) -> Unit,
    private val onLongPress: SelectionUpdater,
    private val onFavorite: ShareActionLambda,
    private val onShare: FileInfoForwarder,
    private val onDelete: (ScannedFile) -> Unit,
    private val onMove: (ScannedFile) -> Unit,
    private val onRename: ResultForwarder,
    private val onInfo: PickerActionLambda,
    private val onTag: ResultForwarder,
    private val onPreview: PickerActionLambda,
    private val onRotate: PickerActionLambda,
    private val onCopy: ShareActionLambda
) {
    @Composable
    operator fun invoke(scope: Any, index: Int, composer: Any, changed: Int) {
        // `index` must lie inside `files`, or the lookup throws; the total passed on below comes
        // from `filteredFiles`, not from this list.
        val file = files[index]
        // Any one of the four type checks is enough to count the file as media. The result goes
        // into the click action and is one of its remember keys, so a change of type rebuilds the
        // action.
        val isMedia = FileScreenKt.isVideoFile(file) || FileScreenKt.isImageFile(file) ||
                FileScreenKt.isAudioFile(file) || FileScreenKt.isTextFile(file)
        // Selection and favorites are both keyed by path string, so two entries with the same path
        // show the same selected and favorite state.
        val isSelected = selectedPaths.contains(file.path)
        val isFavorite = state.favoritePaths.contains(file.path)
        // For example, if the filter leaves 12 files, every card gets 12 here together with its
        // own index.
        val listSize = filteredFiles.size

        // `remember` keeps the same action object across recompositions until any listed key
        // differs. Keying on `selectionMode` makes a mode switch rebuild the click handler.
        val onFileClick = remember(selectionMode, onItemClick, file, isMedia, onOpen, onSelect) {
            FileOpenAction(selectionMode, onItemClick, file, isMedia, onOpen, onSelect)
        }

        // Both the long-press and the plain-click callbacks go in, so this action stays current
        // whenever either callback or the mode changes.
        val onFileLongClick = remember(selectionMode, onLongPress, onItemClick, file) {
            FileSelectAction(selectionMode, onLongPress, onItemClick, file, 1)
        }

        val onToggleSelection = remember(onSelect, file) {
            FileCleanupAction(onSelect, file, 7)
        }

        val onToggleFavorite = remember(onFavorite, file) {
            FileCallbackTaskA(onFavorite, file, 1)
        }

        val onFileShare = remember(onShare, file) {
            FileCallbackTaskB(onShare, file, 1)
        }

        // The same `FileCallbackAction` type serves both delete and move. Only the callback and
        // the trailing integer differ between the two.
        val onFileDelete = remember(onDelete, file) {
            FileCallbackAction(onDelete, file, 6)
        }

        val onFileMove = remember(onMove, file) {
            FileCallbackAction(onMove, file, 7)
        }

        val onFileRename = remember(onRename, file) {
            FileCallbackTaskC(onRename, file, 1)
        }

        val onFileInfo = remember(onInfo, file) {
            FileCallbackTaskD(onInfo, file, 1)
        }

        val onFileTag = remember(onTag, file) {
            ExplorerItemAction3(onTag, file, 1)
        }

        val onFilePreview = remember(onPreview, file) {
            ScannedItemAction(onPreview, file, 1)
        }

        val onFileRotate = remember(onRotate, file) {
            ScannedFileAction(onRotate, file, 1)
        }

        val onFileCopy = remember(onCopy, file) {
            FileCopyAction(onCopy, file, 1)
        }

        // The callbacks are passed by position, so this order must match `drawFileItem`'s
        // parameter order, or actions end up on the wrong buttons.
        FileCardUtils.drawFileItem(
            file, index, listSize, isSelected, selectionMode, isFavorite,
            onFileClick, onFileLongClick, onToggleSelection, onToggleFavorite,
            onFileShare, onFileDelete, onFileMove, onFileRename, onFileInfo,
            onFileTag, onFilePreview, onFileRotate, onFileCopy
        )
    }
}
