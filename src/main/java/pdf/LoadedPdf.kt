package pdf

import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File

/** A PDF read for page editing: its path and the size of each page in points (width to height). */
class LoadedPdf(val path: String, val pages: List<Pair<Float, Float>>) {
    companion object {
        /** Reads the document at [path]; a missing, damaged or locked file gives a failure. */
        fun open(path: String): Result<LoadedPdf> = runCatching {
            PDDocument.load(File(path), "", MemoryUsageSetting.setupMainMemoryOnly()).use { doc ->
                LoadedPdf(path, doc.pages.map { it.mediaBox.width to it.mediaBox.height })
            }
        }
    }
}
