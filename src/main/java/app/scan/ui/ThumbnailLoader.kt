/*
 * Produces a thumbnail by checking the bitmap pool by path, then asking MediaStore on Android 10
 * and later, then decoding the file downsampled; any successful result is stored in the pool.
 */
package app.scan.ui

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.File

/** Loads a thumbnail bitmap for the given file, with caching */
internal suspend fun loadThumbnail(
    file: ScannedFile, context: Context, thumbSize: Int
): Bitmap? {
    val key = file.path
    val cached = ImageCaches.bitmapPool.get(key)
    if (cached != null) return cached as Bitmap

    var bmp: Bitmap? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // The number after the first underscore is the MediaStore row id, so "img_42" gives 42 and
        // an id with no underscore or no number yields no uri.
        val rawId = file.id.substringAfter('_', "").toLongOrNull()
        val uri = when {
            rawId == null -> null
            file.id.startsWith("img_") -> ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rawId)
            file.id.startsWith("vid_") -> ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, rawId)
            file.id.startsWith("ms_") -> ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), rawId)
            else -> null
        }
        if (uri != null) {
            // Errors from the resolver are swallowed and fall through to the file decode.
            bmp = runCatching { context.contentResolver.loadThumbnail(uri, Size(thumbSize, thumbSize), null) }.getOrNull()
        }
    }

    if (bmp == null) {
        val f = File(file.path)
        bmp = runCatching {
            if (!f.exists() || !f.canRead()) return@runCatching null
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(f.absolutePath, opts)
            val maxDim = maxOf(opts.outWidth, opts.outHeight)
            if (maxDim <= 0) return@runCatching null

            var sampleSize = 1
            // Halves resolution until the longest side is within twice thumbSize: 4000 px with
            // thumbSize 256 stops at sampleSize 8, giving 500 px.
            while (maxDim / sampleSize > thumbSize * 2) sampleSize *= 2

            BitmapFactory.Options().apply {
                inSampleSize = sampleSize
                // RGB_565 uses two bytes per pixel and drops alpha.
                inPreferredConfig = Bitmap.Config.RGB_565
            }.let { decodeOpts -> BitmapFactory.decodeFile(f.absolutePath, decodeOpts) }
        }.getOrNull()
    }

    if (bmp != null) ImageCaches.bitmapPool.put(key, bmp)

    return bmp
}
