/*
 * Builds the PDF library shown to the user. Paths from all sources go into one insertion-ordered
 * set, so a path found by several sources yields one entry. Each path is then checked on disk and
 * turned into a PdfEntry with size, date, origin, folder label and page count. The list is
 * returned newest first.
 */
package app.storage2

import app.storage.FileSource
import app.storage.PdfEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

/**
 * Gathers PDF paths from scanned records, the root folder, the device, the scanned-file overview and
 * active jobs, and builds one entry per path that is an existing file.
 */
internal suspend fun loadDocumentsCoroutine(viewModel: MainViewModel, state: SolviNiaUiState): List<PdfEntry> {
    val rootPath = viewModel.scanRenderer.outputDir().absolutePath
    val scannedRecords = state.scannedDocuments
    val scannedPaths = scannedRecords.mapTo(mutableSetOf()) { it.pdfPath }
    // Page counts already known from scan records let those PDFs skip being opened later.
    val scannedPageCountByPath = scannedRecords.associate { it.pdfPath to it.pageCount }
    val discoveredPdfPaths = linkedSetOf<String>().apply {
        scannedRecords.mapTo(this) { it.pdfPath }
    }
    discoveredPdfPaths += withContext(Dispatchers.IO) { viewModel.scanRenderer.outputDir().walkTopDown().filter { it.extension.equals("pdf", true) }.toList() }.map { it.absolutePath }
    discoveredPdfPaths += withContext(Dispatchers.IO) { app.storage.MediaPdfScanner(viewModel.scanRenderer).scan() }
    discoveredPdfPaths += state.overview.allScannedFiles.filter { it.name.endsWith(".pdf", ignoreCase = true) }.map { it.path }
    // Active job keys are added as paths; any that are not existing files are dropped in the check
    // below.
    discoveredPdfPaths += viewModel.activeJobKeys

    val pdfEntries = withContext(Dispatchers.IO) { discoveredPdfPaths.mapNotNull { path ->
        val file = File(path)
        if (!file.isFile) return@mapNotNull null
        PdfEntry(
            path = path,
            name = file.name,
            size = file.length(),
            lastModified = file.lastModified(),
            source = when {
                path in scannedPaths -> FileSource.SCANNED
                // The trailing slash keeps sibling folders out: root /a/out matches /a/out/x.pdf
                // but not /a/out2/x.pdf.
                path.startsWith("${rootPath.trimEnd('/')}/", ignoreCase = true) -> FileSource.SCANNED
                else -> FileSource.PHONE
            },
            // Human-readable label for the folder area the PDF lives in
            areaLabel = run {
                // Locale.US keeps lowercasing independent of the device language.
                val lowerPath = path.lowercase(Locale.US)
                // Checks run in order, so a WhatsApp PDF inside a Download folder is labelled
                // WhatsApp.
                when {
                    // A PDF in a subfolder such as Facturas_2 gets "Facturas 2"; one placed
                    // directly in the scan folder gets "Escaneos".
                    lowerPath.contains("/solvinia_escaneos/") -> File(path).parentFile?.name
                        ?.takeUnless { it.equals("SolviNia_Escaneos", ignoreCase = true) }
                        ?.replace('_', ' ')
                        ?: "Escaneos"
                    lowerPath.contains("whatsapp") -> "WhatsApp"
                    lowerPath.contains("telegram") -> "Telegram"
                    lowerPath.contains("/download/") -> "Descargas"
                    lowerPath.contains("/documents/") -> "Documentos"
                    else -> File(path).parentFile?.name ?: "Teléfono"
                }
            },
            // Other PDFs are counted with pdfbox; a protected or damaged one gives 0.
            pageCount = scannedPageCountByPath[path] ?: runCatching { app.explorer.PdfReader.pageCount(path) }.getOrDefault(0)
        )
    } }
    return pdfEntries.sortedByDescending { it.lastModified }
}
