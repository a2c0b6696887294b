/*
 * Implements a no-argument callback whose kind selects one activity action. The actions cover
 * vault unlock and enrollment, the export and import launchers, camera, picker and scanner starts,
 * permission and settings screens, and closing the app. Biometric kinds chain through this class
 * and MainValueHandler as prompt callbacks. Kind 4 shows a prompt whose success runs kind 0 here
 * and whose error runs MainValueHandler kind 0.
 */
package app.share

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import app.storage.VaultSecurity
import app.storage2.BiometricUnlockJob
import com.solvinia.optimizer.MainActivity
import com.solvinia.optimizer.MainActivity.Companion.startDocumentScan
import kotlinx.coroutines.launch

class MainActionHandler(val activity: MainActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = activity.viewModel
                // Reached only after the prompt succeeds; the job object is invoked as a function
                // inside the view model scope.
                viewModel.viewModelScope.launch { BiometricUnlockJob(viewModel)() }
            }
            // Success callback of the enrollment prompt in biometricEnrollCoroutine.
            1 -> activity.viewModel.resolvePendingVaultKey(true)
            2 -> activity.vaultExportLauncher.launch(null)
            // The import picker accepts any MIME type, so the vault file is selectable whatever
            // type its provider reports.
            3 -> activity.vaultImportLauncher.launch("*/*")
            4 -> {
                val ctx = activity.viewModel.vaultManager.appContext
                // Either strong biometrics or the device credential counts, and any answer other
                // than BIOMETRIC_SUCCESS points the user to the master password.
                val canAuth = androidx.biometric.BiometricManager.from(ctx).canAuthenticate(
                    androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
                        or androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
                )
                if (canAuth == androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS) {
                    VaultSecurity.showBiometricPrompt(
                        activity, "Desbloquear Bóveda BCV2", "Desbloquea la llave Hardware Keystore con tu biometría",
                        onSuccess = MainActionHandler(activity, 0),
                        onError = MainValueHandler(activity, 0)
                    )
                } else {
                    activity.viewModel.showMessage("Este dispositivo no tiene biometría configurada. Usa tu Contraseña Maestra.")
                }
            }
            5 -> activity.launchCamera()
            6 -> activity.documentPickerLauncher.launch("image/*")
            7 -> activity.startDocumentScan(30)
            8 -> {
                // DNI mode is set before the scan so ActivityResultRouter can reset it if this
                // scan is cancelled with no pending pages.
                activity.viewModel.setDniMode(true)
                activity.startDocumentScan(2)
            }
            // From Android 11 on, all-files access is granted on a settings screen, first the
            // app-specific page and then the general list if that cannot start; older versions
            // request runtime permissions.
            9 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val uri = Uri.parse("package:${activity.packageName}")
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri)
                val opened = runCatching { activity.startActivity(intent) }.isSuccess
                if (!opened) activity.startActivity(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION))
            } else activity.requestPermissions()
            // Closing only happens once the view model is initialized; earlier calls do nothing.
            10 -> if (activity.viewModel.initialized) activity.finish()
            else -> {
                // The usage-access hint is shown only after startActivity returns, because a throw
                // skips it and yields the failure message.
                val opened = runCatching {
                    activity.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
                    activity.viewModel.showMessage("Activa 'SolviNia Optimizer' en Acceso de uso para ver tamaños reales y días sin uso.")
                }.isSuccess
                if (!opened) activity.viewModel.showMessage("No se pudo abrir Ajustes de Acceso de uso.")
            }
        }
    }
}
