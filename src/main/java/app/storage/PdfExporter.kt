/*
 * Renders up to two scanned pages onto one A4 PDF page, stacked in card-proportioned slots, and
 * saves it under the ScanRenderer output folder. The result is returned as a
 * ScannedDocumentRecord. Each page bitmap is filtered through the ScanRenderer, scaled to fit,
 * drawn and overlaid with its strokes and annotations. When an OCR holder is present, the page is
 * recognized, and its words are written as a text layer once the file is saved.
 */
package app.storage

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import com.solvinia.optimizer.data.model.ScanFilterMode
import com.solvinia.optimizer.data.model.ScannedDocumentRecord
import com.solvinia.optimizer.data.model.ScannedPageDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class PdfExporter(
    private val fileStorage: ScanRenderer,
    private val ocrEngine: SharedStateHolder?,
) {

    suspend fun export(
        title: String,
        pages: List<ScannedPageDraft>,
        scanMode: ScanFilterMode,
        folderName: String,
        description: String,
        addedAt: Long,
    ): ScannedDocumentRecord {
        val pdfPagesText = mutableListOf<PdfPageOcrPlacement>()

        // A blank title falls back to DNI_ plus the current time formatted as yyyyMMdd_HHmm.
        val safeTitle =
            title.ifBlank { "DNI_" + SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(Date()) }
        // Anything other than ASCII letters, digits, underscore, hyphen or space becomes an
        // underscore, so Tax/Q1? turns into Tax_Q1_.
        val safeFileTitle = Pattern.compile("[^a-zA-Z0-9_\\- ]").matcher(safeTitle)
            .replaceAll("_")
        val outDir = File(fileStorage.outputDir(), folderName.replace(" ", "_"))
        outDir.mkdirs()
        val fileName = FileNames.uniqueFileName("${safeFileTitle}.pdf") { candidate ->
            File(outDir, candidate).exists()
        }
        val outputFile = File(outDir, fileName)

        PdfDocument().also { pdf ->
            try {
                // 595 by 842 points is A4 at 72 points per inch.
                val pageInfo = PdfDocument.PageInfo.Builder(595, 842, 1).create()
                val pdfPage = pdf.startPage(pageInfo)
                val canvas = pdfPage.canvas
                canvas.drawColor(Color.WHITE)
                // Two card-sized slots stacked on a single A4 page
                val gapY = 60
                val marginX = 127
                val slotW = 340
                val aspectRatio = 1.586f
                // 340 / 1.586 = 214.4, truncated to 214. The first slot spans y 120 to 334 and the
                // second 394 to 608. A marginX of 127 centers the 340-wide slots on the 595-wide
                // page.
                val slotH = (slotW / aspectRatio).toInt()
                val slots = arrayOf(
                    Rect(marginX, 120, marginX + slotW, 120 + slotH),
                    Rect(
                        marginX,
                        120 + slotH + gapY,
                        marginX + slotW,
                        120 + slotH + gapY + slotH
                    ),
                )
                for ((idx, slot) in slots.withIndex()) {
                    // Only pages 0 and 1 are placed; extra pages are ignored, and a missing page
                    // leaves its slot empty.
                    val page = pages.getOrNull(idx) ?: continue
                    val sourceBitmap = page.workingBitmap
                    val filtered = fileStorage.applyFilter(sourceBitmap, scanMode)
                    val scaleW = slot.width().toFloat() / filtered.width
                    val scaleH = slot.height().toFloat() / filtered.height
                    // The smaller scale keeps the whole bitmap inside the slot with its aspect
                    // kept. A 1000x600 bitmap gets 0.34 against 0.357, so it is drawn 340x204 with
                    // top 120 + (214 - 204) / 2 = 125.
                    val fitScale = minOf(scaleW, scaleH)
                    val fitW = (filtered.width * fitScale).toInt()
                    val fitH = (filtered.height * fitScale).toInt()
                    val drawLeft = slot.left + (slot.width() - fitW) / 2
                    val drawTop = slot.top + (slot.height() - fitH) / 2
                    canvas.drawBitmap(
                        filtered, null,
                        Rect(drawLeft, drawTop, drawLeft + fitW, drawTop + fitH),
                        Paint(Paint.FILTER_BITMAP_FLAG)
                    )
                    // The overlay gets the same rectangle as the bitmap, so strokes and
                    // annotations line up with the image.
                    fileStorage.drawOverlay(
                        canvas,
                        Rect(drawLeft, drawTop, drawLeft + fitW, drawTop + fitH),
                        page.strokes,
                        page.textAnnotations,
                    )
                    if (ocrEngine != null) {
                        // Recognition runs on the filtered bitmap on the IO dispatcher. The
                        // placement keeps that bitmap's pixel size beside the rectangle it was
                        // drawn into, with page index 0 and page height 842.
                        val lines = withContext(Dispatchers.IO) {
                            TextRecognizeCoroutine(ocrEngine, filtered).recognize()
                        }
                        val pdfWords = PhotoUtils.mapOcrLines(lines)
                        if (pdfWords.isNotEmpty()) {
                            pdfPagesText.add(
                                PdfPageOcrPlacement(
                                    0,
                                    842f,
                                    filtered.width,
                                    filtered.height,
                                    drawLeft.toFloat(),
                                    drawTop.toFloat(),
                                    fitW.toFloat(),
                                    fitH.toFloat(),
                                    ArrayList(pdfWords),
                                )
                            )
                        }
                    }
                    // The filter may return its input, so only a separate bitmap is recycled, and
                    // the page's workingBitmap stays usable.
                    if (filtered !== sourceBitmap) {
                        filtered.recycle()
                    }
                }
                pdf.finishPage(pdfPage)
                FileOutputStream(outputFile).use { out -> pdf.writeTo(out) }
            } finally {
                pdf.close()
            }
        }
        // The text layer is applied to the saved file only after the PdfDocument is closed, and
        // only when some slot produced words.
        if (pdfPagesText.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                OcrLayerWriter(pdfPagesText, outputFile, fileStorage.context.applicationContext as android.app.Application, null).invoke(this, null)
            }
        }

        return ScannedDocumentRecord(
            id = java.util.UUID.randomUUID().toString().take(10),
            title = outputFile.name.removeSuffix(".pdf"),
            pdfPath = outputFile.absolutePath,
            targetFolder = "Documents/ExampleApp_Escaneos/$folderName",
            pageCount = 1,
            originalPhotoBytes = addedAt,
            pdfBytes = outputFile.length().coerceAtLeast(1024),
            filterUsed = scanMode,
            createdAtMs = System.currentTimeMillis(),
            ocrText = description,
        )
    }

    /** Copies [path] into Downloads/[subfolder] (ExportPathsJob); the copy gets a free name. */
    suspend fun exportToSharedDownloadsAsync(path: String, subfolder: String): Result<File> = withContext(Dispatchers.IO) {
        // copyTo does not overwrite, so it throws if the chosen name is taken or the source is
        // missing. runCatching returns that, or any other failure, as a failed Result.
        runCatching {
            @Suppress("DEPRECATION")
            val dir = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), subfolder)
            dir.mkdirs()
            val source = File(path)
            source.copyTo(File(dir, FileNames.uniqueFileName(source.name) { File(dir, it).exists() }))
        }
    }
}
