/*
 * Prepares the storage screen at startup. It clears the unlocked-PDF folder, reads saved settings,
 * history and the photo semantic index from preferences, and merges them into the UI state in one
 * update. Next it applies auto-clean rules, syncs the nightly index schedule, requests a widget
 * update and reloads scan folders. Finally it tries to rebuild a StorageOverview from the JSON
 * scan cache. A usable cache is published at once and followed by an idle refresh, while a
 * missing, old or unreadable cache starts a full rescan.
 */
package app.storage2

import app.storage.PhotoUtils
import com.solvinia.optimizer.data.model.BenchmarkResult
import com.solvinia.optimizer.data.model.CategorySlice
import com.solvinia.optimizer.data.model.DuplicateGroup
import com.solvinia.optimizer.data.model.InstalledAppInfo
import com.solvinia.optimizer.data.model.MessagingReport
import com.solvinia.optimizer.data.model.StorageCategory
import com.solvinia.optimizer.data.model.StorageOverview
import com.solvinia.optimizer.worker.PhotoSemanticIndexWorker
import kotlinx.coroutines.flow.update
import media.CodecSupport
import optimizer.storage.OptimizerPrefsStore
import app.explorer.mergeByPath
import com.solvinia.optimizer.widget.SolviNiaStorageWidgetProvider

/** Restores saved settings and the cached scan into the UI state, then queues a device scan. */
internal class StorageOverviewLoader(
    private val viewModel: StorageViewModel,
) {
    suspend fun load() {
        viewModel.unlockedPdfDir.deleteRecursively()
        val hasSafNode = CodecSupport.hasHevcEncoder()
        // Only this label depends on the encoder check; when hasSafNode is false the H.264 text is
        // used.
        val safStatusMsg = if (hasSafNode) "HEVC (H.265) Hardware" else "H.264 Hardware"
        val savedTrash = viewModel.preferences.loadTrashEntries()
        val savedVault = viewModel.preferences.loadVaultEntries()
        val savedOffloadHistory = viewModel.preferences.loadOffloadRecords()
        val savedAutoRules = viewModel.preferences.loadAutoCleanRules()
        val savedCustomProfiles = viewModel.preferences.loadCustomFolderRules()
        // A missing key or unparsable JSON gives a null benchmark; fields absent from a valid
        // object take org.json's opt defaults, NaN for the doubles and 0 for the timestamp.
        val savedBenchmark = viewModel.preferences.prefs.getString("last_benchmark", null)?.let { json ->
            runCatching { org.json.JSONObject(json) }.getOrNull()?.let { o ->
                BenchmarkResult(
                    seqWriteMBs = o.optDouble("seqWriteMBs"),
                    seqReadMBs = o.optDouble("seqReadMBs"),
                    randWriteMBs = o.optDouble("randWriteMBs"),
                    randReadMBs = o.optDouble("randReadMBs"),
                    freeMarginPercent = o.optDouble("freeMarginPercent"),
                    healthGrade = o.optString("healthGrade"),
                    healthMessage = o.optString("healthMessage"),
                    timestampMs = o.optLong("timestampMs"),
                )
            }
        }
        // Despite its name, hasJpegEncoder holds the saved scanned-document list, stored later as
        // scannedDocuments.
        val hasJpegEncoder = viewModel.preferences.loadScannedDocuments()
        val favoritePathsJson = viewModel.preferences.prefs.getString("favorite_paths_json", "[]") ?: "[]"
        // An unreadable saved value falls back to an empty list of favorites.
        val favoritePathsArray = runCatching { org.json.JSONArray(favoritePathsJson) }.getOrDefault(org.json.JSONArray())
        // Blank entries are dropped and the set removes repeats, so ["/a", "", "/a"] yields
        // {"/a"}.
        val savedFavoritePaths = buildSet {
            for (i in 0 until favoritePathsArray.length()) {
                val path = favoritePathsArray.optString(i)
                if (path.isNotBlank()) add(path)
            }
        }
        val savedPhotoSemanticEntries = viewModel.preferences.loadPhotoSemanticIndex()
        viewModel.sessionCache.putAll(savedPhotoSemanticEntries)
        // Keys are cut at the first '|', so "img.jpg|123" becomes "img.jpg" and a key without '|'
        // stays whole; if two keys share a prefix, the later entry wins.
        val savedSemanticSession = savedPhotoSemanticEntries.entries.associate { (key, entry) ->
            key.substringBefore('|') to entry
        }
        val storageVolumes = PhotoUtils.getStorageVolumes(viewModel.getApplication())
        // Despite its name, quietHours carries mediaIndexer.isAvailable() and is stored as
        // hasUsageStatsPermission.
        val quietHours = viewModel.mediaIndexer.isAvailable()
        val vaultConfig = viewModel.vaultManager.loadConfig()
        // Saved timeouts are clamped to 30–600 seconds, so 10 becomes 30 and 900 becomes 600; an
        // unset key gives 120.
        val inactivitySecSeed = viewModel.preferences.prefs.getInt("vault_inactivity_sec", 120).coerceIn(30, 600)
        val stripExifSeed = viewModel.preferences.prefs.getBoolean("strip_exif_on_share", true)
        val nightlyAiIndexSeed = viewModel.preferences.prefs.getBoolean("auto_nightly_ai_index", true)
        // All restored values land in one atomic update, so observers never see a half-restored
        // state. totalOffloadedBytes is the sum of originalSizeBytes over the offload history,
        // which is 0 when the history is empty.
        viewModel.uiState.update { s ->
            s.copy(
                photoSemanticIndex = savedSemanticSession,
                photoSemanticProcessed = savedSemanticSession.size,
                hardwareCodecName = safStatusMsg,
                hasUsageStatsPermission = quietHours,
                storageVolumes = storageVolumes,
                favoritePaths = savedFavoritePaths,
                customFolderRules = savedCustomProfiles,
                scannedDocuments = hasJpegEncoder,
                linkStatus = s.linkStatus.copy(
                    totalOffloadedBytes = savedOffloadHistory.sumOf { it.originalSizeBytes },
                ),
                offloadRecords = savedOffloadHistory,
                trashEntries = savedTrash,
                vaultEntries = savedVault,
                benchmark = savedBenchmark,
                vaultMasterConfigured = vaultConfig.masterConfigured,
                vaultBiometricBound = vaultConfig.biometricBound,
                vaultInactivityTimeoutSec = inactivitySecSeed,
                vaultAudit = vaultConfig,
                autoRules = savedAutoRules,
                stripExifOnShare = stripExifSeed,
                autoNightlyAiIndexEnabled = nightlyAiIndexSeed,
            )
        }
        viewModel.vaultManager.applyAutoCleanRules(savedAutoRules)
        PhotoSemanticIndexWorker.syncSchedule(
            context = viewModel.getApplication(),
            enabled = nightlyAiIndexSeed,
        )
        SolviNiaStorageWidgetProvider.requestUpdate(viewModel.getApplication())
        viewModel.reloadScanFolders(true)
        val cacheFile = viewModel.preferences.scanCacheFile
        // Any exception while reading or parsing the cache becomes null through runCatching, which
        // leads to a full rescan below.
        val cached = if (cacheFile.exists()) {
            runCatching {
                val root = org.json.JSONObject(cacheFile.readText(Charsets.UTF_8))
                // Caches with a version below 2 are ignored. A cache with no "v" key reads as
                // version 1 and is ignored too.
                if (root.optInt("v", 1) < 2) return@runCatching null
                // When absent, totalBytes and scanDurationMs default to 1, while the other
                // counters default to 0.
                val totalBytes = root.optLong("totalBytes", 1L)
                val usedBytes = root.optLong("usedBytes", 0L)
                val freeBytes = root.optLong("freeBytes", 0L)
                val reclaimable = root.optLong("reclaimableBytes", 0L)
                val durationMs = root.optLong("scanDurationMs", 1L)
                val worldPaths = OptimizerPrefsStore.parseScannedFiles(root.optJSONArray("files") ?: org.json.JSONArray())
                // When the cache has no separate photo list, photos are taken from the scanned
                // files by image MIME type or the PHOTOS category.
                val worldPhotos = OptimizerPrefsStore.parseScannedFiles(root.optJSONArray("localPhotos") ?: org.json.JSONArray()).ifEmpty {
                    worldPaths.filter { it.mimeType.startsWith("image/") || it.category == StorageCategory.PHOTOS }
                }
                val files = mergeByPath(worldPaths, worldPhotos)
                val slices = buildList {
                    val arr = root.optJSONArray("slices") ?: org.json.JSONArray()
                    for (i in 0 until arr.length()) {
                        val o = arr.optJSONObject(i) ?: continue
                        // Non-object entries are skipped, and an unknown or missing category name
                        // maps to OTHER rather than dropping the slice.
                        val cat = runCatching { StorageCategory.valueOf(o.optString("cat")) }.getOrDefault(StorageCategory.OTHER)
                        add(CategorySlice(cat, o.optLong("bytes"), o.optInt("count")))
                    }
                }
                val installedApps = buildList {
                    val arr = root.optJSONArray("apps") ?: org.json.JSONArray()
                    for (i in 0 until arr.length()) {
                        val o = arr.optJSONObject(i) ?: continue
                        add(InstalledAppInfo(o.optString("pkg"), o.optString("name"), o.optLong("apk"), o.optLong("data"), o.optLong("cache"), o.optInt("days")))
                    }
                }
                val duplicates = buildList {
                    val arr = root.optJSONArray("duplicates") ?: org.json.JSONArray()
                    for (i in 0 until arr.length()) {
                        val o = arr.optJSONObject(i) ?: continue
                        add(DuplicateGroup(o.optString("hash"), o.optLong("size"), OptimizerPrefsStore.parseScannedFiles(o.optJSONArray("files") ?: org.json.JSONArray())))
                    }
                }
                val cacheRows = files.filter { it.category == StorageCategory.CACHE_JUNK }.sortedByDescending { it.sizeBytes }
                val apkRows = files.filter { it.name.endsWith(".apk", ignoreCase = true) }.sortedByDescending { it.sizeBytes }
                // 15 * 1024 * 1024 = 15,728,640 bytes, so a file of exactly 15 MiB qualifies and
                // one a byte smaller does not. Unlike the junk and APK lists, this one is capped
                // at the 80 largest and feeds largeFiles.
                val oldRows = files.filter { it.sizeBytes >= 15 * 1024 * 1024 }.sortedByDescending { it.sizeBytes }.take(80)
                val messaging = OptimizerPrefsStore.groupMessagingBuckets(files)
                StorageOverview(
                    totalBytes = totalBytes,
                    usedBytes = usedBytes,
                    freeBytes = freeBytes,
                    reclaimableBytes = reclaimable,
                    slices = slices,
                    junkFiles = cacheRows,
                    largeFiles = oldRows,
                    apkFiles = apkRows,
                    duplicateGroups = duplicates,
                    allScannedFiles = files,
                    localPhotos = worldPhotos,
                    installedApps = installedApps,
                    scanDurationMs = durationMs,
                    messagingReport = MessagingReport(messaging),
                    isDemoMode = false,
                )
            }.getOrNull()
        } else {
            null
        }
        // Without a cache, a full rescan starts directly. With one, the cached overview is shown
        // first and refreshIfIdle decides whether to rescan now. Both paths set refreshQueued
        // before asking for a scan.
        if (cached == null) {
            viewModel.refreshQueued = true
            viewModel.rescanStorage()
        } else {
            viewModel.publishOverview(cached, true, emptyList())
            viewModel.refreshQueued = true
            viewModel.refreshIfIdle()
        }
    }
}
