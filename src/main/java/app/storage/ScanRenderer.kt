/*
 * Locates the folder scanned pages are saved to, makes filtered copies of a page bitmap, and draws
 * pen and text overlays given in normalized coordinates. applyFilter uses a colour-matrix pass for
 * the grey and document modes and a per-pixel Otsu binarization for any other non-original mode.
 * When kind is 1, the page is first shrunk through scaledForPreview. Callers should write through
 * outputDir rather than rootDir, since only outputDir falls back to app storage.
 */
package app.storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Environment
import com.solvinia.optimizer.data.model.InkStroke
import com.solvinia.optimizer.data.model.ScanFilterMode
import com.solvinia.optimizer.data.model.TextAnnotation
import java.io.File

/**
 * Scanner pages: where they are stored and how each filter renders them. Kind 1 renders
 * previews, which are filtered at most 1280 px on their longer side.
 */
class ScanRenderer(@JvmField val context: Context, private val kind: Int) {

    /** The scans folder, Documents/SolviNia_Escaneos on the shared storage. */
    fun rootDir(): File = File(Environment.getExternalStorageDirectory(), "Documents/SolviNia_Escaneos")

    /** The scans folder, created if needed; app storage when the shared one can't be written. */
    fun outputDir(): File {
        val root = rootDir()
        // The shared folder is used only if it exists or can be created, and only if it can be
        // written. Otherwise the app-specific external directory gets a subfolder of the same
        // name, or internal filesDir does when external storage is unavailable; that mkdirs result
        // is not checked.
        if ((root.isDirectory || root.mkdirs()) && root.canWrite()) return root
        return File(context.getExternalFilesDir(null) ?: context.filesDir, "SolviNia_Escaneos").apply { mkdirs() }
    }

    /** Returns a new bitmap; ORIGINAL returns the page as it is. */
    fun applyFilter(bitmap: Bitmap, mode: ScanFilterMode): Bitmap {
        // ORIGINAL hands back the same instance, unscaled even for kind 1, so a caller that
        // recycles the result also recycles its input.
        if (mode == ScanFilterMode.ORIGINAL) return bitmap
        val source = if (kind == 1) scaledForPreview(bitmap) else bitmap
        return when (mode) {
            ScanFilterMode.GRAYSCALE -> drawWith(source, ColorMatrix().apply { setSaturation(0f) })
            // Raises contrast around mid-grey and lifts it by 20, so paper turns white and ink
            // darker while colours stay.
            ScanFilterMode.MAGIC_DOCUMENT -> {
                val scale = 1.4f
                // With scale 1.4 the shift is -51.2 + 20 = -31.2, so a channel value v becomes
                // 1.4v - 31.2. For example, 128 goes to 148, 50 goes to 38.8, and anything above
                // about 204 clips to 255; alpha is unchanged.
                val shift = -(scale - 1f) * 128f + 20f
                drawWith(source, ColorMatrix(floatArrayOf(
                    scale, 0f, 0f, 0f, shift,
                    0f, scale, 0f, 0f, shift,
                    0f, 0f, scale, 0f, shift,
                    0f, 0f, 0f, 1f, 0f,
                )))
            }
            else -> blackAndWhite(source)
        }
    }

    /** Draws the page's pen strokes and texts (normalized 0..1 positions) over [dest]. */
    fun drawOverlay(canvas: Canvas, dest: android.graphics.Rect, strokes: List<InkStroke>, texts: List<TextAnnotation>) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND }
        for (stroke in strokes) {
            paint.color = stroke.colorArgb
            // A ratio of 0.005 on a 1000 px wide rect gives 5 px, with a 1 px floor. A one-point
            // stroke draws nothing, because zipWithNext yields no pairs.
            paint.strokeWidth = (stroke.widthRatio * dest.width()).coerceAtLeast(1f)
            stroke.points.zipWithNext { a, b ->
                canvas.drawLine(dest.left + a.x * dest.width(), dest.top + a.y * dest.height(), dest.left + b.x * dest.width(), dest.top + b.y * dest.height(), paint)
            }
        }
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        for (text in texts) {
            textPaint.color = text.colorArgb
            // Gives 35 px at scale 1 on a 1000 px wide rect; drawText treats y as the text
            // baseline.
            textPaint.textSize = dest.width() * 0.035f * text.fontSizeScale
            canvas.drawText(text.text, dest.left + text.x * dest.width(), dest.top + text.y * dest.height(), textPaint)
        }
    }

    private fun scaledForPreview(bitmap: Bitmap): Bitmap {
        val longer = maxOf(bitmap.width, bitmap.height)
        // A 4000x3000 page gets factor 0.32 and becomes 1280x960, with each side kept at least 1
        // px.
        if (longer <= 1280) return bitmap
        val factor = 1280f / longer
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * factor).toInt().coerceAtLeast(1),
            (bitmap.height * factor).toInt().coerceAtLeast(1), true)
    }

    private fun drawWith(bitmap: Bitmap, matrix: ColorMatrix): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { colorFilter = ColorMatrixColorFilter(matrix) }
        Canvas(output).drawBitmap(bitmap, 0f, 0f, paint)
        return output
    }

    /** Rec. 601 luma against an Otsu threshold: each pixel becomes pure black or white. */
    private fun blackAndWhite(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val histogram = IntArray(256)
        for (i in pixels.indices) {
            val c = pixels[i]
            // The integer weights sum to 1000, so luma stays within 0..255 and indexes the
            // histogram directly; pure red gives 76245 / 1000 = 76. The pixel array is reused to
            // hold luma.
            val luma = (299 * (c shr 16 and 0xFF) + 587 * (c shr 8 and 0xFF) + 114 * (c and 0xFF)) / 1000
            pixels[i] = luma
            histogram[luma]++
        }
        val threshold = otsu(histogram, pixels.size)
        for (i in pixels.indices) {
            // Luma strictly above the threshold becomes opaque white and the rest opaque black, so
            // the source's alpha is dropped.
            pixels[i] = if (pixels[i] > threshold) -0x1 else -0x1000000
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Tries every threshold i with bins up to i as background and keeps the one that maximises wB
     * * wF * (meanB - meanF)^2. Only a strictly greater value replaces the current best, so the
     * lowest of equal bests wins.
     */
    private fun otsu(histogram: IntArray, total: Int): Int {
        var sum = 0.0
        for (i in 0 until 256) sum += i.toDouble() * histogram[i]
        var sumBackground = 0.0
        var weightBackground = 0
        var best = 0.0
        var threshold = 127
        for (i in 0 until 256) {
            weightBackground += histogram[i]
            if (weightBackground == 0) continue
            val weightForeground = total - weightBackground
            // The loop stops once every pixel is background. An image of one level, say all luma
            // 200, stops at its first non-empty bin and keeps the default 127, so it turns all
            // white.
            if (weightForeground == 0) break
            sumBackground += i.toDouble() * histogram[i]
            val meanBackground = sumBackground / weightBackground
            val meanForeground = (sum - sumBackground) / weightForeground
            val between = weightBackground.toDouble() * weightForeground * (meanBackground - meanForeground) * (meanBackground - meanForeground)
            if (between > best) {
                best = between
                threshold = i
            }
        }
        return threshold
    }
}
