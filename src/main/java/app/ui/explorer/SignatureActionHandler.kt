/*
 * Turns a two-argument callback into a confirmation prompt chosen by kind, casting both arguments
 * to the types the chosen branch needs.
 */
package app.ui.explorer

import app.storage.SignaturePlacement
import app.storage2.StorageViewModel
import app.storage2.createPdfsCoroutine
import app.storage2.FileSaveJob
import com.solvinia.optimizer.data.model.PageRef
import app.storage2.signBitmapCoroutine

internal class SignatureActionHandler(
    private val kind: Int,
    private val viewModel: StorageViewModel,
    private val source: String
) : (Any?, Any?) -> Unit {
    override fun invoke(Bitmap: Any?, signature: Any?) {
        // Every branch wraps its work in a lambda, so nothing runs until showConfirmation calls
        // it. In the last branch the second argument is passed first and the first argument last.
        when (kind) {
            0 -> viewModel.showConfirmation { signBitmapCoroutine(viewModel, source, Bitmap as android.graphics.Bitmap, signature as SignaturePlacement) }
            // FileSaveJob is built and invoked inside the lambda, so it is built only when the
            // lambda runs.
            1 -> viewModel.showConfirmation { FileSaveJob(viewModel, source, Bitmap as Map<String, String>, signature as Boolean)() }
            else -> viewModel.showConfirmation { createPdfsCoroutine(signature as List<PageRef>, viewModel, source, Bitmap as List<String>) }
        }
    }
}
