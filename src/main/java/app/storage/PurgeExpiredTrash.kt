package app.storage

import kotlinx.coroutines.sync.withLock
import java.io.File

class PurgeExpiredTrash internal constructor(private val owner: TrashRestorer) {
    /**
     * Holds the shared trash lock so loading, filtering and saving the entry list cannot
     * interleave with other trash changes.
     */
    suspend operator fun invoke(): Int = TrashRestorer.mutex.withLock {
        val now = System.currentTimeMillis()
        val entries = owner.store.loadTrashEntries()
        val expired = entries.filter { it.expiresAtMs <= now }
        // An expired entry whose file could not be deleted stays in the list, so a later purge
        // tries it again.
        val failed = expired.filterNot {
            // Delete physical file from disk trash
            runCatching {
                val trashFile = File(it.trashPath)
                trashFile.deleteRecursively()
            }.getOrDefault(false)
        }
        val remaining = entries.filter { it.expiresAtMs > now || it in failed }
        // Saves only when something expired and returns how many entries were dropped.
        if (expired.isNotEmpty()) {
            owner.store.saveTrashEntries(remaining)
        }
        expired.size - failed.size
    }
}
