/*
 * Turns a one-argument callback into a confirmation prompt: kind 0 or 1 picks a branch, any other
 * value the last, and p0 is cast to that branch's type.
 */
package app.ui.explorer

import app.storage.ImageItem
import app.storage2.StorageViewModel
import app.storage2.folderPhotoCounter
import app.storage2.lightCompressionEstimate
import app.storage2.passwordProtectedSave

internal class ItemActionHandler(
    private val kind: Int,
    private val viewModel: StorageViewModel,
    private val source: String
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (kind) {
            // Each branch calls its function at once, when invoke runs, and passes the result to
            // showConfirmation; a null or wrongly typed p0 makes the cast throw.
            0 -> viewModel.showConfirmation(lightCompressionEstimate(viewModel, source, p0 as ImageItem))
            1 -> viewModel.showConfirmation(folderPhotoCounter(viewModel, null, source, p0 as List<String>))
            else -> viewModel.showConfirmation(passwordProtectedSave(viewModel, source, p0 as String))
        }
    }
}
