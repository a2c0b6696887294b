/*
 * Dispatches Android activity results to the view model, with one router per launcher and its
 * integer kind choosing how the generic result is cast and handled. Permission grants trigger a
 * storage rescan, and a picked OTG tree is saved in preferences and UI state. Camera and picker
 * results start import jobs on the view model scope, a picked document is uploaded to the
 * connected PC or used for vault export and import, and scanner results import their page images.
 * As a failure listener it reports the scanner failure and opens the camera.
 */
package app.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.storage2.CameraCaptureJob
import app.storage2.ImportImagesJob
import app.storage2.uploadFileToPc
import com.solvinia.optimizer.MainActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Handles the activity results selected by [kind]; also falls back to the camera when the scanner fails.
class ActivityResultRouter<T>(val activity: MainActivity, val kind: Int) :
    OnFailureListener,
    ActivityResultCallback<T> {
    /**
     * Each branch's unchecked cast only holds if the launcher registered with this kind produces
     * that result type; a mismatched pairing throws ClassCastException here.
     */
    override fun onActivityResult(result: T) {
        when (kind) {
            1 -> {
                // Kind 1 gets a multiple-permission map, and one granted entry is enough to
                // rescan, e.g. {read: false, write: true} rescans.
                val grants = result as Map<*, Boolean>
                if (grants.values.any { it }) {
                    activity.viewModel.rescanStorage()
                }
            }

            2 -> {
                result as Uri?
                if (result != null) {
                    runCatching {
                        // Persisting the grant keeps the tree usable after restart; runCatching
                        // swallows the SecurityException thrown when no persistable grant is
                        // offered, and the URI is still stored below.
                        activity.contentResolver.takePersistableUriPermission(
                            result,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                    }
                    val viewModel = activity.viewModel
                    // apply() writes asynchronously, so UI state is updated in the same step for
                    // the link to show at once.
                    viewModel.preferences.prefs.edit().putString("otg_uri", result.toString()).apply()
                    viewModel.uiState.update {
                        it.copy(
                            linkStatus = it.linkStatus.copy(otgTreeUri = result.toString()),
                            snackbarMessage = "Unidad USB-OTG vinculada correctamente",
                        )
                    }
                }
            }

            3 -> {
                result as Boolean
                // Kind 3's Boolean says whether the camera saved a picture into
                // activity.captureFile; a null file, a false result or a missing file is ignored.
                activity.captureFile?.let { file ->
                    if (result && file.exists()) {
                        val viewModel = activity.viewModel
                        viewModel.viewModelScope.launch { CameraCaptureJob(viewModel, file).run() }
                    }
                }
            }

            4 -> {
                // Kind 4 is a multi-image pick, where an empty list means cancel; the third job
                // argument is true here and false for scanner imports.
                result as List<Uri>
                val viewModel = activity.viewModel
                if (result.isNotEmpty()) {
                    viewModel.viewModelScope.launch { ImportImagesJob(result, viewModel, true).run() }
                }
            }

            5 -> {
                result as Uri?
                if (result != null) {
                    val viewModel = activity.viewModel
                    // Upload needs both a connected peer and an open remote folder; without either
                    // the result is dropped silently, and only disabled write mode shows a
                    // message.
                    val pcExplorer = viewModel.uiState.value.pcExplorer
                    val peer = pcExplorer.peer
                    if (peer != null) {
                        val currentPath = pcExplorer.currentPath
                        if (currentPath != null) {
                            if (!pcExplorer.writeEnabled) {
                                viewModel.showMessage("Activa 'Lectura + subida' en BCFile en tu PC para subir archivos.")
                            } else {
                                viewModel.viewModelScope.launch(
                                    block = { uploadFileToPc(viewModel, result, peer, currentPath) }
                                )
                            }
                        }
                    }
                }
            }

            7 -> {
                result as Uri?
                val viewModel = activity.viewModel
                if (result != null) viewModel.viewModelScope.launch {
                    // A failed export shows its exception message, or an empty message when it has
                    // none.
                    viewModel.vaultManager.exportVault(result).onFailure { viewModel.showMessage(it.message.orEmpty()) }
                }
            }

            8 -> {
                result as Uri?
                val viewModel = activity.viewModel
                if (result != null) {
                    // The vault's key opens the imported .bvault; the copy is wiped afterwards.
                    val key = viewModel.copyVaultKey()
                    // A null key means the vault is locked, so the import is refused before any
                    // coroutine starts.
                    if (key == null) viewModel.showMessage("Desbloquea la Bóveda primero.")
                    else viewModel.viewModelScope.launch {
                        try {
                            // On success the new entry is prepended, so it appears first in
                            // vaultEntries.
                            viewModel.vaultManager.importVault(result, key)
                                .onSuccess { e -> viewModel.uiState.update { it.copy(vaultEntries = listOf(e) + it.vaultEntries) } }
                                .onFailure { viewModel.showMessage(it.message.orEmpty()) }
                        } finally {
                            // Wiping in finally covers failure, a thrown exception and
                            // cancellation as well as success.
                            key.fill('\u0000')
                        }
                    }
                }
            }

            else -> {
                // Any other kind is the document scanner's intent-sender result.
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val scan = GmsDocumentScanningResult.fromActivityResultIntent(result.data)
                    val viewModel = activity.viewModel
                    // A null scan or one without pages gives an empty list, so nothing is
                    // imported.
                    val uris = scan?.pages?.map { it.imageUri }.orEmpty()
                    if (uris.isNotEmpty()) {
                        viewModel.viewModelScope.launch { ImportImagesJob(uris, viewModel, false).run() }
                    }
                } else if (activity.viewModel.uiState.value.pendingScanPages.isEmpty()) {
                    // On cancel or error, DNI mode is reset only when no scanned pages are
                    // pending, so an earlier partial scan keeps its mode.
                    activity.viewModel.setDniMode(false)
                }
            }
        }
    }
    /**
     * As the scanner's failure listener it falls back to a plain camera capture.
     */
    override fun onFailure(e: Exception) {
        activity.viewModel.showMessage("Escaneo automático no disponible en este teléfono. Se abre la cámara.")
        activity.launchCamera()
    }
}
