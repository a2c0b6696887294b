/*
 * Runs one of five actions against a shared StorageViewModel, chosen by kind and fed three untyped
 * arguments that each branch casts: zipping paths, moving a text annotation on the active scan
 * page, starting ConfigureVaultJob after a password match, recording an active Wi-Fi Direct group,
 * or verifying an offload record. State edits go through uiState.update, and longer work is
 * launched in viewModelScope.
 */
package app.ui.explorer

import app.explorer.coerceInFloat
import app.explorer.uniqueFile
import app.storage2.ConfigureVaultJob
import app.storage2.StorageViewModel
import app.storage2.verifyOffloadRecords
import app.storage2.ZipArchiveCreator
import androidx.lifecycle.viewModelScope
import com.solvinia.optimizer.data.model.OffloadRecord
import com.solvinia.optimizer.data.model.ScannedFile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

class ScanActionHandler(
    private val viewModel: StorageViewModel,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val paths = p1 as List<String>
                val archiveName = p2 as String
                val outputFolder = p3 as String?
                if (paths.isEmpty() || viewModel.uiState.value.isZipBusy) return
                // The folder falls back from the given output folder to the first path's parent,
                // then to the explorer's current path; for ["/sdcard/a.txt"] with no folder it is
                // /sdcard.
                val folder = outputFolder ?: File(paths.first()).parent ?: viewModel.uiState.value.explorerCurrentPath
                // Trims and strips one trailing .zip, case-sensitively: " Fotos.zip " becomes
                // Fotos, while a blank name uses the default stem.
                val stem = archiveName.trim().removeSuffix(".zip").let { if (it.isBlank()) "Archivo_SolviNia" else it }
                // Picks a name in the folder that does not clash with an existing file
                val destination = uniqueFile(File(folder), "$stem.zip")
                viewModel.viewModelScope.launch {
                    ZipArchiveCreator(viewModel, paths, destination)()
                }
            }

            1 -> {
                val pageId = p1 as String
                val x = p2 as Float
                val y = p3 as Float
                viewModel.uiState.update { s ->
                    val idx = s.activeScanPageIndex
                    val pages = s.pendingScanPages.toMutableList()
                    // getOrNull gives null for an out-of-range active index, such as index 2 with
                    // two pages, and the state is then returned unchanged.
                    val page = pages.getOrNull(idx)
                    if (page == null) {
                        return@update s
                    } else {
                        val updated = page.textAnnotations.map {
                            if (it.id == pageId) {
                                // Only the annotation whose id equals pageId gets new coordinates,
                                // with x passed to coerceInFloat with bounds 0.02 and 0.88 and y
                                // with bounds 0.06 and 0.96; the others are kept as they are.
                                it.copy(x = coerceInFloat(x, 0.02f, 0.88f), y = coerceInFloat(y, 0.06f, 0.96f))
                            } else {
                                it
                            }
                        }
                        pages[idx] = page.copy(textAnnotations = updated)
                        s.copy(pendingScanPages = pages)
                    }
                }
            }

            2 -> {
                val master1 = p1 as String
                val master2 = p2 as String
                val remote = p3 as Boolean
                // The comparison is exact, so a trailing space makes the two passwords differ and
                // only a message is shown.
                if (master1 != master2) {
                    viewModel.showMessage("Las contraseñas maestras no coinciden.")
                } else {
                    viewModel.viewModelScope.launch {
                        ConfigureVaultJob(viewModel, master1, remote)()
                    }
                }
            }

            3 -> {
                val ssid = p1 as String
                val passphrase = p2 as String
                val groupOwnerAddress = p3 as String
                viewModel.uiState.update { state ->
                    state.copy(
                        linkStatus = state.linkStatus.copy(
                            wifiDirectActive = true,
                            wifiDirectSsid = ssid,
                            wifiDirectPassphrase = passphrase,
                            wifiDirectIp = groupOwnerAddress,
                            lastSyncMessage = "Wi-Fi Direct P2P activo: ${ssid} (${groupOwnerAddress}:8787)",
                        ),
                        snackbarMessage = "Grupo Wi-Fi Direct listo: ${ssid}",
                    )
                }
            }

            else -> {
                val offload = p1 as OffloadRecord
                val file = p2 as ScannedFile?
                val inline = p3 as Boolean
                viewModel.viewModelScope.launch {
                    verifyOffloadRecords(viewModel, offload, file, inline)
                }
            }
        }
    }
}
