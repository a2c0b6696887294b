package app.storage2

import kotlinx.coroutines.flow.update

internal suspend fun unlockVault(viewModel: MainViewModel, password: String) {
        viewModel.uiState.update { it.copy(isBusy = true) }
        viewModel.vaultStore.unlock(password)
            .onSuccess {
                // The key is replaced only once the store has accepted the password.
                viewModel.replaceVaultKey(password.toCharArray())
                viewModel.uiState.update { it.copy(vaultUnlocked = true, message = "Bóveda BCV2 desbloqueada", isBusy = false) }
                viewModel.scheduleAutoRescan()
                // Queued files flush last, after the key, the unlocked flag and the rescan are in
                // place.
                viewModel.flushQueuedFiles()
            }
            .onFailure { viewModel.uiState.update { state -> state.copy(message = it.message ?: "Contraseña incorrecta", isBusy = false) } }
    }
