/*
 * Gathers storage data from seven concurrent indexer calls and combines it into one
 * StorageOverview. Six of those calls return files; they are merged by path into one list, `all`.
 * That list then feeds every derived view: the cache, APK and large-file rankings, the messaging
 * buckets, the duplicate groups and the category slices. The reclaimable total adds up cache
 * files, APK files, the reclaimable bytes of each duplicate group and two of the WhatsApp buckets.
 * The whole build runs inside coroutineScope, so it either returns a complete overview or throws.
 */
package app.storage

import app.explorer.FileDigests.fullSha256
import app.explorer.FileDigests.headTailSha256
import com.solvinia.optimizer.data.model.CategorySlice
import com.solvinia.optimizer.data.model.DuplicateGroup
import com.solvinia.optimizer.data.model.MessagingBucket
import com.solvinia.optimizer.data.model.MessagingReport
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
import com.solvinia.optimizer.data.model.StorageOverview
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.io.File
import java.util.Locale

/**
 * Construye un [StorageOverview] listo para la UI: indexa en paralelo,
 * une los resultados por ruta, deriva categorías y rankings, clasifica
 * mensajería, detecta duplicados y calcula el espacio recuperable.
 */
internal class StorageOverviewLoader(
    private val scanner: MediaIndexer,
    private val totalBytes: Long,
    private val freeBytes: Long,
    private val appBytes: Long,
    private val startedAt: Long,
) {
    /**
     * If any indexing call throws, coroutineScope cancels the sibling jobs and rethrows from load.
     * No partial overview is returned.
     */
    suspend fun load(): StorageOverview = coroutineScope {
        // 1) Indexación concurrente
        val imagesD = async { scanner.loadMediaFiles() }
        val sharedD = async { scanner.buildSharedRoots() }
        val videosD = async { scanner.loadVideos() }
        val audioD  = async { scanner.loadMediaAudio() }
        val docsD   = async { scanner.loadMediaDocuments() }
        val filesD  = async { scanner.loadStorageFiles() }
        // Installed apps are never merged into the file list. They feed only the APPS slice and
        // are passed through unchanged.
        val appsD   = async { scanner.loadInstalledApps() }

        // Sizing the map needs all six file results, so merging waits until every scan has
        // finished. The capacity is an upper bound, because repeated paths collapse into one
        // entry.
        val merged = LinkedHashMap<String, ScannedFile>(
            imagesD.await().size + videosD.await().size + audioD.await().size +
                docsD.await().size + filesD.await().size + sharedD.await().size,
        )
        // Images go in unconditionally, so a later image with the same path replaces an earlier
        // one. Each later source only adds paths not seen yet. The order images, videos, audio,
        // documents, storage files, shared roots therefore sets precedence: a path found by both
        // the image and video scans keeps its image entry.
        imagesD.await().forEach { merged[it.path] = it }
        videosD.await().forEach { if (!merged.containsKey(it.path)) merged[it.path] = it }
        audioD.await().forEach { if (!merged.containsKey(it.path)) merged[it.path] = it }
        docsD.await().forEach { if (!merged.containsKey(it.path)) merged[it.path] = it }
        filesD.await().forEach { if (!merged.containsKey(it.path)) merged[it.path] = it }
        sharedD.await().forEach { if (!merged.containsKey(it.path)) merged[it.path] = it }
        // LinkedHashMap keeps insertion order, so `all` lists entries in that source order.
        val all = merged.values.toList()
        val apps = appsD.await()

        val cacheFiles = all
            .filter { it.category == StorageCategory.CACHE_JUNK }
            .sortedByDescending { it.sizeBytes }
        // The check is on the name only and ignores case, so "Game.APK" counts.
        val apkFiles = all
            .filter { it.name.endsWith(".apk", ignoreCase = true) }
            .sortedByDescending { it.sizeBytes }
        // 15L shl 20 is 15,728,640 bytes (15 MiB). Only the 80 biggest files at or above that size
        // are kept.
        val largeFiles = all
            .filter { it.sizeBytes >= 15L shl 20 }
            .sortedByDescending { it.sizeBytes }
            .take(80)

        // Mensajería: clasificación por patrones de ruta
        val waSent: MutableList<ScannedFile> = mutableListOf()
        val waReceived: MutableList<ScannedFile> = mutableListOf()
        val waVoice: MutableList<ScannedFile> = mutableListOf()
        val waBackups: MutableList<ScannedFile> = mutableListOf()
        val tgMedia: MutableList<ScannedFile> = mutableListOf()

        // Lowercasing with Locale.US makes the pattern checks case-insensitive without depending
        // on the device locale.
        all.forEach { file ->
            val path = file.path.lowercase(Locale.US)
            // The first matching branch wins. ".../whatsapp/media/whatsapp voice
            // notes/sent/a.opus" lands in waSent, not waVoice. A path containing both "whatsapp"
            // and "telegram" goes to a WhatsApp bucket. Files matching nothing join no bucket.
            when {
                path.contains("whatsapp") && (path.contains("/sent/") || path.contains("\\sent\\")) -> waSent.add(file)
                path.contains("whatsapp") && (path.contains("msgstore") || path.contains("/databases/")) -> waBackups.add(file)
                path.contains("whatsapp") && (path.contains("voice notes") || path.contains("whatsapp audio")) -> waVoice.add(file)
                path.contains("whatsapp") -> waReceived.add(file)
                path.contains("telegram") -> tgMedia.add(file)
            }
        }

        // Empty buckets are dropped, so a key may be absent. The reclaimable sum below filters by
        // key and simply adds nothing in that case.
        val messaging: MessagingReport = MessagingReport(
            buckets = listOf(
                MessagingBucket(
                    "wa_sent", "WhatsApp · Enviados", "Archivos enviados (suelen duplicar tu galería)",
                    "WhatsApp", waSent.sortedByDescending { it.sizeBytes },
                ),
                MessagingBucket(
                    "wa_received", "WhatsApp · Recibidos", "Videos, fotos y documentos de chats/grupos",
                    "WhatsApp", waReceived.sortedByDescending { it.sizeBytes },
                ),
                MessagingBucket(
                    "wa_voice", "WhatsApp · Notas de voz y Audio", "Audios acumulados en conversaciones",
                    "WhatsApp", waVoice.sortedByDescending { it.sizeBytes },
                ),
                MessagingBucket(
                    "wa_backups", "WhatsApp · Backups locales", "Bases de datos msgstore antiguas",
                    "WhatsApp", waBackups.sortedByDescending { it.sizeBytes },
                ),
                MessagingBucket(
                    "tg_media", "Telegram · Medios y Caché", "Videos y archivos descargados de canales",
                    "Telegram", tgMedia.sortedByDescending { it.sizeBytes },
                ),
            ).filter { it.files.isNotEmpty() },
        )

        // 2) Duplicados: tamaño → hash parcial → hash completo
        val dupCandidates = all.filter { it.sizeBytes >= 1L shl 20 }    // ≥1MB
            .take(120)
            .filter { it.sizeBytes >= 32L shl 10 && File(it.path).canRead() } // ≥32KB

        // Candidates are the first 120 files of at least 1 MiB in merge order, not the 120
        // largest. Files are grouped by size first, then by headTailSha256, then by fullSha256. At
        // each stage, null hashes and single-member groups are discarded. Example: three 5 MiB
        // files A, B and C. If the head-tail hashes match for A and B only, C leaves. If A and B
        // then share a full hash, they form one group.
        val duplicateGroups: List<DuplicateGroup> = dupCandidates
            .groupBy { it.sizeBytes }.filter { it.value.size > 1 }
            .flatMap { (size, sized) ->
                sized.groupBy { headTailSha256(File(it.path)) }
                    .filterKeys { it != null }.filter { it.value.size > 1 }
                    .flatMap { (_, headTail) ->
                        headTail.groupBy { fullSha256(File(it.path)) }
                            .filterKeys { it != null }.filter { it.value.size > 1 }
                            .mapNotNull { (key, dups) ->
                                key?.let {
                                    // The group is keyed by the full hash, and each member is
                                    // copied with sha256 set to it.
                                    DuplicateGroup(
                                        it, size,
                                        dups.sortedByDescending { f -> f.sizeBytes }
                                            .map { f -> f.copy(sha256 = it) },
                                    )
                                }
                            }
                    }
            }
            .sortedWith(compareByDescending<DuplicateGroup> { it.reclaimableBytes }.thenByDescending { it.sizeBytes })

        // 3) Categorías con espacio real
        val byCategory = all.groupBy { it.category }
        // Each enum entry produces one slice. Zero-byte slices are removed and the rest are
        // ordered largest first.
        val categories = StorageCategory.entries.map { cat ->
            val list = byCategory[cat].orEmpty()
            // APPS takes the larger of the scanned file bytes and the installed apps' totalBytes.
            // For example, 2 GB scanned against 3.5 GB installed gives 3.5 GB. Its count is the
            // number of installed apps rather than the number of files.
            val bytes = if (cat == StorageCategory.APPS) {
                val sized = list.sumOf { it.sizeBytes }
                val installed = apps.sumOf { it.totalBytes }
                maxOf(sized, installed)
            } else {
                list.sumOf { it.sizeBytes }
            }
            CategorySlice(
                cat,
                bytes,
                if (cat == StorageCategory.APPS) apps.size else list.size,
            )
        }.filter { it.bytes > 0L }.sortedByDescending { it.bytes }

        // Only the wa_sent and wa_backups buckets count as reclaimable. Received media and voice
        // notes do not.
        val reclaimableBytes =
            cacheFiles.sumOf { it.sizeBytes } +
            apkFiles.sumOf { it.sizeBytes } +
            duplicateGroups.sumOf { it.reclaimableBytes } +
            messaging.buckets.filter { it.key == "wa_sent" || it.key == "wa_backups" }
                .sumOf { it.totalBytes }

        // The elapsed time is clamped to at least 1 ms, so a run finishing within the start
        // millisecond reports 1. Awaiting sharedD again returns its completed result without
        // rescanning.
        StorageOverview(
            totalBytes,
            freeBytes,
            appBytes,
            reclaimableBytes,
            kotlin.math.max(
                System.currentTimeMillis() - startedAt, 1L),
            categories,
            cacheFiles,
            largeFiles,
            apkFiles,
            duplicateGroups,
            all,
            sharedD.await(),
            apps,
            messaging,
            false,
        )
    }
}
