/*
 * Finishes fingerprint enrollment: the password reaches the vault only when fingerprint was
 * chosen, and it is zeroed even if binding throws.
 */
package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun fingerprintUnlock(useFingerprint: Boolean, passwordChars: CharArray?, viewModel: MainViewModel) {
        val ok = try {
            // This short-circuits, so when fingerprint is declined or no password is given, no
            // vault call is made and ok is false.
            useFingerprint && passwordChars != null &&
                withContext(Dispatchers.IO) { viewModel.vaultManager.enableBiometricUnlock(passwordChars) }
        } finally {
            // Wipe the password copy whether or not the check succeeded
            if (passwordChars != null) java.util.Arrays.fill(passwordChars, '\u0000')
        }
        // The pending-enroll flag is cleared on both outcomes, but only when the attempt returns
        // rather than throws.
        viewModel.uiState.update {
            it.copy(
                vaultBiometricBound = ok,
                vaultBiometricEnrollPending = false,
                snackbarMessage = if (ok) "Desbloqueo con huella activado" else "Huella no activada: usa tu Contraseña Maestra",
            )
        }
    }
