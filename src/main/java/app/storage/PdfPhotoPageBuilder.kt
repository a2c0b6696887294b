/*
 * Builds a new PDDocument on each call, with one page per image left after skipping the first
 * [first], then saves it to the output. Five images with first = 2 give three pages. A first at or
 * past the list size saves a document with no pages.
 */
package app.storage

import com.solvinia.optimizer.data.model.PhotoPageSize
import com.solvinia.optimizer.data.model.photoPageLayout
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import java.io.File

/**
 * Writes one page per photo, from [first] on, into the given file; each page is laid out by
 * photoPageLayout for [pageSize].
 */
internal class PdfPhotoPageBuilder(
    private val images: List<PDImageXObject>,
    private val first: Int,
    private val pageSize: PhotoPageSize,
) : (File) -> Unit {
    override fun invoke(output: File) {
        PDDocument().use { doc ->
            for (image in images.drop(first)) {
                val layout = photoPageLayout(image.width, image.height, pageSize)
                val page = PDPage(PDRectangle(layout.pageWidth, layout.pageHeight))
                doc.addPage(page)
                PDPageContentStream(doc, page).use { it.drawImage(image, layout.x, layout.y, layout.width, layout.height) }
            }
            // Saving happens only after every page is drawn. use closes the document even if a
            // draw or the save throws.
            doc.save(output)
        }
    }
}
