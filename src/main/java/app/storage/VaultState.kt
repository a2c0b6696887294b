package app.storage

import android.graphics.BitmapFactory
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.VaultEntry
import java.io.File
import java.util.Arrays
import java.util.Locale
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The vault's file tasks. Tasks that change the entry index (load, change, save) run one at a
 * time, so two encryptions finishing together cannot drop each other's entry.
 */
class VaultState {
    private val indexLock = Mutex()

    suspend fun encryptTask(vault: VaultSecurity, file: ScannedFile, masterPassword: CharArray, deleteSource: Boolean): Result<Pair<VaultEntry, Boolean>> =
        indexLock.withLock { VaultMoveTask(vault, file, masterPassword, deleteSource).run() }

    // A hidden file is moved into the vault: its original is deleted once the copy verifies.
    suspend fun scanFileTask(vault: VaultSecurity, file: ScannedFile, masterPassword: CharArray, isHidden: Boolean): Result<VaultEntry> =
        encryptTask(vault, file, masterPassword, isHidden).map { it.first }

    /** Deletes the encrypted file and drops every index entry pointing at it. */
    suspend fun purgePathTask(vault: VaultSecurity, encryptedPath: String): Boolean = indexLock.withLock {
        val deleted = File(encryptedPath).let { !it.exists() || it.delete() }
        val entries = vault.store.loadVaultEntries()
        val kept = entries.filterNot { it.vaultPath == encryptedPath }
        if (kept.size != entries.size) vault.store.saveVaultEntries(kept)
        deleted
    }

    suspend fun decryptEntryTask(vault: VaultSecurity, entry: VaultEntry, masterPassword: CharArray): Result<File> =
        indexLock.withLock { RestoreVaultEntryJob(entry, vault, masterPassword).run() }

    suspend fun restoreEntryTask(vault: VaultSecurity, entry: VaultEntry, masterPassword: CharArray): Result<VaultEntry> =
        decryptEntryTask(vault, entry, masterPassword).map { entry }

    /**
     * Opens an entry for viewing without extracting it: a PDF as a [ShredEntry], an image as a
     * [BitmapHolder]. Other types can only be extracted.
     */
    suspend fun unlockEntryTask(vault: VaultSecurity, entry: VaultEntry, masterPassword: CharArray): Result<ScanTask> {
        val file = File(entry.vaultPath)
        if (!file.isFile) return Result.failure(IllegalStateException("El archivo cifrado ya no existe: ${entry.originalName}"))
        return when (entry.originalName.substringAfterLast('.', "").lowercase(Locale.US)) {
            "pdf" -> vault.openPdfPreview(file, entry.originalName, masterPassword)
            in IMAGE_EXTENSIONS -> runCatching {
                val (bytes, _) = vault.decryptToMemory(file, masterPassword, MAX_IMAGE_BYTES)
                try {
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        ?: throw IllegalStateException("No se pudo leer la imagen: ${entry.originalName}")
                    BitmapHolder(entry.originalName, bitmap)
                } finally {
                    Arrays.fill(bytes, 0.toByte())
                }
            }
            else -> Result.failure(IllegalStateException("Vista previa no disponible para ${entry.originalName}. Usa Descifrar y extraer."))
        }
    }

    private companion object {
        val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "webp", "gif", "bmp", "heic")
        const val MAX_IMAGE_BYTES = 64 * 1024 * 1024
    }
}
