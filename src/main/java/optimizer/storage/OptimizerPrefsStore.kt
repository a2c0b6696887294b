/*
 * Persists the optimizer's state, either as JSON strings in one private SharedPreferences file or
 * as JSON files in the app's files directory, and creates the working folders on construction.
 * Each kind of record has a load/save pair. Each loader parses defensively: it skips malformed
 * array items and falls back to a default when a field or enum name is unknown. Vault entries and
 * the API key go through the imported encrypt/decrypt helpers, and a plain legacy value is
 * migrated to the sealed key on first read. The scan cache and the photo semantic index are
 * written to a temp file and then renamed, with each write guarded by its own lock object.
 */
package optimizer.storage

import app.explorer.decrypt
import app.explorer.encrypt
import app.explorer.excludePhotos
import app.storage.PhotoSemanticEntry
import app.storage.ScanFolderProfile
import android.content.Context
import com.solvinia.optimizer.data.model.AutoCleanRule
import com.solvinia.optimizer.data.model.CustomFolderRule
import com.solvinia.optimizer.data.model.MessagingBucket
import com.solvinia.optimizer.data.model.OffloadRecord
import com.solvinia.optimizer.data.model.ScanFilterMode
import com.solvinia.optimizer.data.model.ScannedDocumentRecord
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
import com.solvinia.optimizer.data.model.StorageOverview
import com.solvinia.optimizer.data.model.TrashEntry
import com.solvinia.optimizer.data.model.VaultEntry
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Building an instance has filesystem side effects: every directory field below is created with
 * mkdirs as soon as the constructor runs, in declaration order, with the init block running
 * between vaultDir and compressedDir.
 */
class OptimizerPrefsStore(context: Context) {
    /**
     * Every blob stored here is a JSON string under a fixed key, and writes use apply(), so they
     * are committed asynchronously and no save method reports failure.
     */
    val prefs = context.getSharedPreferences("solvinia_optimizer_prefs", Context.MODE_PRIVATE)

    /**
     * Only saveScanCache takes this lock, and only savePhotoSemanticIndex takes photoIndexLock, so
     * two concurrent saves of the same file write one after the other, while the load methods read
     * without locking.
     */
    val scanCacheLock = Any()
    val photoIndexLock = Any()

    /**
     * Uses the app-specific external files directory when getExternalFilesDir returns one, and
     * otherwise an internal folder. The .nomedia marker is created inside runCatching, so a
     * failure to create it is ignored.
     */
    val trashDir: File = (context.getExternalFilesDir("solvinia_safe_trash")
        ?: File(context.filesDir, "solvinia_safe_trash"))
        .also { it.mkdirs(); runCatching { File(it, ".nomedia").createNewFile() } }
    val vaultDir: File = File(context.filesDir, "solvinia_aes_vault").also { it.mkdirs() }

    /**
     * This folder is created here but not kept in a field, so other code has to rebuild its path
     * from the same name.
     */
    init {
        File(context.filesDir, "solvinia_offload_thumbs").mkdirs()
    }

    val compressedDir: File = File(context.filesDir, "solvinia_compressed").also { it.mkdirs() }
    val quarantineDir: File = File(context.filesDir, "solvinia_quarantine").also { it.mkdirs() }
    // Formatos anteriores: solo se borran al guardar el cache v3.
    val legacyScanCacheV1File = File(context.filesDir, "solvinia_scan_cache_v1.json")
    val legacyScanCacheV2File = File(context.filesDir, "solvinia_scan_cache_v2.json")
    /**
     * saveScanCache writes this file and then deletes both legacy files, so the older caches stay
     * on disk until the first successful save.
     */
    val scanCacheFile = File(context.filesDir, "solvinia_scan_cache_v3.json")
    val ocrCacheFile = File(context.filesDir, "solvinia_ocr_cache_v1.json")
    val photoSemanticFile = File(context.filesDir, "solvinia_photo_semantic_v1.json")

    /**
     * Reads the folder profiles from a compact JSON array with short keys (n name, k
     * keyword-to-count object, u use count, t last-used time, c custom flag), the same layout
     * saveScanFolderProfiles writes.
     */
    fun loadScanFolderProfiles(): List<ScanFolderProfile> {
        val raw = prefs.getString("scan_folder_profiles_json", "[]") ?: "[]"
        // parse defensivo: un blob corrupto cae a lista vacía
        val array = runCatching { JSONArray(raw) }.getOrDefault(JSONArray())
        return buildList {
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                // A profile with a missing or blank name is dropped entirely rather than kept with
                // an empty name.
                val folderName = obj.optString("n").takeIf { it.isNotBlank() } ?: continue
                val keywordsObj = obj.optJSONObject("k")
                val keywordCounts = buildMap<String, Int> {
                    if (keywordsObj != null) {
                        val keysIter = keywordsObj.keys()
                        while (keysIter.hasNext()) {
                            val kw = keysIter.next()
                            // A keyword whose value is not an int reads as count 1. For example,
                            // {"k":{"factura":"x"}} loads as factura=1.
                            put(kw, keywordsObj.optInt(kw, 1))
                        }
                    }
                }
                add(
                    ScanFolderProfile(
                        name = folderName,
                        keywords = keywordCounts,
                        useCount = obj.optInt("u", 0),
                        lastUsedMs = obj.optLong("t", 0L),
                        isCustom = obj.optBoolean("c", false)
                    )
                )
            }
        }
    }

    /**
     * Rewrites the whole profile list. Only the first MAX_SCAN_PROFILES entries in the caller's
     * order are kept, so with 100 profiles passed in, entries 81 to 100 are lost, and the caller
     * decides which profiles survive by how it orders the list.
     */
    fun saveScanFolderProfiles(profiles: ArrayList<ScanFolderProfile>) {
        val bounded = profiles.take(MAX_SCAN_PROFILES)
        val array = JSONArray()
        bounded.forEach { profile ->
            array.put(JSONObject().apply {
                put("n", profile.name)
                put("k", JSONObject().apply {
                    profile.keywords.forEach { (kw, weight) -> put(kw, weight) }
                })
                put("u", profile.useCount)
                put("t", profile.lastUsedMs)
                put("c", profile.isCustom)
            })
        }
        prefs.edit().putString("scan_folder_profiles_json", array.toString()).apply()
    }

    /**
     * Loads the scanned-document history from the scanned_docs key. Missing numeric fields read as
     * 0, except pageCount, which defaults to 1, and a missing OCR text reads as an empty string.
     */
    fun loadScannedDocuments(): List<ScannedDocumentRecord> {
        val raw = prefs.getString("scanned_docs", "[]") ?: "[]"
        // parse defensivo: un blob corrupto cae a lista vacía
        val array = runCatching { JSONArray(raw) }.getOrDefault(JSONArray())
        return buildList {
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                add(
                    ScannedDocumentRecord(
                        id = obj.optString("id"),
                        title = obj.optString("title"),
                        pdfPath = obj.optString("pdfPath"),
                        targetFolder = obj.optString("targetFolder"),
                        pageCount = obj.optInt("pageCount", 1),
                        originalPhotoBytes = obj.optLong("originalPhotoBytes"),
                        pdfBytes = obj.optLong("pdfBytes"),
                        filterUsed = runCatching {
                            // An absent or unknown filter name makes valueOf throw, and
                            // runCatching maps that to MAGIC_DOCUMENT, so records written with a
                            // filter name that no longer exists still load.
                            ScanFilterMode.valueOf(obj.optString("filterUsed"))
                        }.getOrDefault(ScanFilterMode.MAGIC_DOCUMENT),
                        createdAtMs = obj.optLong("createdAtMs"),
                        ocrText = obj.optString("ocrText", "")
                    )
                )
            }
        }
    }

    /**
     * Writes the full list and replaces the previous blob. The filter is stored by enum name,
     * which is what loadScannedDocuments expects back.
     */
    fun saveScannedDocuments(records: ArrayList<ScannedDocumentRecord>) {
        val array = JSONArray()
        records.forEach { r ->
            array.put(JSONObject().apply {
                put("id", r.id)
                put("title", r.title)
                put("pdfPath", r.pdfPath)
                put("targetFolder", r.targetFolder)
                put("pageCount", r.pageCount)
                put("originalPhotoBytes", r.originalPhotoBytes)
                put("pdfBytes", r.pdfBytes)
                put("filterUsed", r.filterUsed.name)
                put("createdAtMs", r.createdAtMs)
                put("ocrText", r.ocrText)
            })
        }
        prefs.edit().putString("scanned_docs", array.toString()).apply()
    }

    /**
     * Falls back to defaultAutoCleanRules in three cases: nothing is stored, the blob does not
     * parse, or the stored array is empty.
     */
    fun loadAutoCleanRules(): List<AutoCleanRule> {
        val raw = prefs.getString("auto_rules", null) ?: return defaultAutoCleanRules()
        val array = runCatching { JSONArray(raw) }.getOrNull() ?: return defaultAutoCleanRules()
        // Because an empty array also returns the defaults, saving an empty rule list does not
        // persist as "no rules"; the next load brings the four defaults back.
        if (array.length() == 0) return defaultAutoCleanRules()
        return buildList {
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                add(
                    AutoCleanRule(
                        id = obj.optString("id"),
                        title = obj.optString("title"),
                        description = obj.optString("description"),
                        scheduleLabel = obj.optString("scheduleLabel"),
                        minDaysOld = obj.optInt("minDaysOld"),
                        categoryKey = obj.optString("categoryKey"),
                        enabled = obj.optBoolean("enabled"),
                        lastRunSummary = obj.optString("lastRunSummary", "Listo")
                    )
                )
            }
        }
    }

    fun saveAutoCleanRules(rules: List<AutoCleanRule>) {
        val array = JSONArray()
        rules.forEach { r ->
            array.put(JSONObject().apply {
                put("id", r.id)
                put("title", r.title)
                put("description", r.description)
                put("scheduleLabel", r.scheduleLabel)
                put("minDaysOld", r.minDaysOld)
                put("categoryKey", r.categoryKey)
                put("enabled", r.enabled)
                put("lastRunSummary", r.lastRunSummary)
            })
        }
        prefs.edit().putString("auto_rules", array.toString()).apply()
    }

    /**
     * Read-only here. Arguments are passed by position, so their order must match the
     * OffloadRecord constructor. A record without thumbnailSizeBytes reads as 48000 bytes, and one
     * without freedFromPhone reads as false.
     */
    fun loadOffloadRecords(): List<OffloadRecord> {
        val raw = prefs.getString("offload_records", "[]") ?: "[]"
        val array = runCatching { JSONArray(raw) }.getOrDefault(JSONArray())
        return buildList {
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                add(
                    OffloadRecord(
                        obj.optString("id"),
                        obj.optString("fileName"),
                        obj.optString("originalPath"),
                        obj.optLong("originalSizeBytes"),
                        obj.optString("sha256"),
                        obj.optLong("offloadedAtMs"),
                        obj.optString("transportLabel"),
                        obj.optString("pcDestination"),
                        obj.optLong("thumbnailSizeBytes", 48000L),
                        obj.optBoolean("freedFromPhone", false)
                    )
                )
            }
        }
    }

    /**
     * Loads the safe-trash index. An unknown category name falls back to OTHER, and isDemo
     * defaults to false for entries that were written without it.
     */
    fun loadTrashEntries(): List<TrashEntry> {
        val raw = prefs.getString("trash_entries", "[]") ?: "[]"
        val array = runCatching { JSONArray(raw) }.getOrDefault(JSONArray())
        return buildList {
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                add(
                    TrashEntry(
                        id = obj.optString("id"),
                        name = obj.optString("name"),
                        originalPath = obj.optString("originalPath"),
                        trashPath = obj.optString("trashPath"),
                        sizeBytes = obj.optLong("sizeBytes"),
                        deletedAtMs = obj.optLong("deletedAtMs"),
                        expiresAtMs = obj.optLong("expiresAtMs"),
                        category = runCatching {
                            // valueOf throws on an empty or renamed enum name, and runCatching
                            // turns that into the OTHER fallback.
                            StorageCategory.valueOf(obj.optString("category"))
                        }.getOrDefault(StorageCategory.OTHER),
                        isDemo = obj.optBoolean("isDemo", false)
                    )
                )
            }
        }
    }

    /**
     * Rewrites the whole trash index, storing the category by enum name so loadTrashEntries can
     * map it back.
     */
    fun saveTrashEntries(entries: List<TrashEntry>) {
        val array = JSONArray()
        entries.forEach { e ->
            array.put(JSONObject().apply {
                put("id", e.id)
                put("name", e.name)
                put("originalPath", e.originalPath)
                put("trashPath", e.trashPath)
                put("sizeBytes", e.sizeBytes)
                put("deletedAtMs", e.deletedAtMs)
                put("expiresAtMs", e.expiresAtMs)
                put("category", e.category.name)
                put("isDemo", e.isDemo)
            })
        }
        prefs.edit().putString("trash_entries", array.toString()).apply()
    }

    /**
     * Reads the vault index, preferring the sealed key. Once a sealed value exists, the plain
     * legacy key is never consulted.
     */
    fun loadVaultEntries(): List<VaultEntry> {
        val sealedJson = prefs.getString("vault_entries_sealed", null)
        // If decrypt returns null for a stored sealed value, the result is an empty list and the
        // sealed blob is left untouched.
        if (sealedJson != null) return decrypt(sealedJson)?.let { parseVaultEntries(it) } ?: emptyList()

        val legacy = prefs.getString("vault_entries", null)
        if (!legacy.isNullOrBlank()) {
            val parsed = parseVaultEntries(legacy)
            saveVaultEntries(parsed) // migra a vault_entries_sealed si el cifrado funciona
            return parsed
        }
        return emptyList()
    }

    /**
     * Keeps exactly one of the two vault keys populated: the sealed key when encrypt succeeds, the
     * plain key otherwise. Both keys are removed when the list is empty.
     */
    fun saveVaultEntries(entries: List<VaultEntry>) {
        if (entries.isEmpty()) {
            // Bóveda vacía: se borran ambas claves.
            prefs.edit().remove("vault_entries").remove("vault_entries_sealed").apply()
            return
        }
        val array = JSONArray()
        entries.forEach { e ->
            array.put(JSONObject().apply {
                put("id", e.id)
                put("originalName", e.originalName)
                put("vaultPath", e.vaultPath)
                put("originalBytes", e.originalBytes)
                put("encryptedBytes", e.encryptedBytes)
                put("createdAtMs", e.createdAtMs)
                put("isDemo", e.isDemo)
            })
        }
        val json = array.toString()
        // encrypt returning null is the signal that sealing failed; the branch below depends on
        // that null check.
        val sealed = encrypt(json)
        prefs.edit().apply {
            // Si el cifrado falla, se guarda en plano.
            if (sealed != null) {
                putString("vault_entries_sealed", sealed)
                remove("vault_entries")
            } else {
                putString("vault_entries", json)
                remove("vault_entries_sealed")
            }
        }.apply()
    }

    /**
     * Clears every lockout counter and timestamp in a single edit. The boot count is reset to -1
     * rather than 0, while all the other values go back to 0.
     */
    fun resetVaultLockout() {
        prefs.edit().putInt("vault_failed_attempts", 0).putLong("vault_lockout_until", 0L)
            .putLong("vault_lockout_set_wall", 0L).putLong("vault_lockout_until_elapsed", 0L)
            .putLong("vault_lockout_set_elapsed", 0L).putLong("vault_lockout_duration_ms", 0L)
            .putInt("vault_lockout_boot_count", -1).apply()
    }

    /**
     * Returns the sealed value when one exists. A decrypt failure gives an empty string rather
     * than falling through to the plain key.
     */
    fun loadVtApiKey(): String {
        val sealed = prefs.getString("vt_api_key_sealed", null)
        // A stored sealed value whose decryption returns null gives an empty string.
        if (sealed != null) return decrypt(sealed) ?: ""
        val plain = prefs.getString("vt_api_key", "") ?: ""
        // Migra la clave guardada en plano al campo sellado.
        if (plain.isNotBlank()) saveVtApiKey(plain)
        return plain
    }

    /**
     * Both the plain and the sealed fields are cleared first, so a blank value, or one that is
     * only whitespace, leaves no key stored.
     */
    fun saveVtApiKey(value: String) {
        // The removals and the later put share one editor, so they are committed together by the
        // single apply() below.
        val editor = prefs.edit().remove("vt_api_key").remove("vt_api_key_sealed")
        val trimmed = value.trim()
        if (trimmed.isNotEmpty()) {
            val sealed = encrypt(trimmed)
            if (sealed != null) editor.putString("vt_api_key_sealed", sealed)
        }
        editor.apply()
    }

    /**
     * Stores the value as given, overwriting any previous fingerprint.
     */
    fun savePhotosFingerprint(value: String) {
        prefs.edit().putString("photos_fingerprint", value).apply()
    }

    /**
     * Unlike loadAutoCleanRules, this separates "never saved or unreadable", which gives the
     * defaults, from "saved as empty", which gives an empty list, so a user can delete every
     * folder rule and keep it that way.
     */
    fun loadCustomFolderRules(): List<CustomFolderRule> {
        val raw = prefs.getString("custom_folder_rules", null) ?: return defaultCustomFolderRules()
        // parse defensivo: un blob corrupto vuelve a las reglas por defecto
        val array = runCatching { JSONArray(raw) }.getOrNull() ?: return defaultCustomFolderRules()
        // An empty stored array means the user removed every rule, so the defaults are not
        // restored here.
        if (array.length() == 0) return emptyList()
        return buildList {
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                add(
                    CustomFolderRule(
                        id = obj.optString("id"),
                        name = obj.optString("name"),
                        sourceFilter = obj.optString("sourceFilter", "Cualquiera"),
                        keywordsCsv = obj.optString("keywordsCsv"),
                        targetFolderName = obj.optString("targetFolderName"),
                        enabled = obj.optBoolean("enabled", true)
                    )
                )
            }
        }
    }

    fun saveCustomFolderRules(rules: ArrayList<CustomFolderRule>) {
        val array = JSONArray()
        rules.forEach { r ->
            array.put(JSONObject().apply {
                put("id", r.id)
                put("name", r.name)
                put("sourceFilter", r.sourceFilter)
                put("keywordsCsv", r.keywordsCsv)
                put("targetFolderName", r.targetFolderName)
                put("enabled", r.enabled)
            })
        }
        prefs.edit().putString("custom_folder_rules", array.toString()).apply()
    }

    /**
     * Returns an empty map when the cache file is absent or any read or parse error occurs. Each
     * value is read with optString, so a non-string JSON value is coerced to its string form.
     */
    fun loadOcrCache(): Map<String, String> {
        if (!ocrCacheFile.exists()) return LinkedHashMap()
        return runCatching {
            val obj = JSONObject(ocrCacheFile.readText(Charsets.UTF_8))
            val map = LinkedHashMap<String, String>()
            val keysIter = obj.keys()
            while (keysIter.hasNext()) {
                val key = keysIter.next()
                map[key] = obj.optString(key)
            }
            map
        }.getOrDefault(LinkedHashMap())
    }

    /**
     * Loads the per-photo index from the file written by savePhotoSemanticIndex. Any I/O or parse
     * failure yields an empty map instead of an exception.
     */
    fun loadPhotoSemanticIndex(): Map<String, PhotoSemanticEntry> {
        if (!photoSemanticFile.exists()) return LinkedHashMap()
        return runCatching {
            val obj = JSONObject(photoSemanticFile.readText(Charsets.UTF_8))
            val map = LinkedHashMap<String, PhotoSemanticEntry>()
            val keysIter = obj.keys()
            while (keysIter.hasNext()) {
                val key = keysIter.next()
                val entryObj = obj.optJSONObject(key) ?: continue
                val labelsArray = entryObj.optJSONArray("l") ?: JSONArray()
                val labels = buildList {
                    for (i in 0 until labelsArray.length()) {
                        val label = labelsArray.optString(i)
                        if (label.isNotBlank()) add(label)
                    }
                }
                // Fields missing from an entry read as empty strings. Entries saved with blank OCR
                // text have no "o" key, so they come back with ocrText empty.
                map[key] = PhotoSemanticEntry(labels, entryObj.optString("b"), entryObj.optString("o"))
            }
            map
        }.getOrDefault(LinkedHashMap())
    }

    /**
     * Serializes the index under photoIndexLock. Any exception, from JSON building or file I/O, is
     * swallowed by runCatching, so the caller is never told whether the save succeeded.
     */
    fun savePhotoSemanticIndex(map: LinkedHashMap<String, PhotoSemanticEntry>) {
        synchronized(photoIndexLock) {
            runCatching {
                val root = JSONObject()
                // Tope de 15000 entradas por archivo.
                for ((key, value) in map.entries.take(15000)) {
                    val entryObj = JSONObject()
                    entryObj.put("l", JSONArray(value.labels))
                    entryObj.put("b", value.searchText)
                    // The "o" key is omitted for blank OCR text to keep the file smaller; the
                    // loader reads a missing "o" back as an empty string.
                    if (value.ocrText.isNotBlank()) {
                        entryObj.put("o", value.ocrText)
                    }
                    root.put(key, entryObj)
                }
                val payload = root.toString()
                // The payload goes to a sibling .tmp file first, so a failure during this write
                // leaves the previous index file intact.
                val temp = File(photoSemanticFile.parentFile, photoSemanticFile.name + ".tmp")
                temp.writeText(payload, Charsets.UTF_8)
                // If the rename fails, the payload is written straight to the target file and the
                // temp file is removed, so the data still lands, just without the temp-then-rename
                // step.
                if (!temp.renameTo(photoSemanticFile)) {
                    photoSemanticFile.writeText(payload, Charsets.UTF_8)
                    temp.delete()
                }
            }
        }
    }

    /**
     * Cachea el resultado del escaneo. Si el overview es DEMO no sobrescribe el cache real
     * (evita que un overview de ejemplo pise un escaneo real previo).
     */
    fun saveScanCache(overview: StorageOverview) {
        if (overview.isDemoMode) return
        // The whole snapshot is built and written under scanCacheLock, and every error inside is
        // swallowed, so a failed save leaves the earlier cache in place.
        synchronized(scanCacheLock) {
            runCatching {
                val root = JSONObject()
                root.put("v", 2)
                root.put("totalBytes", overview.totalBytes)
                root.put("usedBytes", overview.usedBytes)
                root.put("freeBytes", overview.freeBytes)
                root.put("reclaimableBytes", overview.reclaimableBytes)
                root.put("scanDurationMs", overview.scanDurationMs)
                val slices = JSONArray()
                for (slice in overview.slices) {
                    slices.put(JSONObject().apply {
                        put("cat", slice.category.name)
                        put("bytes", slice.bytes)
                        put("count", slice.itemCount)
                    })
                }
                root.put("slices", slices)
                // El listado operativo excluye las fotos personales; se guardan aparte.
                root.put("files", scannedFilesToJson(excludePhotos(overview.allScannedFiles, overview.localPhotos)))
                // Local photos are stored in their own array and capped at the first 20000 items
                // of the overview's list, so the cached photo list can be shorter than the scanned
                // one.
                root.put("localPhotos", scannedFilesToJson(overview.localPhotos.take(20000)))
                val apps = JSONArray()
                for (info in overview.installedApps) {
                    apps.put(JSONObject().apply {
                        put("pkg", info.packageName)
                        put("name", info.appName)
                        put("apk", info.apkSizeBytes)
                        put("data", info.dataSizeBytes)
                        put("cache", info.cacheSizeBytes)
                        put("days", info.daysUnused)
                    })
                }
                root.put("apps", apps)
                val duplicates = JSONArray()
                for (group in overview.duplicateGroups) {
                    duplicates.put(JSONObject().apply {
                        put("hash", group.hash)
                        put("size", group.sizeBytes)
                        put("files", scannedFilesToJson(group.files))
                    })
                }
                root.put("duplicates", duplicates)
                val payload = root.toString()
                // Same temp-then-rename pattern as the photo index. A crash during the temp write
                // cannot truncate the existing cache.
                val temp = File(scanCacheFile.parentFile, scanCacheFile.name + ".tmp")
                temp.writeText(payload, Charsets.UTF_8)
                if (!temp.renameTo(scanCacheFile)) {
                    scanCacheFile.writeText(payload, Charsets.UTF_8)
                    temp.delete()
                }
                // The legacy files are deleted only after the new payload has been written,
                // because a throw earlier in the block skips these lines.
                if (legacyScanCacheV1File.exists()) legacyScanCacheV1File.delete()
                if (legacyScanCacheV2File.exists()) legacyScanCacheV2File.delete()
                // The timestamp is recorded only when a non-demo scan has been cached without
                // throwing, because demo overviews return before reaching this point.
                prefs.edit().putLong("last_real_scan_ms", System.currentTimeMillis()).apply()
            }
        }
    }

    companion object {
        // Tope de perfiles para que este blob no crezca sin límite.
        private const val MAX_SCAN_PROFILES = 80

        /**
         * Sorts files into five buckets by case-insensitive substrings of their path, and returns
         * only the non-empty buckets, in a fixed order.
         */
        @JvmStatic
        fun groupMessagingBuckets(files: List<ScannedFile>): List<MessagingBucket> {
            val waSent = ArrayList<ScannedFile>()
            val waReceived = ArrayList<ScannedFile>()
            val waVoice = ArrayList<ScannedFile>()
            val waBackups = ArrayList<ScannedFile>()
            val tgMedia = ArrayList<ScannedFile>()
            for (file in files) {
                val path = file.path.lowercase()
                when {
                    // The checks are tried in order and the first match wins. For example,
                    // ".../media/sent/img.jpg" under the first app's folder goes to wa_sent even
                    // if the path also contains "msgstore". Both slash styles are checked for the
                    // sent folder.
                    path.contains("whatsapp") && (path.contains("/sent/") || path.contains("\\sent\\")) ->
                        waSent.add(file)
                    path.contains("whatsapp") && (path.contains("msgstore") || path.contains("/databases/")) ->
                        waBackups.add(file)
                    path.contains("whatsapp") && (path.contains("voice notes") || path.contains("whatsapp audio")) ->
                        waVoice.add(file)
                    // Any other path under the first app falls into the received bucket, so this
                    // branch must stay after the more specific ones above.
                    path.contains("whatsapp") -> waReceived.add(file)
                    path.contains("telegram") -> tgMedia.add(file)
                }
            }
            // Files that match no branch are not returned in any bucket, and empty buckets are
            // filtered out, so the result can be an empty list.
            return listOf(
                MessagingBucket("wa_sent", "WhatsApp · Enviados", "Copias duplicadas de tu galería", "WhatsApp", waSent),
                MessagingBucket("wa_received", "WhatsApp · Recibidos", "Videos, fotos y documentos", "WhatsApp", waReceived),
                MessagingBucket("wa_voice", "WhatsApp · Notas de voz", "Audios acumulados", "WhatsApp", waVoice),
                MessagingBucket("wa_backups", "WhatsApp · Backups locales", "Bases msgstore antiguas", "WhatsApp", waBackups),
                MessagingBucket("tg_media", "Telegram · Medios", "Videos y archivos de canales", "Telegram", tgMedia)
            ).filter { it.files.isNotEmpty() }
        }

        /**
         * Returned when no custom folder rules have ever been saved or the stored blob does not
         * parse. All three rules are enabled, and their keywords are comma-separated strings with
         * spaces after the commas.
         */
        @JvmStatic
        fun defaultCustomFolderRules(): List<CustomFolderRule> = listOf(
            CustomFolderRule(
                id = "crule_pagos",
                name = "Pagos Yape / Plin / Bancos",
                sourceFilter = "Capturas",
                keywordsCsv = "yape, plin, bcp, interbank, bbva, transferencia, comprobante",
                targetFolderName = "Pagos_Comprobantes",
                enabled = true
            ),
            CustomFolderRule(
                id = "crule_uni",
                name = "Universidad y Pizarras",
                sourceFilter = "Cualquiera",
                keywordsCsv = "pizarra, clase, diapositiva, examen, tesis, exposicion, ucv",
                targetFolderName = "Universidad_Apuntes",
                enabled = true
            ),
            CustomFolderRule(
                id = "crule_boletas",
                name = "Boletas y Recibos Mensuales",
                sourceFilter = "Cualquiera",
                keywordsCsv = "boleta, factura, recibo, ruc, sunat, farmacia, luz, agua",
                targetFolderName = "Boletas_y_Recibos",
                enabled = true
            )
        )

        // Reglas por defecto cuando no hay nada guardado.
        @JvmStatic
        fun defaultAutoCleanRules(): List<AutoCleanRule> = listOf(
            AutoCleanRule(
                id = "rule_rescue",
                title = "Modo Rescate (< 10% libre)",
                description = "Detecta saturación del almacenamiento UFS y prepara limpieza inmediata sin borrar fotos personales.",
                scheduleLabel = "Cada 12 horas",
                minDaysOld = 0,
                categoryKey = "RESCUE",
                enabled = true,
                lastRunSummary = "Monitoreo activo"
            ),
            AutoCleanRule(
                id = "rule_screenshots",
                title = "Capturas de pantalla antiguas",
                description = "Mueve a Papelera Segura screenshots con más de 30 días de antigüedad.",
                scheduleLabel = "Domingos · 22:00",
                minDaysOld = 30,
                categoryKey = "SCREENSHOTS",
                enabled = true,
                lastRunSummary = "Lista para revisión"
            ),
            AutoCleanRule(
                id = "rule_apks",
                title = "Instaladores APK y temporales",
                description = "Limpia archivos .apk instalados, .tmp y .log huérfanos en Descargas.",
                scheduleLabel = "Cada 3 días",
                minDaysOld = 7,
                categoryKey = "APK_JUNK",
                enabled = true,
                lastRunSummary = "Protección activa"
            ),
            AutoCleanRule(
                id = "rule_whatsapp_sent",
                title = "Medios enviados de WhatsApp",
                description = "Sugiere liberar fotos/videos de la carpeta Sent mayores a 21 días (ya existen en tu galería).",
                scheduleLabel = "Semanal",
                minDaysOld = 21,
                categoryKey = "WHATSAPP_SENT",
                enabled = false,
                lastRunSummary = "Desactivada"
            )
        )

        /**
         * Reverses scannedFilesToJson using the same short keys. Non-object items are skipped, a
         * missing category falls back to OTHER, and a missing width or height reads as 0.
         */
        @JvmStatic
        fun parseScannedFiles(array: JSONArray): List<ScannedFile> = buildList {
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                add(
                    ScannedFile(
                        obj.optString("id"),
                        obj.optString("n"),
                        obj.optString("p"),
                        obj.optLong("s"),
                        obj.optLong("m"),
                        obj.optString("mt"),
                        runCatching { StorageCategory.valueOf(obj.optString("c")) }
                            .getOrDefault(StorageCategory.OTHER),
                        obj.optString("t"),
                        width = obj.optInt("w"),
                        height = obj.optInt("h")
                    )
                )
            }
        }

        /**
         * Invalid JSON gives an empty list instead of throwing. That is why a legacy blob that
         * cannot be parsed migrates as an empty vault in loadVaultEntries.
         */
        @JvmStatic
        fun parseVaultEntries(json: String): List<VaultEntry> {
            val array = runCatching { JSONArray(json) }.getOrDefault(JSONArray())
            return buildList {
                for (i in 0 until array.length()) {
                    val obj = array.optJSONObject(i) ?: continue
                    add(
                        VaultEntry(
                            obj.optString("id"),
                            obj.optString("originalName"),
                            obj.optString("vaultPath"),
                            obj.optLong("originalBytes"),
                            obj.optLong("encryptedBytes"),
                            obj.optLong("createdAtMs"),
                            obj.optBoolean("isDemo", false)
                        )
                    )
                }
            }
        }

        /**
         * Uses short keys (n, p, s, m, mt, c, t, w, h) to keep the large scan cache compact. Any
         * new field must be added here and in parseScannedFiles under the same key.
         */
        @JvmStatic
        fun scannedFilesToJson(files: List<ScannedFile>): JSONArray {
            val array = JSONArray()
            for (file in files) {
                array.put(JSONObject().apply {
                    put("id", file.id)
                    put("n", file.name)
                    put("p", file.path)
                    put("s", file.sizeBytes)
                    put("m", file.lastModifiedMs)
                    put("mt", file.mimeType)
                    put("c", file.category.name)
                    put("t", file.sourceTag)
                    put("w", file.width)
                    put("h", file.height)
                })
            }
            return array
        }
    }
}
