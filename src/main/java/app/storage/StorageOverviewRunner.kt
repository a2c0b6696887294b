package app.storage

import com.solvinia.optimizer.data.model.StorageOverview

/**
 * Toma el instante de inicio y las estadísticas del almacenamiento y
 * ejecuta [StorageOverviewLoader] para obtener la vista completa.
 */
internal class StorageOverviewRunner(private val scanner: MediaIndexer) {
    suspend fun load(): StorageOverview {
        // Start time is taken before the stats call, so the reported duration includes it.
        val startedAt = System.currentTimeMillis()
        val (totalBytes, freeBytes, appBytes) = MediaIndexer.getStorageStats()
        return StorageOverviewLoader(
            scanner = scanner,
            totalBytes = totalBytes,
            freeBytes = freeBytes,
            appBytes = appBytes,
            startedAt = startedAt,
        ).load()
    }
}
