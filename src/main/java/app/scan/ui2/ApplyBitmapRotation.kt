/*
 * Returns the bitmap mirrored and then rotated as the edit spec says, or the same instance when
 * neither transform applies.
 */
package app.scan.ui2

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.runtime.MutableState
import app.storage.PhotoEditSpec

internal fun ApplyBitmapRotation(bitmap: Bitmap, rotationState: MutableState<PhotoEditSpec>): Bitmap {
    val spec = rotationState.value
    // Maps any angle into 0..359: -90 becomes 270, 450 becomes 90.
    val deg = (spec.rotationDeg % 360 + 360) % 360
    val flip = spec.flipHorizontal
    if (deg == 0 && !flip) return bitmap
    val matrix = Matrix().apply {
        if (flip) postScale(-1f, 1f)
        if (deg != 0) postRotate(deg.toFloat())
    }
    return Bitmap.createBitmap(
        bitmap,
        0,
        0,
        bitmap.width,
        bitmap.height,
        matrix,
        true,
    )
}
