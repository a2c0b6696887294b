/*
 * Installs a tap detector only while the TEXT tool is selected, and each tap goes to an
 * ActionLambda holding pageLayout and the text offsets. Any other tool returns at once, and the
 * tool is checked only when run starts.
 */
package app.scan.ui2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.storage.ActionLambda
import com.solvinia.optimizer.data.model.ScanEditorTool

class TextToolRunner(
    private val selectedTool: MutableState<ScanEditorTool>,
    private val pageLayout: MutableState<Any?>,
    private val textOffsetX: MutableFloatState,
    private val textOffsetY: MutableFloatState
) {
    suspend fun run(scope: PointerInputScope) {
        if (selectedTool.value == ScanEditorTool.TEXT) {
            scope.detectTapGestures(onTap = ActionLambda(pageLayout, textOffsetX, textOffsetY, 7))
        }
    }
}
