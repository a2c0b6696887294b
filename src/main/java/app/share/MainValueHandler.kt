/*
 * Implements a one-argument callback whose kind decides how the Any? argument is cast and used.
 * The branches handle biometric errors, enrollment failure, launching an IntentSender, sending
 * text to Gemini, opening or printing PDFs, toggling screen-capture protection, and uninstalling a
 * package or showing its settings. Each branch casts to the type it expects, so callers must pair
 * each kind with a matching value.
 */
package app.share

import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.print.PrintManager
import android.view.WindowManager
import androidx.activity.result.IntentSenderRequest
import app.explorer.copyToClipboard
import app.explorer.isIntentHandled
import app.storage.PdfPrintAdapter
import com.solvinia.optimizer.MainActivity
import com.solvinia.optimizer.data.model.isPdfFile
import java.io.File

class MainValueHandler(val activity: MainActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Error callback of the unlock prompt in MainActionHandler kind 4; the argument is
                // the error text.
                val err = p1 as String
                activity.viewModel.showMessage("Autenticación biométrica cancelada: $err")
            }
            // Enrollment error resolves the pending vault key with false, mirroring the success
            // path in MainActionHandler kind 1.
            1 -> activity.viewModel.resolvePendingVaultKey(false)
            // Wraps the IntentSender so intentLauncher can start it and receive its result.
            2 -> activity.intentLauncher.launch(IntentSenderRequest.Builder(p1 as IntentSender).build())
            3 -> {
                // Trimming first makes whitespace-only text count as empty.
                val content = (p1 as String).trim()
                if (content.isEmpty()) {
                    activity.viewModel.showMessage("No hay texto para enviar a Gemini.")
                } else {
                    // Copying first backs every path below, and the attempts run in order: a
                    // direct send to Gemini, then its launcher with the query only on the
                    // clipboard, then a chooser; each return stops at the first start that
                    // succeeds.
                    activity.copyToClipboard(content)
                    val send = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, content)
                    }
                    val bardDirect = Intent(send).setPackage("com.google.android.apps.bard")
                    if (activity.isIntentHandled(bardDirect) && runCatching { activity.startActivity(bardDirect) }.isSuccess) {
                        activity.viewModel.showMessage("Consulta enviada a la app de Gemini.")
                        return
                    }
                    val launch = activity.packageManager.getLaunchIntentForPackage("com.google.android.apps.bard")
                    if (launch != null && runCatching { activity.startActivity(launch) }.isSuccess) {
                        activity.viewModel.showMessage("Gemini abierto — pega la consulta (ya está copiada al portapapeles).")
                        return
                    }
                    val chooser = Intent.createChooser(send, "Preguntar a Gemini")
                    val opened = runCatching { activity.startActivity(chooser) }.isSuccess
                    activity.viewModel.showMessage(
                        if (opened) "Elige Gemini para enviar tu consulta (también copiada al portapapeles)."
                        else "Prompt copiado al portapapeles. Instala la app de Gemini desde Google Play.",
                    )
                }
            }
            4 -> {
                val path = p1 as String
                // A match opens the in-app viewer through the view model; otherwise the path goes
                // to openFile with the PDF MIME type.
                if (isPdfFile(path, "application/pdf")) {
                    activity.viewModel.openPdf(path)
                } else {
                    activity.openFile(path, "application/pdf")
                }
            }
            // Kind 5 skips the in-app viewer check and always hands the path to openFile.
            5 -> activity.openFile(p1 as String, "application/pdf")
            6 -> {
                val path = p1 as String
                val file = File(path)
                // isFile is false for both missing paths and directories, so each gives the
                // not-available message.
                if (!file.isFile) {
                    activity.viewModel.showMessage("El PDF ya no está disponible.")
                } else {
                    val pm = activity.getSystemService(PrintManager::class.java)
                    val adapter = PdfPrintAdapter(file)
                    // If PrintManager is null, pm!! throws; runCatching turns that, like any print
                    // failure, into the error message.
                    val ok = runCatching { pm!!.print(file.name, adapter, null) }.isSuccess
                    if (!ok) activity.viewModel.showMessage("No se pudo imprimir ${file.name}")
                }
            }
            7 -> {
                // FLAG_SECURE blocks screenshots and hides the window in recents; false clears it
                // again.
                val secure = p1 as Boolean
                if (secure) {
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
            8 -> {
                val uri = Uri.parse("package:${p1 as String}")
                // ACTION_DELETE asks the system to uninstall the package; if no activity starts,
                // that app's settings page opens instead.
                val removeOk = runCatching {
                    activity.startActivity(Intent(Intent.ACTION_DELETE, uri))
                }.isSuccess
                if (!removeOk) {
                    activity.openAppSettings(p1)
                }
            }
            else -> activity.openAppSettings(p1 as String)
        }
    }
}
