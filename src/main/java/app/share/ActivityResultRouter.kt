package app.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.storage2.CameraCaptureJob
import app.storage2.ImportImagesJob
import app.storage2.UploadFileToPc
import com.solvinia.optimizer.MainActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Handles the activity results selected by [kind]; also falls back to the camera when the scanner fails.
class ActivityResultRouter(val activity: MainActivity, val kind: Int) :
    OnFailureListener,
    ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            1 -> {
                // Any single granted permission is enough to start the device scan; an empty map
                // starts nothing.
                val grants = result as Map<*, Boolean>
                if (grants.values.any { it }) {
                    activity.viewModel.startDeviceScan()
                }
            }

            2 -> {
                result as Uri?
                if (result != null) {
                    // A failure to persist the grant is ignored; the URI is still saved under
                    // "otg_uri" and put into the UI state.
                    runCatching {
                        activity.contentResolver.takePersistableUriPermission(
                            result,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                    }
                    val viewModel = activity.viewModel
                    viewModel.settingsStore.prefs.edit().putString("otg_uri", result.toString()).apply()
                    viewModel.mutableUiState.update {
                        it.copy(
                            directLinkStatus = it.directLinkStatus.copy(otgUri = result.toString()),
                            message = "Unidad USB-OTG vinculada correctamente",
                        )
                    }
                }
            }

            3 -> {
                result as Boolean
                // The import job starts only if capture reported success and the file exists; a
                // null captureFile does nothing.
                activity.captureFile?.let { file ->
                    if (result && file.exists()) {
                        val viewModel = activity.viewModel
                        viewModel.viewModelScope.launch(block = CameraCaptureJob(viewModel, file))
                    }
                }
            }

            4 -> {
                result as List<Uri>
                val viewModel = activity.viewModel
                // An empty selection launches no job.
                if (result.isNotEmpty()) {
                    viewModel.viewModelScope.launch(block = ImportImagesJob(result, viewModel, true))
                }
            }

            5 -> {
                result as Uri?
                if (result != null) {
                    val viewModel = activity.viewModel
                    val pcExplorer = viewModel.mutableUiState.value.pcExplorer
                    val peer = pcExplorer.peer
                    // Upload needs both a peer and a current path; if either is null the picked
                    // file is dropped without a message.
                    if (peer != null) {
                        val currentPath = pcExplorer.currentPath
                        if (currentPath != null) {
                            if (!pcExplorer.writeEnabled) {
                                viewModel.showMessage("Activa 'Lectura + subida' en BCFile en tu PC para subir archivos.")
                            } else {
                                viewModel.viewModelScope.launch(
                                    block = UploadFileToPc(viewModel, result, peer, currentPath)
                                )
                            }
                        }
                    }
                }
            }

            else -> {
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    // Document scanner result. Its ImportImagesJob gets false as the last
                    // argument, where picked images in kind 4 get true.
                    val scan = GmsDocumentScanningResult.fromActivityResultIntent(result.data)
                    val viewModel = activity.viewModel
                    // A null scan or a scan with no pages gives an empty list, and no job is
                    // launched.
                    val uris = scan?.pages?.map { it.imageUri }.orEmpty()
                    if (uris.isNotEmpty()) {
                        viewModel.viewModelScope.launch(block = ImportImagesJob(uris, viewModel, false))
                    }
                } else if (activity.viewModel.uiState.value.pendingScanPages.isEmpty()) {
                    activity.viewModel.setBusy(false)
                }
            }
        }
    }
    /**
     * If the scanner fails, the user is told and plain camera capture is used instead.
     */
    override fun onFailure(e: Exception) {
        activity.viewModel.showMessage("Escaneo automático no disponible en este teléfono. Se abre la cámara.")
        activity.launchCamera()
    }
}
