/*
 * Moves a readable regular file into the store's quarantine directory under a random name and
 * records it as a trash entry that expires fifteen days later. All of the work runs under the
 * TrashRestorer mutex, so it cannot interleave with the trash deletes that load and save the same
 * list. The call returns true only when moveFile succeeds, the original path no longer exists and
 * the new entry has been put at the head of the saved list.
 */
package app.storage

import app.explorer.moveFile
import com.solvinia.optimizer.data.model.StorageCategory
import com.solvinia.optimizer.data.model.TrashEntry
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.util.UUID

class QuarantineFile internal constructor(private val owner: TrashRestorer, private val filePath: String) {
    suspend operator fun invoke(): Boolean = TrashRestorer.mutex.withLock {
        val file = File(filePath)
        if (!file.isFile || !file.canRead()) return@withLock false
        
        // The same 12-character id keys the trash entry and names the quarantined file, so each
        // entry maps to exactly one file.
        val entryId = UUID.randomUUID().toString().take(12)
        val trashFileName = "$entryId.cuarentena"
        val externalCacheDir: File = owner.store.quarantineDir
        val destFile = File(externalCacheDir, trashFileName)

        // The size is read before the move because the source file is gone afterwards.
        val originalSize = file.length()
        val moved = moveFile(file, destFile)
        if (moved) {
            // Solo se registra si el original ya no existe; si sigue ahí se descarta la copia.
            if (!file.exists()) {
                owner.deleteMediaEntry(file.absolutePath)

                val now = System.currentTimeMillis()
                
                val trashEntry = TrashEntry(
                    id = entryId,
                    name = "Cuarentena · " + file.name,
                    originalPath = filePath,
                    trashPath = destFile.absolutePath,
                    sizeBytes = originalSize,
                    deletedAtMs = now,
                    expiresAtMs = now + (15L * 24L * 60L * 60L * 1000L), // 15 días
                    category = StorageCategory.OTHER
                )
                
                val currentTrash = owner.store.loadTrashEntries()
                val updated = listOf(trashEntry) + currentTrash
                owner.store.saveTrashEntries(updated)
                true
            } else {
                destFile.delete()
                false
            }
        } else {
            false
        }
    }
}
