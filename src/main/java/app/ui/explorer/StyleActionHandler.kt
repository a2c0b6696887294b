/*
 * Turns a three-argument callback into a confirmation prompt chosen by kind, each branch reading
 * the arguments as different types.
 */
package app.ui.explorer

import app.storage2.StorageViewModel
import app.storage2.SaveDocumentAction
import app.storage2.saveNumberedFile
import com.solvinia.optimizer.data.model.PageRef
import com.solvinia.optimizer.data.model.NumberPosition
import com.solvinia.optimizer.data.model.NumberStyle

internal class StyleActionHandler(
    private val kind: Int,
    private val viewModel: StorageViewModel,
    private val source: String
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?) {
        // Kind 0 uses the arguments in order. Any other kind reads p2 as a String and passes it
        // before p0 and p1, which are read as lists.
        when (kind) {
            0 -> viewModel.showConfirmation { saveNumberedFile(viewModel, source, p0 as NumberStyle, p1 as NumberPosition, p2 as Boolean) }
            else -> viewModel.showConfirmation { SaveDocumentAction(viewModel, source, p2 as String, p0 as List<String>, p1 as List<PageRef>).execute() }
        }
    }
}
