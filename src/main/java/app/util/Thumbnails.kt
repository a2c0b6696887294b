package app.util

import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.util.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A preview of [file] read off the main thread: a frame for a video, the image sampled down to about
 * 1024 px on its long side otherwise. Null when the file can't be read.
 */
suspend fun loadThumbnail(file: ScannedFile, isVideo: Boolean): ImageBitmap? = withContext(Dispatchers.IO) {
    runCatching {
        if (isVideo) {
            ThumbnailUtils.createVideoThumbnail(File(file.path), Size(1024, 1024), null)
        } else {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, bounds)
            var sampleSize = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > 1024) sampleSize *= 2
            BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        }?.asImageBitmap()
    }.getOrNull()
}
