package app.storage2

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CopyToUsbTask(
    private val viewModel: MainViewModel,
    private val sourceUri: String,
    private val targetFolders: List<Any>,
) {
    // Copia los archivos al USB-OTG y muestra el resultado.
    suspend fun run() {
        val uri = Uri.parse(sourceUri)
        // The copy runs on the IO dispatcher; the message below reports the count it returns.
        val count = withContext(Dispatchers.IO) {
            viewModel.directTransport.copyToOtg(uri, targetFolders)
        }
        viewModel.showMessage("USB-OTG: $count archivo(s) copiados a Nubrio_OTG_Backup")
    }
}

/** The OTG copy of EditorActionRunner 17: [files] (the largest ones) into the picked tree. */
internal suspend fun copyPendingToOtgCore(viewModel: StorageViewModel, tree: String, files: List<Any>) = CopyToUsbTask(viewModel, tree, files).run()
