/*
 * Wraps a bitmap as a ScanTask whose execute recycles it unless it is already recycled.
 */
package app.storage

import android.graphics.Bitmap

internal class BitmapHolder(
    entryName: String,
    val bitmap: Bitmap
) : ScanTask(entryName, true) {
    override fun execute() {
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
    }
}
