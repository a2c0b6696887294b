@file:JvmName("FileTypeIcons")

package app.scan.ui

import android.util.LruCache
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.InsertDriveFile
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.icons.AudioKindIcon
import app.icons.ImageKindIcon
import app.icons.VideoKindIcon
import com.solvinia.optimizer.data.model.FileKind
import com.solvinia.optimizer.data.model.fileTypeStyle

// Icono por tipo de archivo. Si hay una miniatura (cacheada en un LRU por clave, o cargada
// en segundo plano) se muestra; si no, la etiqueta del tipo o una silueta vectorial.
val iconCache = LruCache<String, ImageBitmap>(60)

@Composable
@JvmName("FileTypeIcon")
fun FileTypeIcon(
    name: String,
    mime: String = "",
    extension: String? = null,
    size: Dp,
    modifier: Modifier = Modifier
) {
    val style = fileTypeStyle(name, mime)
    val color = Color(style.colorHex)
    val context = LocalContext.current
    // iconCache is keyed by extension and holds at most 60 bitmaps, dropping the least recently
    // used. With no extension the lookup is skipped and the state starts null.
    val cachedBitmap = extension?.let {
        iconCache.get(it)
    }
    // This is keyed only on extension, so a change of name or mime alone does not reload.
    // rememberApkIconHolder starts from the cached icon and replaces it once loaded.
    val fileBitmap = rememberApkIconHolder(extension, style)
    Box(
        modifier
            .size(size)
            .clip(RoundedCornerShape(size * 0.28f))
            .background(color.copy(alpha = 0.14f)),
        contentAlignment = Alignment.Center
    ) {
        if (fileBitmap != null) {
            Image(fileBitmap,
                "APK",
                Modifier.size(size))
        } else when {
            style.label.isNotEmpty() -> {
                val fontSize = with(LocalDensity.current) {
                    (size * when (style.label.length) {
                        3 -> 0.31f; 2 -> 0.31f; 1 -> 0.46f; else -> 0.26f
                    }).toSp()
                }
                // A lineHeight equal to fontSize adds no extra leading, so the label stays
                // centered in the box.
                Text(
                    style.label, color = color,
                    fontSize = fontSize, fontWeight = FontWeight.Bold,
                    lineHeight = fontSize, maxLines = 1)
            }
            else -> {
                // The vector silhouette is used only when the style label is empty.
                val vector = when (style.kind) {
                    FileKind.IMAGE -> ImageKindIcon
                    FileKind.VIDEO -> VideoKindIcon
                    FileKind.AUDIO -> AudioKindIcon
                    else -> Icons.AutoMirrored.Rounded.InsertDriveFile
                }
                Icon(vector,
                    style.kind.name, Modifier.size(size * 0.56f), tint = color)
            }
        }
    }
}
