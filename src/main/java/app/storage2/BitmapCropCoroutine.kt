/*
 * Crops a scanned page's working bitmap to fractional bounds, clamped so that the cut-out region
 * stays inside the source image.
 */
package app.storage2

import android.graphics.Bitmap
import com.solvinia.optimizer.data.model.CropBounds
import com.solvinia.optimizer.data.model.ScannedPageDraft

internal fun StorageViewModel.cropWorkingBitmap(draft: ScannedPageDraft, bounds: CropBounds): Bitmap {
    val src = draft.workingBitmap
    val x1  = (src.width  * bounds.left.coerceIn(0f, 0.9f)).toInt()
    val y1  = (src.height * bounds.top.coerceIn(0f, 0.9f)).toInt()
    // Right and bottom are kept at least 0.08 past the clamped left or top. On a 1000-px-wide
    // page, left 0.95 and right 0.5 give x1 900 and x2 980.
    val x2  = (src.width  * bounds.right.coerceIn(bounds.left.coerceIn(0f, 0.9f) + 0.08f, 1f)).toInt()
    val y2  = (src.height * bounds.bottom.coerceIn(bounds.top.coerceIn(0f, 0.9f)  + 0.08f, 1f)).toInt()
    // The 32-px minimum is applied first, so near the far edge the remaining-size cap wins.
    return Bitmap.createBitmap(
        src,
        x1, y1,
        (x2 - x1).coerceAtLeast(32).coerceAtMost(src.width  - x1),
        (y2 - y1).coerceAtLeast(32).coerceAtMost(src.height - y1)
    )
}
