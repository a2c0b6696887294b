/*
 * Checks a vault entry's password on the IO dispatcher while the vault is marked busy, then clears
 * the busy flag and reports success or an authentication failure in a snackbar.
 */
package app.storage2

import androidx.lifecycle.viewModelScope
import com.solvinia.optimizer.data.model.VaultEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun verifyVaultEntry(viewModel: StorageViewModel, entry: VaultEntry, password: CharArray) {
    viewModel.viewModelScope.launch {
        viewModel.uiState.update { it.copy(isVaultBusy = true) }
        val verified = try {
            withContext(Dispatchers.IO) { viewModel.vaultManager.verifyVaultPassword(entry, password) }
        } finally {
            // The array is zeroed in finally, so the password is wiped even if verification
            // throws, and the caller's array is unusable afterwards.
            password.fill('\u0000')
        }
        viewModel.uiState.update {
            it.copy(
                isVaultBusy = false,
                snackbarMessage = if (verified) "Integridad verificada 100% (GCM + SHA-256): ${entry.originalName}" else "ALERTA: Fallo de autenticación GCM en ${entry.originalName}",
            )
        }
    }
}
