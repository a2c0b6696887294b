package app.storage

import android.graphics.Bitmap
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory

/** Página (desde 0) y rectángulo, en puntos PDF, donde se estampa una imagen. */
class ImagePlacement(
    val pageIndex: Int,
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
) {
    /** Dibuja [bitmap] sobre el contenido existente de la página. */
    fun draw(doc: PDDocument, bitmap: Bitmap) {
        // Lossless keeps the alpha of signatures and stamps.
        val image = LosslessFactory.createFromImage(doc, bitmap)
        PDPageContentStream(doc, doc.getPage(pageIndex), PDPageContentStream.AppendMode.APPEND, true, true).use {
            it.drawImage(image, x, y, width, height)
        }
    }
}
