package app.ui.explorer

import app.storage2.StorageViewModel
import app.storage2.copyFileRunner
import app.storage2.unkeyedFileLoader

internal class SourceActionHandler(
    private val kind: Int,
    private val viewModel: StorageViewModel,
    private val source: String
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Opens the preview at once. The other kinds wait for confirmation first.
            0 -> viewModel.openPdfPreview(source)
            1 -> viewModel.showConfirmation(copyFileRunner(viewModel, null, source))
            else -> viewModel.showConfirmation(unkeyedFileLoader(viewModel, null, source))
        }
    }
}
