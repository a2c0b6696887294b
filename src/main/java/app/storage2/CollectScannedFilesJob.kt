/*
 * Merges all scanned files and local photos into one list by path, in insertion order, keeping the
 * scanned entry when paths collide.
 */
package app.storage2

import com.solvinia.optimizer.data.model.ScannedFile

suspend fun canExportAsPdf(viewModel: StorageViewModel): List<ScannedFile> = linkedMapOf<String, ScannedFile>().apply { viewModel.uiState.value.overview.allScannedFiles.forEach { put(it.path, it) }; viewModel.uiState.value.overview.localPhotos.forEach { if (!containsKey(it.path)) put(it.path, it) } }.values.toList()
