package app.storage2

import com.solvinia.optimizer.data.model.VaultEntry
import com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2
import kotlinx.coroutines.flow.update

/**
 * Descifra una entrada de la bóveda; la contraseña recibida se borra
 * siempre al terminar, con éxito o con error.
 */
internal class VaultDecryptJob(
    private val viewModel: MainViewModel,
    private val entry: VaultEntry,
    private val password: CharArray
) {

    suspend operator fun invoke() {
        val viewModel = viewModel
        val entry = entry
        val password = password
        viewModel.uiState.update { it.copy(isVaultProcessing = true) }
        // The finally wipes the caller's array even when decryptEntry throws, so the same array
        // cannot be passed again.
        val result = try {
            viewModel.vaultStore.decryptEntry(entry, password)
        } finally {
            password.fill('\u0000')
        }
        // Both branches clear isVaultProcessing; on failure a fixed message is used when the error
        // carries none.
        result.onSuccess { file ->
            val preferences = viewModel.preferences
            viewModel.uiState.update {
                it.copy(
                    isVaultProcessing = false,
                    vaultMessage = w1_2.B("Descifrado y verificado SHA-256: ", file.name),
                    recentFiles = preferences.loadRecentFiles()
                )
            }
        }.onFailure { error ->
            viewModel.uiState.update {
                it.copy(isVaultProcessing = false, vaultMessage = error.message ?: "Error al descifrar")
            }
        }
    }

}
