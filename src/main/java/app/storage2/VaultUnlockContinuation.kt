/*
 * Unlocks the vault with a password, keeping the vault marked busy for the attempt and clearing
 * that flag on either outcome.
 */
package app.storage2

import kotlinx.coroutines.flow.update

internal suspend fun unlockVault(viewModel: MainViewModel, password: String) {
        viewModel.uiState.update { it.copy(isVaultBusy = true) }
        viewModel.vaultManager.unlock(password)
            .onSuccess {
                // The key is stored first, and rescanning and encrypting pending files start only
                // after the unlocked state is published.
                viewModel.setVaultKey(password.toCharArray())
                viewModel.uiState.update { it.copy(vaultUnlocked = true, snackbarMessage = "Bóveda BCV2 desbloqueada", isVaultBusy = false) }
                viewModel.scheduleAutoRescan()
                viewModel.encryptPendingVaultFiles()
            }
            .onFailure { viewModel.uiState.update { state -> state.copy(snackbarMessage = it.message ?: "Contraseña incorrecta", isVaultBusy = false) } }
    }
