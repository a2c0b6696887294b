package app.storage

import app.explorer.SearchTextBuilder.buildIndexEntry
import com.google.mlkit.vision.common.InputImage
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.io.File

internal class ImageLabelingTask(
    private val imageFile: File,
    private val analyzer: TagCatalog
) {
    suspend operator fun invoke(scope: CoroutineScope): PhotoSemanticEntry? {
        if (!imageFile.exists() || !imageFile.canRead()) return null

        // Se lee solo el tamaño y se elige un inSampleSize potencia de 2
        // hasta que el lado mayor no pase de 640 px.
        val bitmap = runCatching {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(imageFile.absolutePath, bounds)
            val maxSide = maxOf(bounds.outWidth, bounds.outHeight)
            // A failed bounds pass leaves outWidth and outHeight at zero or below, so the file is
            // rejected without a full decode.
            if (maxSide <= 0) return@runCatching null
            var sample = 1
            // Integer division: a 4000 px longest side gives 4000/4 = 1000, still over 640, so
            // sample ends at 8 (4000/8 = 500).
            while (maxSide / sample > 640) sample *= 2
            val opts = BitmapFactory.Options().apply {
                inSampleSize = sample
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            // A null decode here makes the whole task return null, like a thrown exception.
            BitmapFactory.decodeFile(imageFile.absolutePath, opts)
        }.getOrNull() ?: return null

        // Every path after decoding ends in recycle(), so nothing may keep this bitmap once the
        // entry is built.
        return try {
            val image = InputImage.fromBitmap(bitmap, 0)
            // Las 10 etiquetas de mayor confianza; si falla el etiquetado, lista vacía.
            val labels = runCatching {
                analyzer.labeler.process(image).await()
                    .sortedByDescending { it.confidence }
                    .take(10)
                    .map { it.text }
            }.getOrDefault(emptyList())

            // OCR sobre el mismo bitmap, en Dispatchers.IO; si falla, texto vacío.
            val ocrText = runCatching {
                withContext(Dispatchers.IO) {
                    analyzer.textRecognizer.recognizeText(bitmap)
                }
            }.getOrDefault("")

            val hasFace = bitmap.hasFaceHeuristic()

            buildIndexEntry(
                labels,
                ocrText,
                imageFile.name,
                imageFile.absolutePath,
                hasFace
            )
        } finally {
            bitmap.recycle()
        }
    }

}

// Muestrea una rejilla de 8x8 píxeles: cuenta los claros poco saturados y los
// oscuros con dominante verde; basta con que una de las proporciones supere su umbral.
private fun Bitmap.hasFaceHeuristic(): Boolean {
    // x and y run from 1 to 8, so samples sit at width*x/9 and height*y/9. That is 64 points that
    // skip the borders; a 900 px width samples x = 100..800.
    val step = 9
    val width = width
    val height = height
    if (width < 16 || height < 16) return false
    var lightCount = 0
    var greenCount = 0
    var total = 0
    for (y in (1 until step)) {
        val py = height * y / step
        for (x in (1 until step)) {
            val px = width * x / step
            val c = getPixel(px, py)
            val r = Color.red(c)
            val g = Color.green(c)
            val b = Color.blue(c)
            val maxC = maxOf(r, g, b)
            val minC = minOf(r, g, b)
            // The first branch wins, so a pixel counts as light or green, never both.
            if (minC >= 165 && (maxC - minC) <= 42) {
                lightCount += 1
            } else if (g in 30..115 && g >= r + 8 && g >= b && maxC <= 125) {
                greenCount += 1
            }
            total += 1
        }
    }
    if (total == 0) return false
    // With 64 samples, at least 29 light pixels (0.45) or 23 green pixels (0.35) are needed.
    return (lightCount.toFloat() / total.toFloat()) >= 0.45f ||
        (greenCount.toFloat() / total.toFloat()) >= 0.35f
}
