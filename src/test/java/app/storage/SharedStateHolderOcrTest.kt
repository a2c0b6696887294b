package app.storage

import android.graphics.BitmapFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class SharedStateHolderOcrTest {
    // The OCR behind the image index and deep OCR reads Spanish text off a photo. Robolectric's Canvas
    // draws no pixels here, so the photo is a PNG drawn with java.awt and decoded by BitmapFactory.
    @Test
    fun recognizeTextReadsSpanishText() {
        val image = BufferedImage(900, 220, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, 900, 220)
            color = Color.BLACK
            font = Font(Font.SANS_SERIF, Font.PLAIN, 44)
            drawString("Factura de la compañía", 30, 90)
            drawString("Limpieza rápida del móvil", 30, 170)
            dispose()
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        val bitmap = BitmapFactory.decodeByteArray(png, 0, png.size)
        val holder = SharedStateHolder()
        val text = runBlocking { holder.recognizeText(bitmap) }
        holder.close()
        assertEquals("Factura de la compañía\nLimpieza rápida del móvil", text)
    }
}
