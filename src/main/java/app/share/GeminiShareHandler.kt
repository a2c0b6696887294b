/*
 * Implements a three-string callback whose kind chooses between sharing a local file to Gemini and
 * adapting arguments for a wrapped callback. Kind 0 checks the file, copies the prompt to the
 * clipboard, wraps the file in a FileProvider URI, and sends it with the prompt. It tries the
 * Gemini package directly first, then a chooser. Each outcome ends in exactly one snackbar
 * message, built as a single expression.
 */
package app.share

import android.content.ClipData
import android.content.Intent
import androidx.core.content.FileProvider
import app.explorer.buildFilePrompt
import app.explorer.copyToClipboard
import app.explorer.isBardInstalled
import app.explorer.isIntentHandled
import com.solvinia.optimizer.MainActivity
import java.io.File

/**
 * activity is typed Any because kind 0 casts it to MainActivity and other kinds cast it to a
 * function; a mismatched pairing throws ClassCastException.
 */
class GeminiShareHandler(val activity: Any, val kind: Int) : (String, String, String) -> Unit {
    override fun invoke(path: String, mime: String, prompt: String) {
        when (kind) {
            0 -> {
                val mainActivity = activity as MainActivity
                val file = File(path)
                val message =
                    if (!file.exists() || !file.canRead()) "Archivo no disponible en almacenamiento."
                    else {
                        // The prompt is copied before sharing so the user can paste it if the
                        // receiver ignores EXTRA_TEXT.
                        mainActivity.copyToClipboard(prompt)
                        val shareMime = if (mime.isBlank()) "*/*" else mime
                        // getUriForFile throws IllegalArgumentException for files outside the
                        // provider's configured paths, which becomes null here and then the
                        // cannot-share message.
                        val uri = runCatching {
                            FileProvider.getUriForFile(
                                mainActivity,
                                "${mainActivity.packageName}.fileprovider",
                                file,
                            )
                        }.getOrNull()
                        if (uri == null) "Este archivo no se puede compartir."
                        else {
                            val send = Intent(Intent.ACTION_SEND).apply {
                                type = shareMime
                                putExtra(Intent.EXTRA_STREAM, uri)
                                putExtra(Intent.EXTRA_TEXT, prompt)
                                // ClipData carries the URI so the read-grant flag reaches the
                                // receiver along with EXTRA_STREAM.
                                clipData = ClipData.newRawUri(file.name, uri)
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                            // A copy of the send intent pinned to the Gemini package is started
                            // only when some activity resolves it, and a failed start falls
                            // through to the chooser.
                            val bardDirect = Intent(send).setPackage("com.google.android.apps.bard")
                            if (mainActivity.isIntentHandled(bardDirect) && runCatching { mainActivity.startActivity(bardDirect) }.isSuccess) {
                                "Enviado a la app de Gemini (prompt copiado por si deseas pegarlo)."
                            } else {
                                val chooser = Intent.createChooser(send, "Enviar a Gemini")
                                // The chooser needs its own read grant so the app picked in it can
                                // open the stream.
                                chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                runCatching {
                                    mainActivity.startActivity(chooser)
                                    // Both messages follow a successful chooser start and differ
                                    // only by whether Gemini is installed; an exception from
                                    // startActivity gives the no-app message instead.
                                    if (mainActivity.isBardInstalled()) "Elige Gemini en la hoja de compartir (prompt copiado)."
                                    else "App de Gemini no detectada; elige una app para compartir."
                                }.getOrElse { "No se encontró una app para recibir ${file.name}." }
                            }
                        }
                    }
                mainActivity.viewModel.showMessage(message)
            }
            // Here the arguments are (path, name, mime); the prompt is built from name and mime
            // and forwarded to the wrapped handler together with path and mime.
            else -> (activity as (String, String, String) -> Unit).invoke(path, prompt, buildFilePrompt(mime, prompt))
        }
    }
}
