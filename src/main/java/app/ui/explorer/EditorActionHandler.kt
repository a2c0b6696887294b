/*
 * Routes editor and explorer callbacks to StorageViewModel through one two-argument callable whose
 * branch is fixed by kind. Each branch casts the two untyped arguments to the types it needs, then
 * either changes uiState through update, calls a view model method, or launches a job in
 * viewModelScope. The launched jobs run on their own, so invoke returns before they finish. Every
 * branch returns Unit except the fallback, which returns the filtered image from scanRenderer.
 */
package app.ui.explorer

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.storage.ClientFactory
import app.storage.FileNames
import app.storage.PdfEntry
import app.storage.PdfSession
import app.storage2.copyItemsCoroutine
import app.storage2.DeepOcrJob
import app.storage2.ExportPdfJob
import app.storage2.renameItem
import app.storage2.renamePdf
import app.storage2.savePhotoCopyTask
import app.storage2.StorageViewModel
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.PdfEditSession
import com.solvinia.optimizer.data.model.PhotoPageSize
import com.solvinia.optimizer.data.model.ScanFilterMode
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SmartFolderDestination
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

/**
 * Kind is set once per instance, and the caller must pass arguments of the types its branch casts
 * to, or invoke throws ClassCastException. Kinds 1 and 5 run the same move call.
 */
class EditorActionHandler(val viewModel: StorageViewModel, val kind: Int) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val session = p1 as PdfSession
                val editedSession = p2 as PdfEditSession
                // While a PDF edit save is already marked in progress, a second request is dropped
                // rather than queued.
                if (!viewModel.uiState.value.isSavingPdfEdit) {
                    viewModel.savePdfEdits(editedSession)
                }
                return Unit
            }
            1 -> {
                val ids = p1 as List<String>
                val folderId = p2 as String
                viewModel.moveFiles(folderId, ids)
                return Unit
            }
            2 -> {
                val file = p1 as ScannedFile
                val output = p2 as File
                viewModel.viewModelScope.launch { viewModel.savePhotoCopyTask(output, file) }
                return Unit
            }
            3 -> {
                val pages = p1 as List<ScannedFile>
                val pageSize = p2 as PhotoPageSize
                val imagePaths = pages.map { it.path }
                val uiState = viewModel.uiState
                // Ignore the request while another editor action is still running
                if (!uiState.value.isExportingPdf) {
                    // The flag is set before the job is launched, so a repeated tap that arrives
                    // before the coroutine starts already sees isExportingPdf true. The job gets a
                    // new ArrayList copy of the pages.
                    uiState.update { old ->
                        old.copy(isExportingPdf = true, snackbarMessage = "Creando PDF…")
                    }
                    viewModel.viewModelScope.launch { ExportPdfJob(viewModel, ArrayList(pages), pageSize).run() }
                }
                return Unit
            }
            4 -> {
                val item = p1 as ExplorerItem
                val newName = p2 as String
                val cleaned = newName.trim()
                // A name that trims to blank, or equals the current name exactly (case-sensitive),
                // is ignored without any message.
                if (!cleaned.isBlank() && cleaned != item.name) {
                    viewModel.viewModelScope.launch { renameItem(viewModel, item, cleaned) }
                }
                return Unit
            }
            5 -> {
                val ids = p1 as List<String>
                val folderId = p2 as String
                viewModel.moveFiles(folderId, ids)
                return Unit
            }
            6 -> {
                val ids = p1 as List<String>
                val folderId = p2 as String
                // An empty selection launches no copy job.
                if (ids.isNotEmpty()) {
                    viewModel.viewModelScope.launch { copyItemsCoroutine(viewModel, ids, folderId) }
                }
                return Unit
            }
            7 -> {
                val uris = p1 as List<Uri>
                val folderId = p2 as String
                // Kinds 7, 11 and 13 all pass the first argument, the string and the same
                // ClientFactory callback to trashFiles.
                viewModel.trashFiles(p1 as List<ScannedFile>, folderId) { ClientFactory(4)() }
                return Unit
            }
            8 -> {
                val fileId = p1 as String
                val destination = p2 as SmartFolderDestination
                // Only the suggestion whose file id matches is replaced, with the chosen folder
                // and a manual-override reason. All others keep their order and content.
                viewModel.uiState.update { old ->
                    val suggestions = old.imageSuggestions.map { suggestion ->
                        if (suggestion.file.id == fileId) {
                            suggestion.copy(
                                suggestedFolder = destination,
                                reason = "Destino ajustado manualmente por ti"
                            )
                        } else {
                            suggestion
                        }
                    }
                    old.copy(imageSuggestions = suggestions)
                }
                return Unit
            }
            9 -> {
                val item = p1 as PdfEntry
                val requestedName = p2 as String
                val originalName = item.name
                val cleaned = requestedName.trim()
                // Only the final extension is removed. "  Factura.PDF " trims to "Factura.PDF" and
                // matches ".pdf" ignoring case, giving base "Factura". "a.b.pdf" gives "a.b".
                val base = if (cleaned.endsWith(".pdf", ignoreCase = true)) cleaned.substringBeforeLast('.').trim() else cleaned
                // Characters matched by FileNames.ILLEGAL become "_". Trailing dots are then
                // removed so the added extension does not follow a dot. For example, "notas."
                // becomes "notas.pdf", and a base made only of dots becomes empty, so finalName is
                // null.
                val safeBase = FileNames.ILLEGAL.replace(base, "_").trim().trimEnd('.')
                val finalName = if (safeBase.length > 0) safeBase + ".pdf" else null
                // Both the empty case and the unchanged case show the same prompt, and no rename
                // is launched.
                if (finalName == null || finalName == originalName) {
                    viewModel.showMessage("Escribe un nombre distinto.")
                } else {
                    viewModel.viewModelScope.launch { renamePdf(viewModel, item, finalName) }
                }
                return Unit
            }
            10 -> {
                val requestedName = p1 as String
                val destinationId = p2 as String
                val pages = viewModel.uiState.value.pendingScanPages
                // The export reads pending pages and the DNI mode from the current state, not from
                // the arguments. It only runs when at least one page is waiting.
                if (pages.isEmpty()) {
                    viewModel.showMessage("Primero escanea o importa al menos una página.")
                } else {
                    viewModel.exportScanPdf(requestedName, viewModel.uiState.value.scanDniMode)
                }
                return Unit
            }
            11 -> {
                val uris = p1 as List<Uri>
                val destinationId = p2 as String
                viewModel.trashFiles(p1 as List<ScannedFile>, destinationId) { ClientFactory(4)() }
                return Unit
            }
            12 -> {
                val id = p1 as String
                val value = p2 as Boolean
                val uiState = viewModel.uiState
                // The new list is built from the current value outside update and then written to
                // preferences, vaultManager and uiState in that order. All three therefore receive
                // the same list instance.
                val rules = uiState.value.autoRules.map { rule ->
                    if (rule.id == id) {
                        rule.copy(
                            enabled = value,
                            lastRunSummary = if (value) "Programada con WorkManager" else "Desactivada"
                        )
                    } else {
                        rule
                    }
                }
                viewModel.preferences.saveAutoCleanRules(rules)
                viewModel.vaultManager.updateRules(rules = rules)
                uiState.update { old ->
                    old.copy(
                        autoRules = rules,
                        snackbarMessage = if (value) "Regla automática activada" else "Regla desactivada"
                    )
                }
                return Unit
            }
            13 -> {
                val uris = p1 as List<Uri>
                val value2 = p2 as String
                viewModel.trashFiles(p1 as List<ScannedFile>, value2) { ClientFactory(4)() }
                return Unit
            }
            14 -> {
                val id2 = p1 as String
                val value3 = p2 as Boolean
                val uiState = viewModel.uiState
                // Only the matching rule's enabled flag changes. After the list is saved and
                // published, a DeepOcrJob is launched with false.
                val rules2 = uiState.value.customFolderRules.map { rule ->
                    if (rule.id == id2) rule.copy(enabled = value3) else rule
                }
                viewModel.preferences.saveCustomFolderRules(ArrayList(rules2))
                uiState.update { old -> old.copy(customFolderRules = rules2) }
                viewModel.viewModelScope.launch { DeepOcrJob(viewModel, false)() }
                return Unit
            }
            15 -> {
                val command = p1 as String
                val buildStatus = p2 as String
                // Both strings are stored in linkStatus as the last client name and last sync
                // message; other state is left as it was.
                viewModel.uiState.update { old ->
                    old.copy(linkStatus = old.linkStatus.copy(lastClientName = command, lastSyncMessage = buildStatus))
                }
                return Unit
            }
            else -> {
                // Any kind above 15 lands here and returns the filtered bitmap from
                // scanRenderer.applyFilter for the given mode.
                val bitmap = p1 as Bitmap
                val mode = p2 as ScanFilterMode
                return viewModel.scanRenderer.applyFilter(bitmap, mode)
            }
        }
    }
}
