/*
 * Builds a PDF from scanned page drafts, with one A4-sized page (595 by 842 points) per draft, and
 * describes the result in a ScannedDocumentRecord. Each draft's bitmap is filtered with the chosen
 * mode, scaled into the page margins, and drawn with its strokes and text annotations. When a
 * recognizer holder is present, the page's recognized text lines are collected together with the
 * page's placement. After the document is written and closed, those placements and the file go to
 * OcrLayerWriter. The file name is made unique within the target folder.
 */
package app.storage

import android.app.Application
import android.graphics.Canvas
import kotlinx.coroutines.CoroutineScope
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import app.explorer.maxLong
import com.solvinia.optimizer.data.model.ScanFilterMode
import com.solvinia.optimizer.data.model.ScannedDocumentRecord
import com.solvinia.optimizer.data.model.ScannedPageDraft
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PdfExportTask(
    private val recordId: Long,
    private val renderer: ScanRenderer,
    private val recognizerOwner: SharedStateHolder?,
    private val mode: ScanFilterMode,
    private val baseName: String,
    private val folderName: String,
    private val title: String,
    private val drafts: List<ScannedPageDraft>,
) {
    suspend fun export(): ScannedDocumentRecord {
        // A blank base name becomes "Escaneo_" plus a yyyyMMdd_HHmm timestamp. Any character that
        // is not a letter, digit, underscore, hyphen or space becomes "_", so "Factura #3/á"
        // becomes "Factura _3__".
        val safeBase = baseName.ifBlank {
            "Escaneo_${SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(Date())}"
        }.replace(Regex("[^a-zA-Z0-9_\\- ]"), "_")
        // Spaces in the folder name become underscores on disk, while the record's targetFolder
        // keeps the name as given.
        val dir = File(renderer.outputDir(), folderName.replace(" ", "_")).apply { mkdirs() }
        // The existence check lets uniqueFileName pick a name that no file in dir already uses.
        val name = FileNames.uniqueFileName("$safeBase.pdf") { candidate: String -> File(dir, candidate).exists() }
        val outputFile = File(dir, name)

        val doc = PdfDocument()
        // Holds one placement for each page whose recognition produced at least one line.
        val ocrPlacements = mutableListOf<PdfPageOcrPlacement>()
        val pageW = 595
        val pageH = 842
        try {
            drafts.forEachIndexed { index, draft ->
                val filteredBitmap = renderer.applyFilter(draft.workingBitmap, mode)
                val pageInfo = PdfDocument.PageInfo.Builder(pageW, pageH, index + 1).create()
                val page = doc.startPage(pageInfo)
                val canvas: Canvas = page.canvas
                canvas.drawColor(Color.WHITE)

                // Fit the bitmap inside the page with a 20pt margin on each side, centered
                val scale = minOf(
                    (pageW - 40).toFloat() / filteredBitmap.width,
                    (pageH - 40).toFloat() / filteredBitmap.height
                )
                // Scale example: a 1110×1000 bitmap gives min(555/1110, 802/1000) = 0.5, so it is
                // drawn at 555×500 with left 20 and top 171. Scale is not capped at 1, so small
                // bitmaps are enlarged.
                val drawW = (filteredBitmap.width * scale).toInt()
                val drawH = (filteredBitmap.height * scale).toInt()
                val left = (pageW - drawW) / 2
                val top = (pageH - drawH) / 2
                val dest = Rect(left, top, left + drawW, top + drawH)
                canvas.drawBitmap(filteredBitmap, null, dest, Paint(Paint.FILTER_BITMAP_FLAG))
                // The overlay is drawn into the same dest rectangle, so strokes and text line up
                // with the scaled image.
                renderer.drawOverlay(canvas, dest, draft.strokes, draft.textAnnotations)
                // The placement stores the page index, the page height, the bitmap's pixel size
                // and the dest rectangle alongside the recognized lines.
                recognizerOwner?.let { host ->
                    PhotoUtils.mapOcrLines(
                        withContext(Dispatchers.IO) {
                            TextRecognizeCoroutine(host, filteredBitmap).recognize()
                        }
                    ).takeIf { it.isNotEmpty() }?.let { lines ->
                        ocrPlacements.add(
                            PdfPageOcrPlacement(
                                index,
                                pageH.toFloat(),
                                filteredBitmap.width,
                                filteredBitmap.height,
                                dest.left.toFloat(),
                                dest.top.toFloat(),
                                dest.width().toFloat(),
                                dest.height().toFloat(),
                                ArrayList(lines),
                            ),
                        )
                    }
                }
                doc.finishPage(page)
                // Only a bitmap newly made by the filter is recycled. The draft's own
                // workingBitmap is left intact.
                if (filteredBitmap != draft.workingBitmap) filteredBitmap.recycle()
            }
            // The document is written while still open. The finally block closes it even if a page
            // or the write throws.
            outputFile.outputStream().use { output -> doc.writeTo(output) }
        } finally {
            doc.close()
        }

        // The OCR layer is applied to the finished file on disk, and only when some page produced
        // text.
        if (ocrPlacements.isNotEmpty()) {
            withContext(Dispatchers.IO,
                OcrLayerWriter(
                    ocrPlacements,
                    outputFile,
                    renderer.context.applicationContext as Application, null
                ) as suspend CoroutineScope.() -> Any?
            )
        }

        // The id is the first 10 characters of a random UUID, the title is the unique file name
        // without ".pdf", and pageCount counts the drafts.
        val record = ScannedDocumentRecord(
            id = UUID.randomUUID().toString().take(10),
            title = outputFile.name.removeSuffix(".pdf"),
            pdfPath = outputFile.absolutePath,
            targetFolder = "Documents/SolviNia_Escaneos/$folderName",
            pageCount = drafts.size,
            originalPhotoBytes = recordId,
            pdfBytes = maxLong(outputFile.length(), 1024L),
            filterUsed = mode,
            createdAtMs = System.currentTimeMillis(),
        )
        return record
    }
}
