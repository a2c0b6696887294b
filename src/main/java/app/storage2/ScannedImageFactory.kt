/*
 * Builds a ScannedFile record for an image path. It reads the pixel size from the image header and
 * the byte size and date from the file.
 */
package app.storage2

import android.graphics.BitmapFactory
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
import java.io.File

class ScannedImageFactory(
    private val path: String,
    private val file: File,
    private val scannedFile: ScannedFile
) {
    suspend fun execute(): ScannedFile {
        // Bounds-only decoding fills outWidth and outHeight without allocating a bitmap.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, opts)

        // The id comes from the path hash, so the same path always gets the same id. The mime type
        // and category are fixed, and dimensions are clamped to 0 because a failed decode leaves
        // them at -1.
        return ScannedFile(
            id = "edit_${path.hashCode()}",
            name = file.name,
            path = path,
            sizeBytes = file.length(),
            lastModifiedMs = file.lastModified(),
            mimeType = "image/jpeg",
            category = StorageCategory.PHOTOS,
            sourceTag = scannedFile.sourceTag,
            width = opts.outWidth.coerceAtLeast(0),
            height = opts.outHeight.coerceAtLeast(0)
        )
    }
}
