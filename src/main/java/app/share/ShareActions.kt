/*
 * Sends one callback with two untyped arguments to an activity action picked by kind. Kind 0 opens
 * a file, kind 1 shares a list of files, and any other kind leads the user to remove broad storage
 * access for a package. The arguments are cast without checks, so callers must pass the types each
 * kind expects.
 */
package app.share

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.coroutineScope
import com.solvinia.optimizer.MainActivity
import com.solvinia.optimizer.data.model.isPdfFile
import kotlinx.coroutines.launch

class ShareActions(
    private val activity: MainActivity,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(a: Any?, b: Any?) {
        when (kind) {
            0 -> run {
                val path = a as String
                val mime = b as String
                // PDFs open inside the app through the view model. Every other type goes to the
                // activity's own file opener.
                if (isPdfFile(path, mime)) {
                    activity.viewModel.openPdf(path)
                } else {
                    activity.openFile(path, mime)
                }
                Unit
            }
            1 -> run {
                val paths = a as List<String>
                val mime = b as String
                // The strip setting is read once, before launch, so a change made while sharing is
                // running does not apply to that share.
                val stripExif = activity.viewModel.uiStateFlow.value.stripExifOnShare
                // The job is tied to the activity lifecycle, so it is cancelled if the activity is
                // destroyed.
                activity.lifecycle.coroutineScope.launch {
                    ShareFilesCoroutine(activity, paths, stripExif, mime).share()
                }
                Unit
            }
            else -> run {
                val packageName = a as String
                val restricted = b as Boolean
                // The all-files-access screen exists only on Android 11 (R) and later.
                // Unrestricted apps, older systems or a failed launch fall through to the app
                // settings path below.
                if (restricted && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    val uri = Uri.parse("package:$packageName")
                    val intent =
                        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri)
                    // The early return happens only when the settings screen really started, so
                    // the user never gets both messages.
                    if (runCatching { activity.startActivity(intent) }.isSuccess) {
                        activity.viewModel.showMessage("Desactiva el interruptor 'Todos los archivos'. Al volver se actualizará solo.")
                        return Unit
                    }
                }
                activity.viewModel.showMessage("En Ajustes entra a Permisos → Fotos y videos → No permitir. Al volver se actualizará solo.")
                activity.openAppSettings(packageName)
                Unit
            }
        }
    }
}
