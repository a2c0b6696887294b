package app.storage

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.VaultEntry
import java.io.File
import java.util.Arrays
import java.util.Locale
import java.util.UUID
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

    /** Copies every .bvault of the index into the chosen folder; returns how many were written. */
    suspend fun exportTask(vault: VaultSecurity, treeUri: Uri): Result<Int> = indexLock.withLock {
        runCatching {
            val folder = DocumentFile.fromTreeUri(vault.context, treeUri)
                ?: throw IllegalStateException("No se pudo abrir la carpeta elegida.")
            var written = 0
            for (entry in vault.store.loadVaultEntries()) {
                val source = File(entry.vaultPath)
                if (!source.isFile) continue
                val target = folder.createFile("application/octet-stream", source.name)
                    ?: throw IllegalStateException("No se pudo crear ${source.name}.")
                vault.context.contentResolver.openOutputStream(target.uri)?.use { out ->
                    source.inputStream().use { it.copyTo(out) }
                } ?: throw IllegalStateException("No se pudo escribir ${source.name}.")
                written++
            }
            written
        }
    }

    /**
     * Copies a .bvault into the vault and adds it to the index. It must open with [masterPassword]
     * (GCM + SHA-256); its original name comes from its encrypted header.
     */
    suspend fun importTask(vault: VaultSecurity, uri: Uri, masterPassword: CharArray): Result<VaultEntry> = indexLock.withLock {
        val fileId = UUID.randomUUID().toString().replace("-", "").take(16)
        val target = File(vault.store.vaultDir, "$fileId.bvault")
        runCatching {
            vault.context.contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { input.copyTo(it) }
            } ?: throw IllegalStateException("No se pudo leer el archivo elegido.")
            val header = runCatching { VaultCrypto.verifyFileIntegrity(target, masterPassword) }.getOrElse {
                throw IllegalStateException("No es un .bvault de esta Contraseña Maestra o está dañado.", it)
            }
            val entry = VaultEntry(fileId, header.originalName, target.absolutePath, header.originalSizeBytes, target.length(), System.currentTimeMillis())
            vault.store.saveVaultEntries(listOf(entry) + vault.store.loadVaultEntries())
            entry
        }.onFailure { target.delete() }
    }

    private companion object {
        val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "webp", "gif", "bmp", "heic")
        const val MAX_IMAGE_BYTES = 64 * 1024 * 1024
    }
}
