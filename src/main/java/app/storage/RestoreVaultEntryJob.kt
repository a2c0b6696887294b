package app.storage

import app.explorer.sanitizeFileName
import app.explorer.uniqueFile
import com.solvinia.optimizer.data.model.VaultEntry
import java.io.File

/**
 * Descifrado de una entrada de [VaultManager]: restaura el archivo en
 * `SolviNia_Restored`, borra el cifrado y quita la entrada del índice.
 */
internal class RestoreVaultEntryJob(
    private val entry: VaultEntry,
    private val manager: VaultManager,
    private val password: CharArray
) {
    suspend fun run(): Result<File> {
        val vaultFile = File(entry.vaultPath)
        // Falls back to internal storage when external files storage is unavailable.
        val baseExternalDir = manager.appContext.getExternalFilesDir(null) ?: manager.appContext.filesDir
        val restoreDir = File(baseExternalDir, "SolviNia_Restored").apply { mkdirs() }
        val restoredFile = uniqueFile(restoreDir, sanitizeFileName(entry.originalName, "archivo.bin"))
        // Work on a copy; the caller's array is left untouched
        val passwordCopy = password.copyOf()

        var finalResult: Result<File> = Result.success(restoredFile)
        try {
            // A missing encrypted file is not an error. The entry is still removed from the index,
            // and the result is success.
            if (vaultFile.exists()) {
                VaultCrypto.decryptFile(vaultFile, restoredFile, passwordCopy)
                // The encrypted copy is deleted only after decryption returned without throwing.
                vaultFile.delete()
            }

            val entries = manager.store.loadVaultEntries()
            val updated = entries.filterNot { it.id == entry.id }
            manager.store.saveVaultEntries(updated)
        } catch (ex: Throwable) {
            // Every failure, including errors loading or saving the index, is reported with this
            // same message.
            finalResult = Result.failure(IllegalStateException("Error de autenticación GCM o contraseña incorrecta: ${ex.message}"))
        } finally {
            // The copy is zeroed on every path, success or failure.
            passwordCopy.fill('\u0000')
        }
        return finalResult
    }
}
