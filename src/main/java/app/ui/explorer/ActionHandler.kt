package app.ui.explorer

import androidx.lifecycle.viewModelScope
import app.storage.FolderNameRules
import app.storage2.createFolderCoroutine
import app.storage.PdfEntry
import app.storage2.ActionMode
import app.storage2.restoreFilesCoroutine
import app.storage2.restoreTrashEntryCoroutine
import app.storage2.DeleteTrashEntryAction
import app.storage2.EmptyTrashAction
import app.storage2.FolderOptimizeJob
import app.storage2.PdfMergeJob
import app.storage2.QuarantineFindingJob
import app.storage2.removeEmptyFolders
import java.io.File
import app.storage2.unlockVault

import app.storage2.StorageViewModel


import com.solvinia.optimizer.data.model.CropBounds
import com.solvinia.optimizer.data.model.DirectTransportMode
import com.solvinia.optimizer.data.model.ExplorerSortMode
import com.solvinia.optimizer.data.model.FolderSummary
import com.solvinia.optimizer.data.model.ImageClassificationSuggestion
import com.solvinia.optimizer.data.model.InkStroke
import com.solvinia.optimizer.data.model.ScanFilterMode
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SecurityFinding
import com.solvinia.optimizer.data.model.StorageCategory
import com.solvinia.optimizer.data.model.TrashEntry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Forwards a UI callback to the storage view model; [caseIndex] selects which action runs.
 */
class ActionHandler(private val viewModel: StorageViewModel, private val caseIndex: Int) : Function1<Any, Any> {
    /**
     * Each branch casts arg to the type its case expects, so a handler built with one index and
     * fed another type throws ClassCastException; the suppression covers the unchecked List casts,
     * which check only the outer type. Every branch returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any): Any {
        // caseIndex is fixed at construction, so one instance always runs the same branch; indices
        // 0 to 28 are matched explicitly and any other value, including negatives, falls to the
        // inactivity-timeout branch at the end.
        when (caseIndex) {
            0 -> {
                val uri = arg as String
                viewModel.toggleFavorite(uri)
                return Unit
            }
            1 -> {
                val entry = arg as TrashEntry
                // Restoring runs as a suspend call in viewModelScope, so invoke returns before the
                // entry is actually restored and the work is cancelled with the view model.
                viewModel.viewModelScope.launch { viewModel.restoreTrashEntryCoroutine(entry) }
                return Unit
            }
            2 -> {
                val path = arg as String
                viewModel.importFile(path)
                return Unit
            }
            3 -> {
                val files = arg as List<ScannedFile>
                // Only each ScannedFile's path is used; it is wrapped as a File before queueing.
                viewModel.queueForVault(files.map { File(it.path) })
                return Unit
            }
            4 -> {
                val mode = arg as ExplorerSortMode
                // The sort mode is written to uiState first so that persistState, called next,
                // saves the new value.
                viewModel.uiState.update { it.copy(explorerSortMode = mode) }
                viewModel.persistState()
                return Unit
            }
            5 -> {
                val suggestions = arg as List<ImageClassificationSuggestion>
                // Suggestions already marked applied are dropped, and applySuggestions is skipped
                // entirely when none remain.
                val pending = suggestions.filter { !it.applied }
                if (pending.isNotEmpty()) {
                    viewModel.applySuggestions(pending)
                }
                return Unit
            }
            6 -> {
                val summary = arg as FolderSummary
                // Exactly one action runs per call, in priority order: cache-junk files are
                // trashed if any exist; otherwise image files start an optimize job; otherwise
                // only a message is shown.
                val cacheFiles = summary.files.filter { it.category == StorageCategory.CACHE_JUNK }
                if (cacheFiles.isNotEmpty()) {
                    viewModel.trashFiles(cacheFiles, "Basura de ${summary.displayName}") {}
                } else {
                    val photos = summary.files.filter { it.mimeType.startsWith("image/") }
                    if (photos.isNotEmpty()) {
                        // The photo list is copied into a new ArrayList, so the job gets its own
                        // list, and the job object is invoked as a function inside the launched
                        // coroutine.
                        viewModel.viewModelScope.launch { FolderOptimizeJob(ArrayList(photos), viewModel, summary)() }
                    } else {
                        viewModel.showMessage("Carpeta ${summary.displayName} analizada (${summary.fileCount} archivos). Usa 'PC / Pro' para respaldarla.")
                    }
                }
                return Unit
            }
            7 -> {
                val list = arg as List<PdfEntry>
                if (list.isNotEmpty()) {
                    // Each PdfEntry is turned into a DOCUMENTS ScannedFile, with an id built from
                    // the path's hashCode, so trashFiles can handle it like any scanned file.
                    val scannedPdfs = list.map { entry ->
                        ScannedFile(
                            id = "pdf_${entry.path.hashCode()}",
                            name = entry.name,
                            path = entry.path,
                            sizeBytes = entry.size,
                            lastModifiedMs = entry.lastModified,
                            mimeType = "application/pdf",
                            category = StorageCategory.DOCUMENTS,
                            sourceTag = entry.areaLabel
                        )
                    }
                    viewModel.trashFiles(scannedPdfs, "PDF") {}
                    val importedPaths = list.map { it.path }.toSet()
                    // After trashing, every library entry whose path was in the argument list is
                    // removed from pdfLibrary; an empty argument list changes nothing.
                    viewModel.uiState.update { it.copy(pdfLibrary = it.pdfLibrary.filter { entry -> entry.path !in importedPaths }) }
                }
                return Unit
            }
            8 -> {
                val selected = arg as List<PdfEntry>
                // Fewer than two PDFs shows a hint; with two or more, a merge starts only if none
                // is already running, and otherwise the call does nothing.
                val message = if (selected.size < 2) "Selecciona al menos 2 PDF para unir." else null
                if (message != null) {
                    viewModel.showMessage(message)
                } else if (!viewModel.uiState.value.isMergingPdf) {
                    viewModel.viewModelScope.launch { PdfMergeJob(viewModel, selected).run() }
                }
                return Unit
            }
            9 -> {
                val uriStr = arg as String
                viewModel.showPdfActions(uriStr)
                return Unit
            }
            10 -> {
                val index = arg as Int
                val st = viewModel.uiState.value
                val drafts = st.pendingScanPages
                // The index must point at an existing draft; for example, with 3 pending pages
                // only 0, 1 and 2 switch the active page and reprocess it, and any other value is
                // ignored.
                if (index >= 0 && index < drafts.size) {
                    viewModel.uiState.update { it.copy(activeScanPageIndex = index) }
                    viewModel.reprocessCurrentPage()
                }
                return Unit
            }
            11 -> {
                val mode = arg as ScanFilterMode
                // The filter is stored before reprocessing, so reprocessCurrentPage works with the
                // new mode.
                viewModel.uiState.update { it.copy(activeScanFilter = mode) }
                viewModel.reprocessCurrentPage()
                return Unit
            }
            12 -> {
                val bounds = arg as CropBounds
                val st = viewModel.uiState.value
                val index = st.activeScanPageIndex
                // Cropping only proceeds when the active index points at an existing draft;
                // cropScanPage receives only the bounds, not the index.
                val draft = st.pendingScanPages.getOrNull(index)
                if (draft != null) {
                    viewModel.cropScanPage(bounds)
                }
                return Unit
            }
            13 -> {
                val ids = arg as List<String>
                if (ids.isNotEmpty()) {
                    // The ids are matched against trashEntries when the coroutine runs; ids with
                    // no matching entry are simply dropped.
                    viewModel.viewModelScope.launch { viewModel.restoreFilesCoroutine(viewModel.uiState.value.trashEntries.filter { it.id in ids }) }
                }
                return Unit
            }
            14 -> {
                val stroke = arg as InkStroke
                // Strokes with no points are discarded before touching state.
                if (stroke.points.isNotEmpty()) {
                    // The index and page list are read from st inside the update lambda rather
                    // than from a value read earlier, because update can rerun the lambda if the
                    // state changed meanwhile.
                    viewModel.uiState.update { st ->
                        val index = st.activeScanPageIndex
                        val drafts = st.pendingScanPages.toMutableList()
                        val page = drafts.getOrNull(index)
                        if (page != null) {
                            drafts[index] = page.copy(strokes = page.strokes + stroke)
                            st.copy(pendingScanPages = drafts)
                        } else {
                            st
                        }
                    }
                }
                return Unit
            }
            15 -> {
                val name = arg as String
                val trimmed = name.trim()
                // The name is trimmed, characters matching strippedChars are removed, and
                // separator matches become underscores; leading and trailing underscores or
                // hyphens are then cut, for example "__notes-" becomes "notes".
                val stripped = FolderNameRules.strippedChars.replace(trimmed, "").trim()
                val folderName = FolderNameRules.separators.replace(stripped, "_")
                    .trim('_', '-')
                    .take(40)
                    .takeIf { !it.isBlank() }
                if (folderName == null) {
                    viewModel.showMessage("Escribe un nombre válido para la carpeta.")
                } else {
                    viewModel.viewModelScope.launch { createFolderCoroutine(viewModel, folderName) }
                }
                return Unit
            }
            16 -> {
                val entry = arg as TrashEntry
                viewModel.viewModelScope.launch { DeleteTrashEntryAction(viewModel, entry).execute() }
                return Unit
            }
            17 -> {
                val message = arg as String
                viewModel.showMessage(message)
                return Unit
            }
            18 -> {
                val entry = arg as TrashEntry
                // Same restore call as case 1, launched in viewModelScope.
                viewModel.viewModelScope.launch { viewModel.restoreTrashEntryCoroutine(entry) }
                return Unit
            }
            19 -> {
                val ids = arg as List<String>
                if (ids.isNotEmpty()) {
                    // The entries to delete permanently are picked from trashEntries by id when
                    // the coroutine runs; an empty id list launches nothing.
                    viewModel.viewModelScope.launch { EmptyTrashAction(viewModel, viewModel.uiState.value.trashEntries.filter { it.id in ids }).execute() }
                }
                return Unit
            }
            20 -> {
                val ids = arg as List<String>
                if (ids.isNotEmpty()) {
                    viewModel.viewModelScope.launch { removeEmptyFolders(viewModel, ids) }
                }
                return Unit
            }
            21 -> {
                val uriStr = arg as String
                viewModel.importFile(uriStr)
                return Unit
            }
            22 -> {
                val finding = arg as SecurityFinding
                viewModel.lookupOnVirusTotal(finding)
                return Unit
            }
            23 -> {
                val finding = arg as SecurityFinding
                val path = finding.filePath
                if (path != null) {
                    // Findings without a file path are ignored; the QuarantineFindingJob instance
                    // itself is passed as the coroutine body.
                    viewModel.viewModelScope.launch(block = QuarantineFindingJob(viewModel, path, finding, null))
                }
                return Unit
            }
            24 -> {
                val key = arg as String
                // The key is handed over as a CharArray rather than the String.
                viewModel.setVaultKey(key.toCharArray())
                return Unit
            }
            25 -> {
                val mode = arg as ActionMode
                viewModel.openTool(mode)
                return Unit
            }
            26 -> {
                val mode = arg as DirectTransportMode
                viewModel.uiState.update { it.copy(linkStatus = it.linkStatus.copy(selectedMode = mode)) }
                // The selected mode is always stored, but the transport is only touched while it
                // is active; when inactive the new mode just waits in state.
                if (viewModel.directTransport.active.get()) {
                    // transportFlags yields an upload and a download flag that are compared with
                    // the flags the active transport applied; a reconnect happens only if either
                    // differs.
                    val (newUpload, newDownload) = viewModel.transportFlags(mode)
                    // Reconnect only when the mode changes the active transport flags
                    if (viewModel.directTransport.appliedFirst != newUpload || viewModel.directTransport.appliedSecond != newDownload) {
                        viewModel.directTransport.disconnect()
                        viewModel.connectDirectTransport(mode)
                    }
                }
                return Unit
            }
            27 -> {
                val pass = arg as String
                // A blank or whitespace-only password shows a prompt and never starts the unlock
                // coroutine.
                if (pass.isBlank()) {
                    viewModel.showMessage("Ingresa tu Contraseña Maestra.")
                } else {
                    viewModel.viewModelScope.launch { unlockVault(viewModel, pass) }
                }
                return Unit
            }
            28 -> {
                val enabled = arg as Boolean
                viewModel.uiState.update { it.copy(isScanningSecurity = enabled) }
                return Unit
            }
            else -> {
                val seconds = arg as Int
                // The timeout is clamped to 30–600 seconds before being saved; for example 10
                // becomes 30, 900 becomes 600 and 120 stays 120.
                val clamped = seconds.coerceIn(30, 600)
                // The clamped value goes to shared preferences with apply, which writes
                // asynchronously, and the same value goes into uiState.
                viewModel.preferences.prefs.edit()
                    .putInt("vault_inactivity_sec", clamped.coerceIn(30, 600))
                    .apply()
                viewModel.uiState.update { it.copy(vaultInactivityTimeoutSec = clamped) }
                // The rescan schedule is redone after the timeout change, so the new value takes
                // effect without waiting for another trigger.
                viewModel.scheduleAutoRescan()
                return Unit
            }
        }
    }
}
