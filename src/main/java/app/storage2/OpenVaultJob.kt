/*
 * Unlocks a vault entry with the given password and either publishes the decrypted preview or
 * shows an error. isVaultBusy is set before the attempt and cleared on both result paths. If
 * unlockEntry throws instead of returning a failure, the password is still wiped, but the flag
 * stays set.
 */
package app.storage2

import com.solvinia.optimizer.data.model.VaultEntry
import kotlinx.coroutines.flow.update

class OpenVaultJob(
    private val viewModel: StorageViewModel,
    private val entry: VaultEntry,
    private val password: CharArray,
) {
    suspend operator fun invoke() {
        updateState {
            copy(isVaultBusy = true)
        }
        // The password is wiped whether or not the unlock succeeds.
        val result = try {
            viewModel.vaultManager.unlockEntry(entry, password)
        } finally {
            password.fill('\u0000')
        }
        // Background work is cancelled before the preview is stored, and an automatic rescan is
        // scheduled afterwards.
        result.onSuccess { preview ->
            viewModel.cancelBackgroundWork()
            updateState {
                copy(
                    activeVaultPreview = preview,
                    isVaultBusy = false,
                )
            }
            viewModel.scheduleAutoRescan()
        }
        result.onFailure { error ->
            updateState {
                copy(
                    isVaultBusy = false,
                    snackbarMessage = error.message ?: "No se pudo abrir en modo Zero-Disk",
                )
            }
        }
    }

    private fun updateState(transform: SolviNiaUiState.() -> SolviNiaUiState) {
        viewModel.uiState.update(transform)
    }
}
