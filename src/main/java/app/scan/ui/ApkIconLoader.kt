/*
 * Produces a Compose image of the launcher icon stored inside an APK file, for use while a file
 * row is composed. The shared iconCache is read both for the initial value and again when the
 * producer starts. Only a successful decode, done on the IO dispatcher, is put into it, so a
 * failed or null result is tried again the next time the producer runs.
 */
package app.scan.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import com.solvinia.optimizer.data.model.FileKind
import com.solvinia.optimizer.data.model.FileTypeStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
internal fun rememberApkIconHolder(
    apkPath: String?,
    style: FileTypeStyle,
): ImageBitmap? {
    val context = LocalContext.current
    // The producer restarts when the path, the file kind or the context changes; a change to any
    // other field of style does not restart it.
    return produceState<ImageBitmap?>(
        initialValue = if (apkPath == null) null else iconCache[apkPath],
        apkPath,
        style.kind,
        context,
    ) {
        value = if (apkPath == null) null else iconCache[apkPath]
        // Only load once, and only for files that really are APKs
        if (value != null || apkPath == null || style.kind != FileKind.APK || !apkPath.endsWith(
                ".apk",
                ignoreCase = true
            )
        ) {
            return@produceState
        }
        value = withContext(Dispatchers.IO) {
            // Reads the launcher icon from the archive without installing it
            runCatching {
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageArchiveInfo(apkPath, 0) ?: return@withContext null
                val applicationInfo = packageInfo.applicationInfo ?: return@withContext null
                // Both source paths point at the archive so that loadIcon can read the icon
                // resources from a package that is not installed.
                applicationInfo.sourceDir = apkPath
                applicationInfo.publicSourceDir = apkPath
                applicationInfo.loadIcon(packageManager).toBitmap().asImageBitmap()
            }.getOrNull()
        }?.also { iconCache.put(apkPath, it) }
    }.value
}
