/*
 * Loads preview pictures for scanned files off the main thread and shows them in Compose. Images
 * are decoded from the file with power-of-two subsampling, and video frames come from the platform
 * thumbnailer or a metadata retriever. Each composable shows a fallback while its picture loads or
 * when loading fails. Both convert the requested size to pixels first and key their produceState
 * on the path and that pixel size, so a different file or size starts a new load. The Int
 * overloads only convert to dp.
 */
package app.scan.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.os.Build
import android.util.Size
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Image thumbnail of [file], decoded off the main thread; until then (or if it fails) a tinted placeholder. */
@Composable
@JvmName("FileThumbnail")
fun FileThumbnail(file: ScannedFile, fallbackColor: Color, size: Dp, modifier: Modifier = Modifier, cornerRadius: Int = 10) {
    val px = with(LocalDensity.current) { size.roundToPx() }
    // produceState starts at null, so the placeholder shows on first composition. runCatching
    // turns any decode exception into null, which keeps the placeholder in place.
    val bitmap by produceState<Bitmap?>(null, file.path, px) {
        value = withContext(Dispatchers.IO) { runCatching { decodeSampled(file.path, px) }.getOrNull() }
    }
    val shape = RoundedCornerShape(cornerRadius.dp)
    Box(modifier.size(size).clip(shape).background(fallbackColor.copy(alpha = 0.14f)), contentAlignment = Alignment.Center) {
        // The state is copied to a local so the delegated value is read once and can be smart cast
        // to non-null.
        val bmp = bitmap
        if (bmp != null) {
            Image(bmp.asImageBitmap(), file.name, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        } else {
            Icon(Icons.Rounded.Image, null, Modifier.size(size * 0.5f), tint = fallbackColor)
        }
    }
}

@Composable
fun FileThumbnail(file: ScannedFile, fallbackColor: Color, size: Int) = FileThumbnail(file, fallbackColor, size.dp)

/** Video preview of [file]: a frame with a play mark, or the type icon when no frame can be read. */
@Composable
fun FileIconPreview(file: ScannedFile, size: Dp) {
    val px = with(LocalDensity.current) { size.roundToPx() }
    val frame by produceState<Bitmap?>(null, file.path, px) {
        value = withContext(Dispatchers.IO) { runCatching { videoFrame(file.path, px) }.getOrNull() }
    }
    val bmp = frame
    // With no frame, FileTypeIcon is drawn instead of the box, including while the frame is still
    // loading. The view switches from the type icon to the frame once the frame arrives.
    if (bmp == null) {
        FileTypeIcon(file.name, file.mimeType, file.path, size)
        return
    }
    Box(Modifier.size(size).clip(RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center) {
        Image(bmp.asImageBitmap(), file.name, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        Icon(Icons.Rounded.PlayArrow, null, Modifier.size(size * 0.45f), tint = Color.White)
    }
}

@Composable
fun FileIconPreview(file: ScannedFile, size: Int) = FileIconPreview(file, size.dp)

// A frame of the video: the platform thumbnail on API 29+, else the retriever's frame.
private fun videoFrame(path: String, target: Int): Bitmap? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // The thumbnail is requested at target by target pixels, and no cancellation signal is
        // passed.
        ThumbnailUtils.createVideoThumbnail(File(path), Size(target, target), null)
    } else {
        // release runs in finally, so the retriever is freed even when setDataSource throws.
        // frameAtTime with no time argument returns a frame the retriever chooses, or null.
        MediaMetadataRetriever().run { try { setDataSource(path); frameAtTime } finally { release() } }
    }

// Decodes at the smallest power-of-two sample that keeps the long side at least [target] px.
private fun decodeSampled(path: String, target: Int): Bitmap? {
    // The first pass reads only the dimensions and returns no bitmap. When the file cannot be
    // read, outWidth and outHeight stay at -1, and the check below then returns null.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    val longSide = maxOf(bounds.outWidth, bounds.outHeight)
    if (longSide <= 0) return null
    var sample = 1
    // For a 4000 px long side and a target of 300, sample doubles while 4000 / (2·sample) ≥ 300.
    // The checks give 2000, 1000 and 500, then 250 fails, so sample is 8 and the decoded long side
    // is 500 px.
    while (longSide / (sample * 2) >= target) sample *= 2
    return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
}
