/*
 * Sets the vault busy flag and decrypts one entry, then clears the flag and posts a snackbar with
 * the result; success also reloads the entry list.
 */
package app.storage2

import com.solvinia.optimizer.data.model.VaultEntry
import kotlinx.coroutines.flow.update

/**
 * Descifra una entrada de la bóveda; la contraseña recibida se borra
 * siempre al terminar, con éxito o con error.
 */
internal class VaultDecryptJob(
    private val viewModel: StorageViewModel,
    private val entry: VaultEntry,
    private val password: CharArray
) {

    suspend operator fun invoke() {
        val viewModel = viewModel
        val entry = entry
        val password = password
        viewModel.uiState.update { it.copy(isVaultBusy = true) }
        // The finally block has no catch, so the password is wiped before the result is read, and
        // an exception thrown by decryptEntry passes through after the wipe.
        val result = try {
            viewModel.vaultManager.decryptEntry(entry, password)
        } finally {
            password.fill('\u0000')
        }
        result.onSuccess { file ->
            val preferences = viewModel.preferences
            viewModel.uiState.update {
                it.copy(
                    isVaultBusy = false,
                    snackbarMessage = "Descifrado y verificado SHA-256: " + file.name,
                    vaultEntries = preferences.loadVaultEntries()
                )
            }
        }.onFailure { error ->
            viewModel.uiState.update {
                // Falls back to a fixed text when the error has no message.
                it.copy(isVaultBusy = false, snackbarMessage = error.message ?: "Error al descifrar")
            }
        }
    }

}
