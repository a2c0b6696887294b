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
        // Delete failures are swallowed, so an expired entry leaves the list even if its file
        // stays on disk.
        expired.forEach {
            // Delete physical file from disk trash
            runCatching {
                val trashFile = File(it.trashPath)
                trashFile.deleteRecursively()
            }
        }
        val remaining = entries.filter { it.expiresAtMs > now }
        // Saves only when something expired and returns how many entries were dropped.
        if (expired.isNotEmpty()) {
            owner.store.saveTrashEntries(remaining)
        }
        expired.size
    }
}
