/*
 * Renders one row of a lazy file list from a list of PdfEntry: the entry at the given index is
 * shown as its name over its parent folder's name. Tapping the row passes that entry to
 * onFileClick, together with the selection, marking, expansion, delete, size and flag states. The
 * class holds no state of its own. All the mutable holders belong to the caller and are passed
 * through unchanged, so a change made on click is seen by every composable that reads the same
 * holders.
 */
package app.scan.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.PdfEntry
import app.util.ColorPalette
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Item renderer for the file list: clickable row with the file name and its parent folder name. */
class FileListItem(
    private val files: List<PdfEntry>,
    private val coroutineScope: CoroutineScope,
    private val selectedPaths: SnapshotStateList<String>,
    private val markedPaths: SnapshotStateList<String>,
    private val selectedPath: MutableState<String?>,
    private val expandedState: MutableState<Boolean>,
    private val deleteState: MutableState<Boolean>,
    private val sizeState: MutableState<Long>,
    private val flagState: MutableState<Boolean>
) {
    /**
     * Called from a lazy list's item content with the row's position. The index must be a valid
     * position in files, or the lookup throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val file = files[index]
        Column(
            Modifier
                .fillMaxWidth()
                .clickable {
                    // Each row's lambda captures its own entry, so a click acts on that file only.
                    // The state holders are the same shared instances for every row.
                    onFileClick(
                        coroutineScope,
                        sizeState,
                        file,
                        flagState,
                        selectedPaths,
                        markedPaths,
                        selectedPath,
                        expandedState,
                        deleteState
                    )
                }
                .padding(vertical = 8.dp)
        ) {
            // Long names are cut to a single line ending in an ellipsis.
            Text(
                file.name,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Only the last segment of the parent is shown, e.g. /sdcard/Download/a.pdf gives
            // Download. A path with no parent gives null, and orEmpty turns it into an empty line.
            Text(
                File(file.path).parentFile?.name.orEmpty(),
                color = ColorPalette.muted,
                fontSize = 11.sp
            )
        }
    }
}
