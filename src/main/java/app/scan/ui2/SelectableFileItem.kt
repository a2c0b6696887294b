/*
 * Renders one selectable row of a file list for a given index. Tapping adds or removes the file's
 * id in the shared selectedIds set. Long-pressing puts the file into previewFile. The
 * toggle-select control forwards the file to onToggle.
 */
package app.scan.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.scan.ui.FileListItem
import com.solvinia.optimizer.data.model.ScannedFile

class SelectableFileItem(
    val files: List<ScannedFile>,
    val onToggle: (ScannedFile, Boolean) -> Unit,
    val selectedIds: MutableState<Set<String>>,
    val previewFile: MutableState<ScannedFile?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index must be within 0 until files.size, or this throws.
        val file = files[index]
        val selected = file.id in selectedIds.value
        FileListItem(
            file = file,
            isSelectable = true,
            isSelected = selected,
            onClick = {
                selectedIds.value =
                    if (file.id in selectedIds.value) selectedIds.value - file.id else selectedIds.value + file.id
            },
            onLongPress = { previewFile.value = file },
            onToggleSelect = { onToggle(file, true) },
        )
    }
}
