/*
 * Crops a bitmap to the region in the edit spec, whose crop edges are multiplied by width and
 * height and so act as fractions.
 */
package app.scan.ui2

import android.graphics.Bitmap
import app.storage.PhotoEditSpec
import androidx.compose.runtime.MutableState
import kotlin.math.roundToInt

class CropBitmap(private val bitmap: Bitmap, private val cropState: MutableState<PhotoEditSpec>) {

  fun invoke(): Bitmap {
    val crop = cropState.value.crop
    val w = bitmap.getWidth()
    val h = bitmap.getHeight()

    // Clamping keeps the rectangle inside the bitmap and at least one pixel each way; w=1000 with
    // left 0.25 and right 0.75 gives a 500 px wide crop.
    val left = (crop.left * w).roundToInt().coerceIn(0, w - 1)
    val top = (crop.top * h).roundToInt().coerceIn(0, h - 1)
    val right = (crop.right * w).roundToInt().coerceIn(left + 1, w)
    val bottom = (crop.bottom * h).roundToInt().coerceIn(top + 1, h)
    val cropRect = android.graphics.Rect(left, top, right, bottom)
    val cropped = android.graphics.Bitmap.createBitmap(
      bitmap, cropRect.left, cropRect.top,
      cropRect.width(), cropRect.height())
    return cropped
  }
}
