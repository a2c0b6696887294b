/*
 * When the switch is on, checks that strong biometrics or the device credential can authenticate
 * and shows an enrollment prompt. Its success and error handlers resolve the pending vault key
 * with true or false. If no such authentication is available, the key is resolved false at once. A
 * switched-off state does nothing.
 */
package app.share

import androidx.compose.runtime.MutableState
import app.storage.VaultSecurity
import com.solvinia.optimizer.MainActivity

suspend fun MainActivity.biometricEnrollCoroutine(enabled: MutableState<Boolean>) {
    if (enabled.value) {
        val ctx = viewModel.vaultManager.appContext
        val canAuth = androidx.biometric.BiometricManager.from(ctx).canAuthenticate(
            androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
                or androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
        )
        if (canAuth == androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS) {
            VaultSecurity.showBiometricPrompt(
                this,
                title = "Activar desbloqueo con huella",
                subtitle = "Confirma que eres tú",
                onSuccess = MainActionHandler(this, 1),
                onError = MainValueHandler(this, 1)
            )
        } else {
            viewModel.resolvePendingVaultKey(false)
        }
    }
}
