/*
 * Acts as the callback that applies a text edit to one PDF edit target. It takes the new text,
 * size, colour, font and weight, builds the matching edit type, and hands it to applyPdfEdit along
 * with the pending session and edit version counter.
 */
package app.scan.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.solvinia.optimizer.data.model.FontKind
import com.solvinia.optimizer.data.model.PdfEditSession
import com.solvinia.optimizer.data.model.ReplaceLineEdit
import com.solvinia.optimizer.data.model.TextEdit

class TextLineEditHandler(
    val line: TextEditTarget,
    val nextId: MutableIntState,
    val pendingEdits: PdfEditSession,
    val editVersion: MutableIntState,
    val selected: MutableState<Any?>,
) : (String, Float, Int, FontKind, Boolean) -> Unit {
    override fun invoke(
        text: String,
        size: Float,
        color: Int,
        font: FontKind,
        bold: Boolean,
    ) {
        when (line) {
            is PdfLineHighlight -> {
                // The edit id is read from nextId's current value. The replaced line is copied
                // with the new size, font and bold values while its other fields and background
                // are kept.
                val id = nextId.intValue
                applyPdfEdit(
                    pendingEdits,
                    editVersion,
                    ReplaceLineEdit(id, line.line.copy(fontSize = size, font = font, bold = bold), text, color, line.background),
                )
            }
            is TextMetrics -> {
                // A free text edit is placed at the target's baseline and x position.
                val id = nextId.intValue
                applyPdfEdit(
                    pendingEdits,
                    editVersion,
                    TextEdit(id, line.baseline, line.x, text, size, color, font, bold),
                )
            }
        }
        // The selection is cleared after either branch, which closes the edit target.
        selected.value = null
    }
};
