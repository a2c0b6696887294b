/*
 * Configures the vault with a passphrase and reloads its config on the IO dispatcher. On success
 * it stores the key, optionally keeps a separate copy as the pending key, and updates the vault
 * fields of the UI state. It then schedules a rescan and encrypts pending files. On failure it
 * only shows the error and clears the busy flag.
 */
package app.storage2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Configura la bóveda con la contraseña dada y actualiza el estado de la interfaz.
 */
internal class ConfigureVaultJob(private val h: StorageViewModel,
        private val passphrase: String,
        private val resetBckData: Boolean) {
    suspend operator fun invoke() {
            h.uiState.update { it.copy(isVaultBusy = true) }
            val result = h.vaultManager.configureVault(passphrase)
            // The config is loaded whether or not configuration succeeded, and its values feed the
            // success state.
            val x2 = withContext(Dispatchers.IO) { h.vaultManager.loadConfig() }
            result.onSuccess {
                h.setVaultKey(passphrase.toCharArray())
                if (resetBckData) {
                    // A fresh char array, separate from the one passed to setVaultKey, becomes
                    // the pending key.
                    passphrase.toCharArray().let { buf ->
                        val old = h.pendingVaultKey
                        h.pendingVaultKey = buf
                        // Borra la copia anterior solo si es otro array
                        old?.takeIf { it !== buf }?.fill(0.toChar())
                    }
                }
                // The vault stays locked after configuration, and vaultBiometricEnrollPending
                // mirrors resetBckData.
                h.uiState.update { it.copy(
                    vaultMasterConfigured = true,
                    vaultUnlocked = false,
                    vaultBiometricBound = x2.biometricBound,
                    vaultBiometricEnrollPending = resetBckData,
                    isVaultBusy = false,
                    vaultAudit = x2,
                    snackbarMessage = buildString {
                        append("Bóveda BCV2 configurada (")
                        append(x2.hardwareKeystoreLevel)
                        append(")")
                    }
                ) }
                h.scheduleAutoRescan()
                h.encryptPendingVaultFiles()
            }
            // A null exception message falls back to a fixed error text.
            result.exceptionOrNull()?.let { e ->
                h.uiState.update { it.copy(
                    snackbarMessage = e.message ?: "Error al configurar bóveda",
                    isVaultBusy = false
                ) }
            }
    }
}
