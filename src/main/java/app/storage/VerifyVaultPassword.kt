/*
 * Returns true only when the vault file exists and VaultCrypto.verifyFileIntegrity completes on it
 * without throwing. That check gets a copy of the password, which is zeroed afterwards, while the
 * caller's array is left intact.
 */
package app.storage

import com.solvinia.optimizer.data.model.VaultEntry
import java.io.File
import java.util.Arrays

class VerifyVaultPassword internal constructor(
    private val entry: VaultEntry,
    private val password: CharArray
) {
    suspend operator fun invoke(): Boolean {
        val file = File(entry.vaultPath)
        if (!file.exists()) return false
        val passCopy = password.copyOf()
        return try {
            VaultCrypto.verifyFileIntegrity(file, passCopy)
            true
        } catch (e: Throwable) {
            false
        } finally {
            Arrays.fill(passCopy, '\u0000') // Erase
        }
    }
}
