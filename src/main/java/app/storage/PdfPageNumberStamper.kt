package app.storage

import app.explorer.PdfFormPhotoHelper
import com.solvinia.optimizer.data.model.NumberPosition
import com.solvinia.optimizer.data.model.NumberStyle
import com.solvinia.optimizer.data.model.numberOrigin
import com.solvinia.optimizer.data.model.pageLabel
import java.io.File

private class PdfPageNumberStamper(
    private val loader: PdfRepository,
    private val path: String,
    private val style: NumberStyle,
    private val usePrefix: Boolean,
    private val position: NumberPosition,
) : (File) -> Unit {
    override fun invoke(temp: File) {
        loader.openWithoutPassword(path).use { doc ->
            doc.l = true
            val font = E4.x_2.E
            val total = doc.k()
            for (index in 0 until total) {
                // Pages for which pageLabel returns null get no number.
                val label = pageLabel(index, total, style, usePrefix) ?: continue
                val page = doc.l(index)
                val box = page.f()
                // At 90 or 270 degrees, width and height swap, so the layout follows the displayed
                // orientation.
                val rotated = page.h() % 180 != 0
                val width = (if (rotated) box.a() else box.f()).toFloat()
                val height = (if (rotated) box.f() else box.a()).toFloat()
                // Escala respecto a un lado mayor de 842 pt.
                val ref = maxOf(width, height) / 842f
                val textWidth = font.p(label) / 1000f * 10f
                // The position is computed on a page normalized to a long side of 842 and then
                // scaled back by ref. For example, a 1191 pt side gives ref ≈ 1.414, so a 10-unit
                // font becomes about 14.1.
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
                val (pdfX, pdfY) = PdfFormPhotoHelper.viewToPdfPoint(width, height, page, box, x, y)
                // The points one unit right and one unit up give the rotated text axes. Their
                // differences become the matrix columns.
                val (pdfRightX, pdfRightY) = PdfFormPhotoHelper.viewToPdfPoint(width, height, page, box, x + 1f, y)
                val (pdfUpX, pdfUpY) = PdfFormPhotoHelper.viewToPdfPoint(width, height, page, box, x, y + 1f)

                z4.e_2(
                    doc,
                    page,
                    2,
                    true,
                ).use { stream ->
                    stream.b()
                    stream.I(font, 10f * ref)
                    // Black fill.
                    stream.N(0 / 255f, 0 / 255f, 0 / 255f)
                    // Se orienta el cursor de texto para que lea de izquierda a derecha y de abajo hacia arriba en vistas.
                    val matrix = T4.c_2(
                        pdfRightX - pdfX,
                        pdfRightY - pdfY,
                        pdfUpX - pdfX,
                        pdfUpY - pdfY,
                        pdfX,
                        pdfY
                    )
                    // Fija la matriz de texto escribiendo sus seis valores y el operador Tm.
                    if (!stream.l) {
                        throw IllegalStateException("Error: must call beginText() before setTextMatrix")
                    }
                    val transform = matrix.b()
                    val values = DoubleArray(6)
                    transform.a(values)
                    for (i in 0 until 6) {
                        stream.m0(values[i].toFloat())
                    }
                    stream.p0("Tm")
                    stream.k0(label)
                    stream.l()
                }
            }
            // Saved once, after every page is stamped.
            doc.H(temp)
        }
    }
}
