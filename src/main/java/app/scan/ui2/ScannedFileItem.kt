/*
 * Renders one scanned file row. It looks up the file's semantic labels by path and binds each
 * action handler to this file. It then passes the labels and the bound no-argument callbacks to
 * Scannable.
 */
package app.scan.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.storage.PhotoSemanticEntry
import com.solvinia.optimizer.data.model.ScannedFile

internal data class ScannedFileItem(
    private val itemsByPath: Map<String, PhotoSemanticEntry>,
    private val file: ScannedFile,
    private val onPreview: (ScannedFile) -> Unit,
    private val onOpen: (ScannedFile) -> Unit,
    private val onDelete: (ScannedFile) -> Unit,
    private val onShare: (ScannedFile) -> Unit,
    private val onRename: (ScannedFile) -> Unit,
    private val onMove: (ScannedFile) -> Unit,
    private val onInfo: (ScannedFile) -> Unit
) {
    @Composable
    fun content() {
        // A file with no entry in itemsByPath, or whose entry has no labels, gets an empty list.
        val labels = itemsByPath[file.path]?.labels.orEmpty()

        // Remember per-file callbacks keyed on the handler and the file
        val onPreviewStable = remember(file, onPreview) { { onPreview(file) } }
        val onOpenStable = remember(file, onOpen) { { onOpen(file) } }
        val onDeleteStable = remember(file, onDelete) { { onDelete(file) } }
        val onShareStable = remember(file, onShare) { { onShare(file) } }
        val onRenameStable = remember(file, onRename) { { onRename(file) } }
        val onMoveStable = remember(file, onMove) { { onMove(file) } }
        val onInfoStable = remember(file, onInfo) { { onInfo(file) } }

        Scannable(
            labels,
            onPreviewStable,
            onOpenStable,
            onDeleteStable,
            onShareStable,
            onRenameStable,
            onMoveStable,
            onInfoStable
        )
    }
}
