/*
 * Switches the photo area of the FOLDERS tab between the photo editor and the gallery, using two
 * remembered values: the photo being edited and the photos picked for a PDF. The gallery's
 * callbacks set these values or forward to the view model. Each recomposition reads them to decide
 * what to show.
 */
package app.explorer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.scan.ui2.PhotoEditorScreen
import app.scan.ui2.PhotoGalleryComponents
import app.storage2.ActiveTool
import app.storage2.SolviNiaUiState
import app.storage2.StorageViewModel
import app.ui.explorer.EditorActionHandler
import com.solvinia.optimizer.data.model.ScannedFile

/** The photos of the FOLDERS tab: the gallery, or the editor of the photo being edited. */
@Composable
fun PhotosBody(
    viewModel: StorageViewModel,
    state: SolviNiaUiState,
    onOpenAnyFile: (String, String) -> Unit,
    onShareFiles: (List<String>, String) -> Unit,
    onAskGeminiFile: (String, String, String) -> Unit,
    onClose: () -> Unit,
) {
    val editing = remember { mutableStateOf<ScannedFile?>(null) }
    val pdfPhotos = remember { mutableStateOf<List<ScannedFile>>(emptyList()) }
    // A non-empty list opens the PDF dialog. Confirm hands the photos and the dialog's result to
    // EditorActionHandler kind 3. Both confirm and dismiss empty the list, which closes the
    // dialog.
    if (pdfPhotos.value.isNotEmpty()) CreatePdfDialog(pdfPhotos.value.size, { pdfPhotos.value = emptyList() }) {
        EditorActionHandler(viewModel, 3)(pdfPhotos.value, it)
        pdfPhotos.value = emptyList()
    }
    val photo = editing.value
    // While a photo is being edited the gallery is not composed. Saving stores the copy next to
    // the original and closes the editor, and closing without saving only clears the photo.
    if (photo != null) {
        PhotoEditorScreen(photo, { editing.value = null }, { original, copy ->
            viewModel.savePhotoCopy(copy, original)
            editing.value = null
        }, { viewModel.showMessage(it) })
        return
    }
    PhotoGalleryComponents.PhotoGalleryScreen(
        state, onClose, { viewModel.rescanStorage() }, { viewModel.openTool(ActiveTool.SWIPE_CLEANER) },
        { viewModel.openTool(ActiveTool.PHOTO_AI) }, { viewModel.indexPhotos(it) }, { viewModel.openTool(ActiveTool.SAFE_TRASH) },
        onOpenAnyFile, { viewModel.trashFiles(it, "Fotos") {} }, { viewModel.toggleFavorite(it) }, { viewModel.setStripExifOnShare(it) }, { viewModel.setAutoNightlyAiIndex(it) }, onShareFiles,
        { editing.value = it }, { viewModel.queueForVault(it) }, { paths, dest -> viewModel.moveFiles(dest, paths) },
        onAskGeminiFile, { path, name -> viewModel.renameFile(path, name) }, { pdfPhotos.value = it },
        { paths, dest -> viewModel.copyFiles(dest, paths) }, { viewModel.showMessage(it) },
        { onClose(); viewModel.openFolderInExplorer(it) },
    )
}
