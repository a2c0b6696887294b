/*
 * Crops a bitmap to the box around its bright pixels, plus a margin. Bright pixels are found by
 * sampling a sparse grid. The original is returned when that box is too small or nearly full-size.
 */
package app.storage2

import android.graphics.Bitmap
import android.graphics.Color

suspend fun cropBrightBorders(viewModel: StorageViewModel, bitmap: Bitmap): Bitmap {
    val maxX = bitmap.width
    val maxY = bitmap.height
    // Sample spacing: an 800-pixel short side gives 800/120=6, and small images stay at 4.
    val step = (kotlin.math.min(maxX, maxY) / 120).coerceAtLeast(4)
    var left = maxX
    var top = maxY
    var right = 0
    var bottom = 0
    for (y in 0 until maxY step step) {
        for (x in 0 until maxX step step) {
            val color = bitmap.getPixel(x, y)
            val luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)
            if (luminance > 135.0) {
                if (x < left) left = x
                if (y < top) top = y
                if (x > right) right = x
                if (y > bottom) bottom = y
            }
        }
    }
    val margin = step * 2
    val l = (left - margin).coerceIn(0, maxX - 1)
    val t = (top - margin).coerceIn(0, maxY - 1)
    val r = (right + margin).coerceIn(l + 1, maxX)
    val b = (bottom + margin).coerceIn(t + 1, maxY)
    val cropWidth = r - l
    val cropHeight = b - t
    // If no pixel is bright, left stays maxX and right stays 0, so r clamps to l+1 and the width
    // of 1 returns the original.
    if (cropWidth <= maxX * 0.45 || cropHeight <= maxY * 0.45 || cropWidth >= maxX - 10 && cropHeight >= maxY - 10) {
        return bitmap
    }

    return Bitmap.createBitmap(bitmap, l, t, cropWidth, cropHeight)
}
