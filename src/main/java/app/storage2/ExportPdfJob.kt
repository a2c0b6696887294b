/*
 * Renders the photos into a new PDF in the scan renderer's output folder through the PDF
 * repository. Success records and opens the file, clears the exporting flag with a page-count
 * message and restarts the scanner. Failure clears the flag and shows the error text.
 */
package app.storage2

import app.storage.FileNames
import com.solvinia.optimizer.data.model.PhotoPageSize
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.update

class ExportPdfJob(
    private val viewModel: MainViewModel,
    private val photos: ArrayList<ScannedFile>,
    private val pageSize: PhotoPageSize
) {

    suspend fun run() {
        // Minute precision lets two exports share a base name, so the name below is tested for an
        // existing file in pdfDir. Locale.US keeps the digits ASCII on any device.
        val stamp = SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(Date())
        val pdfDir = viewModel.scanRenderer.outputDir().also { it.mkdirs() }
        val outFile = File(
            pdfDir,
            FileNames.uniqueFileName("Fotos_$stamp.pdf") { name -> File(pdfDir, name).exists() }
        )
        val result = viewModel.pdfRepository.renderPhotoPages(photos, pageSize, outFile)
        result.onSuccess { pageCount ->
            viewModel.activeJobKeys.add(outFile.absolutePath)
            viewModel.openPdf(outFile.absolutePath)
            viewModel.uiState.update { state ->
                state.copy(isExportingPdf = false, snackbarMessage = "Guardado ${outFile.name} · $pageCount pág.")
            }
            viewModel.startScanner()
        }
        // Both outcomes reset isExportingPdf; a null exception message falls back to the fixed
        // text.
        result.exceptionOrNull()?.let { error ->
            viewModel.uiState.update { state ->
                state.copy(isExportingPdf = false, snackbarMessage = error.message ?: "No se pudo crear el PDF.")
            }
        }
    }
}
