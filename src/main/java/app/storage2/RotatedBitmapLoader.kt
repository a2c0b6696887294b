package app.storage2

import android.graphics.Bitmap
import android.graphics.Matrix
import com.solvinia.optimizer.data.model.ScannedPageDraft

/** Returns a copy of the draft's working bitmap rotated 90 degrees clockwise. */
internal class RotatedBitmapLoader(
    private val viewModel: StorageViewModel,
    private val draft: ScannedPageDraft,
) {
    fun load(): Bitmap {
        val source = draft.workingBitmap
        val matrix = Matrix().apply { postRotate(90f) }
        // The source is left unchanged; with filtering on, the result has width and height
        // swapped.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }
}
