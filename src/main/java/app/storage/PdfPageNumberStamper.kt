/*
 * Stamps a page label onto each page of the PDF at path and saves the copy to the file given on
 * invocation. For each page it takes the displayed size and asks numberOrigin for a position in a
 * frame whose longer side is 842 pt, then scales that position back to the page. It maps the
 * point, plus unit steps along x and y, into PDF space with viewToPdfPoint, so the text matrix
 * follows the page rotation.
 */
package app.storage

import app.explorer.viewToPdfPoint
import com.solvinia.optimizer.data.model.NumberPosition
import com.solvinia.optimizer.data.model.NumberStyle
import com.solvinia.optimizer.data.model.numberOrigin
import com.solvinia.optimizer.data.model.pageLabel
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.util.Matrix
import java.io.File

internal class PdfPageNumberStamper(
    private val loader: PdfRepository,
    private val path: String,
    private val style: NumberStyle,
    private val usePrefix: Boolean,
    private val position: NumberPosition,
) : (File) -> Unit {
    override fun invoke(temp: File) {
        loader.openWithoutPassword(path).use { doc ->
            doc.isAllSecurityToBeRemoved = true
            val font = PDType1Font.HELVETICA
            val total = doc.numberOfPages
            for (index in 0 until total) {
                // Pages for which pageLabel returns null get no stamp.
                val label = pageLabel(index, total, style, usePrefix) ?: continue
                val page = doc.getPage(index)
                val box = page.cropBox
                // Pages rotated by 90 or 270 degrees are shown with width and height swapped, so
                // the displayed size is used from here on.
                val rotated = page.rotation % 180 != 0
                val width = (if (rotated) box.height else box.width).toFloat()
                val height = (if (rotated) box.width else box.height).toFloat()
                // Escala respecto a un lado mayor de 842 pt.
                val ref = maxOf(width, height) / 842f
                // Type 1 glyph widths are in thousandths of the font size, hence the division by
                // 1000 and the multiplication by the unscaled size 10.
                val textWidth = font.getStringWidth(label) / 1000f * 10f
                val origin = numberOrigin(
                    position,
                    width / ref,
                    height / ref,
                    textWidth,
                    10f,
                )
                val x = origin.first * ref
                val y = origin.second * ref
                // Se mapea el origen y los ejes de texto desde las coordenadas de vista rotadas hacia el sistema PDF.
                val (pdfX, pdfY) = viewToPdfPoint(width, height, page, box, x, y)
                // The offsets of these two mapped points from the origin become the text's x and y
                // axis vectors in PDF space.
                val (pdfRightX, pdfRightY) = viewToPdfPoint(width, height, page, box, x + 1f, y)
                val (pdfUpX, pdfUpY) = viewToPdfPoint(width, height, page, box, x, y + 1f)

                // The stream appends after the existing content, compressed, and resets the
                // graphics state so earlier page transforms do not move the label.
                PDPageContentStream(
                    doc,
                    page,
                    PDPageContentStream.AppendMode.APPEND,
                    true,
                    true,
                ).use { stream ->
                    stream.beginText()
                    stream.setFont(font, 10f * ref)
                    stream.setNonStrokingColor(0 / 255f, 0 / 255f, 0 / 255f)
                    // Se orienta el cursor de texto para que lea de izquierda a derecha y de abajo hacia arriba en vistas.
                    val matrix = Matrix(
                        pdfRightX - pdfX,
                        pdfRightY - pdfY,
                        pdfUpX - pdfX,
                        pdfUpY - pdfY,
                        pdfX,
                        pdfY
                    )
                    // Fija la matriz de texto (operador Tm).
                    stream.setTextMatrix(matrix)
                    stream.showText(label)
                    stream.endText()
                }
            }
            doc.save(temp)
        }
    }
}
