/*
 * Encrypts one scanned file into a randomly named .bvault file in the vault directory and verifies
 * it. It then optionally deletes the original and its MediaStore row, and puts a new entry at the
 * head of the stored vault list. The password is copied, and the copy is zeroed on every exit. The
 * result holds the entry and whether the original was deleted.
 */
package app.storage

import android.provider.MediaStore
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.VaultEntry
import java.io.File
import java.util.Arrays
import java.util.UUID

/** Cifra un archivo en la bóveda y, si se pide, borra el original. */
class VaultMoveTask(
    private val vault: VaultSecurity,
    private val sourceFile: ScannedFile,
    private val password: CharArray,
    private val deleteSource: Boolean
) {
    fun run(): Result<Pair<VaultEntry, Boolean>> {
        // The file id is the first 16 hex characters of a random UUID with its hyphens removed.
        val fileId = UUID.randomUUID().toString().replace("-", "").take(16)
        val encryptedFile = File(vault.store.vaultDir, "$fileId.bvault")

        val srcFile = File(sourceFile.path)
        // Working on a copy lets it be wiped without changing the caller's array.
        val passCopy = password.copyOf()
        try {
            if (!srcFile.exists() || !srcFile.canRead()) {
                return Result.failure(IllegalStateException("Archivo no disponible o sin permiso de lectura."))
            }

            try {
                val header = VaultCrypto.encryptFile(
                    source = srcFile,
                    target = encryptedFile,
                    originalName = sourceFile.name,
                    mimeType = sourceFile.mimeType,
                    password = passCopy
                )
                // Verificación del archivo cifrado antes de borrar el original
                VaultCrypto.verifyFileIntegrity(encryptedFile, passCopy)
                val encryptedSize = header.encryptedSizeBytes
                // Deletion is tried only when requested, and the flag is true only if the file
                // delete succeeds. A failing MediaStore delete is swallowed and does not change
                // the flag.
                val deleted = if (deleteSource && srcFile.delete()) {
                    val origPath = srcFile.absolutePath
                    runCatching {
                        vault.context.contentResolver.delete(
                            MediaStore.Files.getContentUri("external"),
                            "${MediaStore.MediaColumns.DATA}=?",
                            arrayOf(origPath)
                        )
                    }
                    true
                } else false

                val entry = VaultEntry(
                    id = fileId,
                    originalName = sourceFile.name,
                    vaultPath = encryptedFile.absolutePath,
                    originalBytes = sourceFile.sizeBytes,
                    encryptedBytes = encryptedSize,
                    createdAtMs = System.currentTimeMillis()
                )
                // The new entry is inserted at index 0, so the newest entries come first in the
                // saved list.
                val updated = vault.store.loadVaultEntries().toMutableList().apply { add(0, entry) }
                vault.store.saveVaultEntries(updated)
                return Result.success(entry to deleted)
            } catch (t: Throwable) {
                // Any failure from here on removes the encrypted output, unless the original is
                // already deleted: then the encrypted copy is all that is left of the file.
                if (srcFile.exists()) encryptedFile.delete()
                return Result.failure(t)
            }
        } finally {
            // This also runs after the early return for an unreadable source.
            Arrays.fill(passCopy, '\u0000')
        }
    }
}
