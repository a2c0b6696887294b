/*
 * Locks the vault through the view model once an inactivity timeout has elapsed.
 */
package app.storage2

import kotlinx.coroutines.delay

class AutoLockTimer(
    private val timeoutSeconds: Int,
    private val viewModel: StorageViewModel
) {
    suspend fun execute() {
        // Seconds are multiplied by a Long, so 30 gives 30000 ms.
        delay(timeoutSeconds * 1000L)
        // This check runs after the wait, so a vault that was already locked meanwhile is left
        // alone.
        if (viewModel.uiState.value.vaultUnlocked) {
            viewModel.lockVault("Bóveda bloqueada automáticamente tras ${timeoutSeconds}s de inactividad")
        }
    }
}
