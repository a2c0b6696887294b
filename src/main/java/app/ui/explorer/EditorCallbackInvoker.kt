/*
 * Dispatches a two-argument callback by kind over an untyped target. Kind 0 builds a PDF file
 * prompt and passes it with p1 to a three-argument function target. Kind 1 stores a pointer
 * position in a MutableState<Offset>. Any other kind returns a string key built from a
 * StorageLocation and a ScannedFile. Every cast is unchecked, so arguments that do not match the
 * kind throw ClassCastException.
 */
package app.ui.explorer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import app.explorer.buildFilePrompt
import app.scan.ui2.penColors
import app.scan.ui2.StorageLocation
import com.solvinia.optimizer.data.model.ScannedFile

class EditorCallbackInvoker(
    val target: Any,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                // p2 is the base name and ".pdf" is appended, so "scan1" becomes "scan1.pdf".
                val prompt = buildFilePrompt(
                    fileName = "${p2 as String}.pdf",
                    mimeType = "application/pdf"
                )
                @Suppress("UNCHECKED_CAST")
                val onFileReady = target as (Any?, Any?, Any?) -> Any?
                onFileReady.invoke(
                    p1 as String,
                    "application/pdf",
                    prompt
                )
                Unit
            }

            1 -> {
                val change = p1 as PointerInputChange
                val hitTest = p2 as Offset
                penColors
                @Suppress("UNCHECKED_CAST")
                val positionState = target as MutableState<Offset>
                // Only the change's position is stored in the state.
                positionState.value = change.position
                Unit
            }

            else -> {
                val index = p1 as Int
                val display = p2 as ScannedFile
                "rec_${(target as StorageLocation).name}_${display.id}_${display.path.hashCode()}"
            }
        }
    }
}
