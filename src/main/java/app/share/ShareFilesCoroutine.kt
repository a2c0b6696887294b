/*
 * Cleans the requested files on the IO dispatcher, maps them to FileProvider content URIs and
 * opens a system chooser to send them. SharedFileCleaner decides which files remain and how many
 * had metadata stripped. An empty file list, an empty URI list or a failed launch each ends with a
 * user message instead of an exception. After cleanup, withContext returns to the caller's
 * context, so the view-model and startActivity calls run there.
 */
package app.share

import android.content.ClipData
import android.content.Intent
import androidx.core.content.FileProvider
import app.storage.SharedFileCleaner
import com.solvinia.optimizer.MainActivity
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Comparte uno o varios archivos del almacenamiento usando FileProvider.
 * Si [privacyActive] está activo las fotos se limpian de metadatos EXIF/GPS
 * antes de compartir.
 */
class ShareFilesCoroutine(
    private val activity: MainActivity,
    private val paths: List<String>,
    private val privacyActive: Boolean,
    private val mimeType: String,
) {
    suspend fun share() {
        val cleanupResult = withContext(Dispatchers.IO) {
            SharedFileCleaner.clean(activity, paths, privacyActive)
        }

        val files = cleanupResult.files
        if (files.isEmpty()) {
            activity.viewModel.showMessage("No se encontraron archivos disponibles para compartir.")
            return
        }

        // Tells the user about stripping only when at least one photo was actually changed.
        if (cleanupResult.strippedCount > 0) {
            activity.viewModel.showMessage("Privacidad activa: ${cleanupResult.strippedCount} foto(s) sin GPS/EXIF")
        }

        // This authority must match the provider declared for this package, or getUriForFile
        // throws for every file.
        val authority = "${activity.packageName}.fileprovider"
        // Files the provider cannot map are dropped, so uris can be shorter than files.
        val uris = files.mapNotNull { file ->
            runCatching { FileProvider.getUriForFile(activity, authority, file) }
                .getOrNull()
        }

        if (uris.isEmpty()) {
            activity.viewModel.showMessage("No se pudieron preparar los archivos para compartir.")
            return
        }

        val shareMimeType = when {
            uris.size == 1 -> mimeType.takeIf { it.isNotBlank() } ?: "*/*"
            files.all { it.name.lowercase().let { n -> n.endsWith(".jpg", false) || n.endsWith(".jpeg", false) || n.endsWith(".png", false) || n.endsWith(".webp", false) || n.endsWith(".heic", false) } } -> "image/*"
            files.all { it.name.lowercase().let { n -> n.endsWith(".mp4", false) || n.endsWith(".mkv", false) || n.endsWith(".mov", false) || n.endsWith(".webm", false) } } -> "video/*"
            else -> "*/*"
        }

        val intent = if (uris.size == 1) {
            Intent(android.content.Intent.ACTION_SEND).apply {
                type = shareMimeType
                putExtra(android.content.Intent.EXTRA_STREAM, uris.first())
                // Putting the URI in ClipData as well lets the read grant flag reach the receiving
                // app.
                clipData = ClipData.newRawUri("Archivo SolviNia", uris.first())
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        } else {
            Intent(android.content.Intent.ACTION_SEND_MULTIPLE).apply {
                type = shareMimeType
                putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, ArrayList(uris))
                // The first URI starts the ClipData and the rest are added as items, so the read
                // grant covers every shared file.
                clipData = ClipData.newRawUri("Archivos SolviNia", uris.first()).apply {
                    for (uri in uris.drop(1)) addItem(ClipData.Item(uri))
                }
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        // Any failure to launch the chooser is shown as a message and does not crash the
        // coroutine.
        runCatching {
            activity.startActivity(
                Intent.createChooser(
                    intent,
                    if (uris.size == 1) "Compartir archivo" else "Compartir ${uris.size} archivos",
                ),
            )
        }.onFailure {
            activity.viewModel.showMessage("No hay aplicaciones disponibles para compartir.")
        }
    }
}
