/*
 * Turns one picked value into a state update and, in most cases, a call to the wrapped callback.
 * An integer kind fixed at construction decides which argument type is expected and what value is
 * written to the state.
 */
package app.scan.ui

import com.solvinia.optimizer.data.model.CropBounds
import com.solvinia.optimizer.data.model.DateFilterSpec
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.ScanEditorTool
import com.solvinia.optimizer.data.model.ScannedFile
import androidx.compose.runtime.MutableState

/** Callbacks that update [state] and forward the picked value; [kind] selects which one. */
internal class EditorCallbacks(
    private val callback: (Any?) -> Unit,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Kinds above 3 use the file branch, and an argument of the wrong type fails its cast.
        when (kind) {
            0 -> {
                val spec = p1 as DateFilterSpec
                state.value = false
                callback(spec)
            }

            1 -> {
                val bounds = p1 as CropBounds
                // Only in this branch does the callback run before the state changes.
                callback(bounds)
                state.value = ScanEditorTool.VIEW
            }

            2 -> {
                val name = p1 as String
                state.value = false
                callback(name)
            }

            3 -> {
                val pickedFolders = p1 as List<ExplorerItem>
                if (pickedFolders.isEmpty()) {
                    callback(pickedFolders)
                } else {
                    // Any directory among the items is kept in the state instead of being forwarded
                    val iterator = pickedFolders.iterator()
                    // For [file, folder] the loop stops at the folder and the list goes to the
                    // state; with no directory in the list it forwards the list and returns.
                    do {
                        if (!iterator.hasNext()) {
                            callback(pickedFolders)
                            return
                        }
                    } while ((iterator.next() as ExplorerItem).isDirectory == false)
                    state.value = pickedFolders
                }
            }

            else -> {
                val file = p1 as ScannedFile
                state.value = null
                // The file is forwarded wrapped in a one-element list.
                val files = listOf(file)
                callback(files)
            }
        }
    }
}
