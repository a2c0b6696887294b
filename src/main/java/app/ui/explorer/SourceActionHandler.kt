/*
 * Maps a no-argument callback onto an action on source, chosen by kind.
 */
package app.ui.explorer

import app.storage2.StorageViewModel
import app.storage2.CopyFileRunner
import app.storage2.UnkeyedFileLoader

internal class SourceActionHandler(
    private val kind: Int,
    private val viewModel: StorageViewModel,
    private val source: String
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 0 opens the PDF directly; the other kinds first go through showConfirmation.
            0 -> viewModel.openPdf(source)
            1 -> viewModel.showConfirmation { CopyFileRunner(viewModel, source).execute() }
            else -> viewModel.showConfirmation { UnkeyedFileLoader(viewModel, source)() }
        }
    }
}
