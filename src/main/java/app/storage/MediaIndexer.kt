/*
 * Reads MediaStore images and videos into capped lists of ScannedFile, sorted and classified, and
 * recomputes the slices, junk list, folder summaries and photo months of a StorageOverview after
 * category edits. Several public methods only delegate: each call builds a new helper object
 * around this indexer (StorageOverviewRunner, MediaFileLoader, MediaAudioScanner and others) and
 * returns its result. The companion holds the stateless pieces the queries and those helpers
 * share: classify, guessMimeType, the date-in-name patterns, the per-query cap and the storage
 * totals from StatFs. The only state is the prefs store, which is created on the first
 * saveSnapshot call and reused after that.
 */
package app.storage

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import com.solvinia.optimizer.data.model.CategorySlice
import com.solvinia.optimizer.data.model.FolderSummary
import com.solvinia.optimizer.data.model.InstalledAppInfo
import com.solvinia.optimizer.data.model.PhotoMonthSection
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
import com.solvinia.optimizer.data.model.StorageOverview
import app.explorer.FileDigests
import optimizer.storage.OptimizerPrefsStore
import java.io.File
import java.util.Locale

/**
 * Lee las imágenes de [MediaStore] y ofrece utilidades para clasificar archivos, deducir su
 * tipo MIME, medir el almacenamiento, comprobar el permiso de estadísticas de uso y obtener
 * una huella de la galería.
 */
class MediaIndexer(val context: Context) {

    /**
     * Built on first use, so a Context that never saves a snapshot never creates the prefs store.
     */
    private val store by lazy { OptimizerPrefsStore(context) }

    /** Full scan of the device: MediaStore, the known folders and the installed apps. */
    suspend fun scan(): StorageOverview = StorageOverviewRunner(this).load()

    /**
     * Each call builds a fresh MediaFileLoader around this indexer, so nothing is kept between
     * calls.
     */
    suspend fun loadMediaFiles(): List<ScannedFile> = MediaFileLoader(this).queryImages()

    /** The personal photos (the gallery). */
    fun buildSharedRoots(): List<ScannedFile> = scanImages()

    /**
     * Same query as buildSharedRoots; both return scanImages' list unchanged.
     */
    fun queryImages(): List<ScannedFile> = scanImages()

    suspend fun loadMediaAudio(): List<ScannedFile> = MediaAudioScanner(this).scan()

    fun loadMediaDocuments(): List<ScannedFile> = MediaDocumentLoader(this).load()

    fun loadStorageFiles(): List<ScannedFile> = StorageFileScanner(this).scan()

    fun loadInstalledApps(): List<InstalledAppInfo> = InstalledAppsLoader(this).load()

    /** The usage-access check. */
    fun isAvailable(): Boolean = hasUsageStatsPermission()

    /**
     * Delegates to the companion's getStorageStats, which reads StatFs and does not use this
     * instance's context.
     */
    fun readStorageTotals(): Triple<Long, Long, Long> = getStorageStats()

    fun saveSnapshot(overview: StorageOverview) = store.saveScanCache(overview)

    /**
     * Gives the files named (by path) in [changes] their new category and recomputes the slices
     * and lists; returns the overview with its folder summaries and photo months.
     */
    fun applyCategoryChanges(
        overview: StorageOverview,
        changes: Map<String, StorageCategory>
    ): Triple<StorageOverview, List<FolderSummary>, List<PhotoMonthSection>> {
        // Only files whose path is a key in changes are copied with the new category; all other
        // files keep their object. For example, a change to DOCUMENTS for one path leaves every
        // other file as it was.
        val files = overview.allScannedFiles.map { f -> changes[f.path]?.let { f.copy(category = it) } ?: f }
        // Apps keep the loader's rule: the larger of the indexed bytes and the installed apps.
        val slices = files.groupBy { it.category }.map { (cat, list) ->
            if (cat == StorageCategory.APPS) {
                // For APPS the byte total is the larger of the summed file sizes and the installed
                // apps' totals, but the count is always the number of installed apps. For example,
                // 300 MB of indexed APKs and 2 GB of installed apps give a 2 GB slice.
                CategorySlice(cat, maxOf(list.sumOf { it.sizeBytes }, overview.installedApps.sumOf { it.totalBytes }), overview.installedApps.size)
            } else {
                // Slices that sum to zero bytes are dropped just below, so a category whose files
                // are all empty gets no slice.
                CategorySlice(cat, list.sumOf { it.sizeBytes }, list.size)
            }
        }.filter { it.bytes > 0L }.sortedByDescending { it.bytes }
        // A local photo stays only if it has no change or its change is PHOTOS. Files moved into
        // PHOTOS from another category are not added here, because only the old localPhotos list
        // is filtered.
        val photos = overview.localPhotos.filter { (changes[it.path] ?: StorageCategory.PHOTOS) == StorageCategory.PHOTOS }
        // copy keeps every field that is not named here, such as installedApps, from the old
        // overview.
        val updated = overview.copy(
            slices = slices,
            junkFiles = files.filter { it.category == StorageCategory.CACHE_JUNK }.sortedByDescending { it.sizeBytes },
            allScannedFiles = files,
            localPhotos = photos
        )
        // Groups by parent directory path. FolderSummary receives the path, the last path segment,
        // total bytes, file count, photo count, document count, junk bytes and the files, and the
        // list is sorted largest folder first.
        val folders = files.groupBy { File(it.path).parent.orEmpty() }.map { (dir, list) ->
            FolderSummary(
                dir, File(dir).name, list.sumOf { it.sizeBytes }, list.size,
                list.count { it.category == StorageCategory.PHOTOS },
                list.count { it.category == StorageCategory.DOCUMENTS },
                list.filter { it.category == StorageCategory.CACHE_JUNK }.sumOf { it.sizeBytes },
                list
            )
        }.sortedByDescending { it.totalBytes }
        // The month sections are built from the filtered photo list, so they match localPhotos in
        // the returned overview.
        return Triple(updated, folders, PhotoUtils.groupPhotosByMonth(photos))
    }

    /** MediaStore videos with a size above zero, newest first. */
    fun loadVideos(): List<ScannedFile> {
        // Filled row by row, so if the query throws part way through, the rows read so far are
        // returned.
        val videos = ArrayList<ScannedFile>()
        val projection = arrayOf(
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT
        )
        // Any exception from the query or the cursor is swallowed, so the method never throws and
        // returns an empty list when the query fails at once.
        runCatching {
            // Only rows with SIZE above zero are requested, ordered newest DATE_MODIFIED first, so
            // the cap keeps the most recently modified videos.
            context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                "${MediaStore.Video.Media.SIZE} > 0", null, "${MediaStore.Video.Media.DATE_MODIFIED} DESC"
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                val modifiedColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)
                val mimeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)
                // WIDTH and HEIGHT use getColumnIndex, which gives -1 when a column is absent; the
                // constructor call below then uses 0.
                val widthColumn = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)
                val heightColumn = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)
                // The cap is checked after moveToNext, so the loop ends with at most
                // MAX_PER_CATEGORY entries.
                while (cursor.moveToNext() && videos.size < MAX_PER_CATEGORY) {
                    // Rows with a null DATA path are skipped and do not count toward the cap.
                    val path = cursor.getString(dataColumn) ?: continue
                    val name = cursor.getString(nameColumn) ?: File(path).name
                    val mimeType = cursor.getString(mimeColumn) ?: guessMimeType(name)
                    // The category comes from classify, not a fixed VIDEOS. A video under a path
                    // containing "whatsapp" becomes MESSAGING, and a name ending in .tmp becomes
                    // CACHE_JUNK.
                    val (category, subCategory) = classify(path, name, mimeType)
                    // DATE_MODIFIED is stored in seconds, so it is multiplied by 1000 to give
                    // milliseconds; the id gets a "vid_" prefix.
                    videos.add(
                        ScannedFile(
                            "vid_" + cursor.getLong(idColumn), name, path, cursor.getLong(sizeColumn),
                            cursor.getLong(modifiedColumn) * 1000L, mimeType, category, subCategory,
                            width = if (widthColumn >= 0) cursor.getInt(widthColumn) else 0,
                            height = if (heightColumn >= 0) cursor.getInt(heightColumn) else 0
                        )
                    )
                }
            }
        }
        return videos
    }

    /**
     * Consulta las imágenes con tamaño mayor que cero (como máximo [MAX_PER_CATEGORY]).
     * Si la consulta falla se devuelve lo leído hasta entonces.
     */
    fun scanImages(): ArrayList<ScannedFile> {
        // Like loadVideos, a failure mid-query still returns the images read so far.
        val images = ArrayList<ScannedFile>()
        // Literal column names; their order does not matter because every column is looked up by
        // name below.
        val projection = arrayOf(
            "_id", "_display_name", "_data", "_size", "datetaken",
            "date_modified", "date_added", "mime_type", "width", "height"
        )
        runCatching {
            // Newest datetaken first, with date_modified breaking ties, so the cap keeps the most
            // recent photos by that order.
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, "_size > 0", null, "datetaken DESC, date_modified DESC"
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow("_id")
                val nameColumn = cursor.getColumnIndexOrThrow("_display_name")
                val dataColumn = cursor.getColumnIndexOrThrow("_data")
                val sizeColumn = cursor.getColumnIndexOrThrow("_size")
                // datetaken and date_added may be absent or null; both then become 0 before they
                // are passed to resolveTimestamp.
                val takenColumn = cursor.getColumnIndex("datetaken")
                val modifiedColumn = cursor.getColumnIndexOrThrow("date_modified")
                val addedColumn = cursor.getColumnIndex("date_added")
                val mimeColumn = cursor.getColumnIndexOrThrow("mime_type")
                val widthColumn = cursor.getColumnIndex("width")
                val heightColumn = cursor.getColumnIndex("height")
                // Read once, so every row is resolved against the same current time.
                val now = System.currentTimeMillis()
                var count = 0
                while (cursor.moveToNext() && count < MAX_PER_CATEGORY) {
                    val path = cursor.getString(dataColumn) ?: continue
                    val name = cursor.getString(nameColumn) ?: File(path).name
                    val size = cursor.getLong(sizeColumn)
                    val dateTaken = if (takenColumn >= 0 && !cursor.isNull(takenColumn)) cursor.getLong(takenColumn) else 0L
                    val dateModified = cursor.getLong(modifiedColumn)
                    val dateAdded = if (addedColumn >= 0 && !cursor.isNull(addedColumn)) cursor.getLong(addedColumn) else 0L
                    // The stored date comes from FileDigests.resolveTimestamp, given the name, the
                    // three stored dates and now, rather than from any single column.
                    val date = FileDigests.resolveTimestamp(name, dateTaken, dateModified, dateAdded, now)
                    val mimeType = cursor.getString(mimeColumn) ?: guessMimeType(name)
                    val width = if (widthColumn >= 0) cursor.getInt(widthColumn) else 0
                    val height = if (heightColumn >= 0) cursor.getInt(heightColumn) else 0
                    // Only the subcategory from classify is used; the category is always PHOTOS.
                    // For example, a WhatsApp image gets the subcategory "WhatsApp" but stays in
                    // PHOTOS.
                    val subCategory = classify(path, name, mimeType).second
                    images.add(
                        ScannedFile(
                            "img_" + cursor.getLong(idColumn),
                            name, path, size, date, mimeType, StorageCategory.PHOTOS, subCategory,
                            width = width, height = height
                        )
                    )
                    // Counts only added rows, so skipped null paths do not use up the cap.
                    count++
                }
            }
        }
        // The query order is replaced by SortComparator(7) whenever more than one image was read.
        if (images.size > 1) {
            images.sortWith(SortComparator(7))
        }
        return images
    }

    /**
     * Indica si la app tiene concedido el acceso a las estadísticas de uso.
     */
    fun hasUsageStatsPermission(): Boolean {
        // Any exception from the lookup or the check yields false.
        return runCatching {
            // If the service is missing or is not an AppOpsManager, the result is false without
            // any check.
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as? android.app.AppOpsManager
                ?: return@runCatching false
            // From Android Q on, unsafeCheckOpNoThrow is used; older versions call checkOpNoThrow,
            // which is deprecated on newer versions.
            val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                appOps.unsafeCheckOpNoThrow(
                    android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(),
                    context.packageName
                )
            } else {
                @Suppress("DEPRECATION")
                appOps.checkOpNoThrow(
                    android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(),
                    context.packageName
                )
            }
            // Only MODE_ALLOWED counts, so MODE_DEFAULT and MODE_IGNORED both give false.
            mode == android.app.AppOpsManager.MODE_ALLOWED
        }.getOrElse { false }
    }

    /**
     * Huella de la galería para detectar cambios: cantidad de filas, id máximo, fecha de
     * modificación máxima y suma de ids. Devuelve null si no hay cursor o la consulta falla.
     */
    fun getMediaFingerprint(): String? {
        return runCatching {
            // Column order matters: the loop reads the id at index 0 and the modified date at
            // index 1.
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_MODIFIED
            )
            val selection = "${MediaStore.Images.Media.SIZE} > 0"

            // No sort order is requested, because count, maximum and sum do not depend on row
            // order.
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, null, null
            )?.use { cursor ->
                var maxId = 0L
                var maxDate = 0L
                var totalId = 0L
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val modified = cursor.getLong(1)
                    if (id > maxId) maxId = id
                    if (modified > maxDate) maxDate = modified
                    // Sum of ids: for rows with ids 3 and 7 and dates 100 and 250, the result is
                    // "2:7:250:10".
                    totalId += id
                }
                "${cursor.count}:$maxId:$maxDate:$totalId"
            }
        }.getOrNull()
    }

    companion object {
        /**
         * Upper bound on rows read by each of loadVideos and scanImages.
         */
        private const val MAX_PER_CATEGORY = 25_000

        /** SHA-256 of the whole file as 64 hex characters, or null when it can't be read. */
        fun computeSha256(file: File): String? = FileDigests.fullSha256(file)

        /** Re-reads the gallery photos. */
        @JvmStatic
        fun reindex(indexer: MediaIndexer): List<ScannedFile> = indexer.scanImages()

        // Patrones para detectar la fecha en el nombre: ocho dígitos seguidos
        // ("IMG_20260119_073651") o año, mes y día separados por guiones o guiones bajos
        // ("Screenshot_2026-02-17-18-04-53").
        val datePattern = "(?:^|[^0-9])(199\\d|20[0-3]\\d)(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])(?:[^0-9]|$)".toRegex()
        /**
         * Same year, month and day ranges as datePattern, but each part is separated by a single
         * dash or underscore. Both patterns need a non-digit or the string edge on each side, so a
         * longer run of digits does not match.
         */
        val dashedDatePattern = "(?:^|[^0-9])(199\\d|20[0-3]\\d)[-_](0[1-9]|1[0-2])[-_](0[1-9]|[12]\\d|3[01])(?:[^0-9]|$)".toRegex()

        /**
         * The set includes zip, rar and 7z, so archives are classified as DOCUMENTS.
         */
        private val docExtensions = listOf("pdf", "doc", "docx", "xls", "xlsx", "csv", "txt", "ppt", "pptx", "rtf", "odt", "epub", "zip", "rar", "7z").toSet()

        /**
         * Devuelve la categoría y la subcategoría legible de un archivo a partir de su ruta,
         * su nombre y su tipo MIME.
         */
        fun classify(path: String, name: String, mimeType: String): Pair<StorageCategory, String> {
            // Lowercases with Locale.US so that the suffix and substring checks behave the same
            // whatever the device locale.
            val lowerPath = path.lowercase(Locale.US)
            val lowerName = name.lowercase(Locale.US)
            // The order of tests decides the result. Junk suffixes come before APK, messaging
            // paths and the MIME type, so a .tmp file inside a WhatsApp folder is CACHE_JUNK, and
            // an image/jpeg under "/WhatsApp/" is MESSAGING, not PHOTOS.
            return if (lowerName.endsWith(".tmp") || lowerName.endsWith(".log") || lowerName.endsWith(".bak")
                || lowerName.endsWith(".exo") || lowerName.contains(".thumbdata")
                || lowerPath.contains("/.thumbnails/")
            ) {
                Pair(StorageCategory.CACHE_JUNK, "Archivo temporal / caché")
            } else if (lowerName.endsWith(".apk") || lowerName.endsWith(".xapk")) {
                Pair(StorageCategory.APPS, "Instalador APK")
            } else if (lowerPath.contains("whatsapp")) {
                // The "/sent/" check is on the whole lowercased path, so any file in a sent folder
                // under a WhatsApp path gets the "Enviados" label.
                Pair(StorageCategory.MESSAGING, if (lowerPath.contains("/sent/")) "WhatsApp Enviados" else "WhatsApp")
            } else if (lowerPath.contains("telegram")) {
                Pair(StorageCategory.MESSAGING, "Telegram")
            } else if (mimeType.startsWith("image/")) {
                // The screenshot label comes from the path text, not the MIME type.
                Pair(StorageCategory.PHOTOS, if (lowerPath.contains("screenshot")) "Captura de pantalla" else "Imagen")
            } else if (mimeType.startsWith("video/")) {
                Pair(StorageCategory.VIDEOS, "Video")
            } else if (mimeType.startsWith("audio/")) {
                Pair(StorageCategory.AUDIO, "Audio")
            } else if (docExtensions.any { lowerName.endsWith(".$it") }) {
                Pair(StorageCategory.DOCUMENTS, "Documento")
            } else {
                Pair(StorageCategory.OTHER, "Archivo")
            }
        }

        /**
         * Deduce el tipo MIME por la extensión del nombre.
         */
        fun guessMimeType(name: String): String {
            // Only the text after the last dot is used, lowercased, so "clip.MKV" gives
            // "video/mp4". A name without a dot matches no branch and gets
            // application/octet-stream; all listed video and audio extensions share one MIME type
            // each.
            return when (name.substringAfterLast('.', "").lowercase(Locale.US)) {
                "7z", "rar", "zip" -> "application/zip"
                "3gp", "mkv", "mp4", "mov", "webm" -> "video/mp4"
                "aac", "m4a", "mp3", "ogg", "wav", "flac", "opus" -> "audio/mpeg"
                "apk" -> "application/vnd.android.package-archive"
                "csv", "txt" -> "text/plain"
                "doc" -> "application/msword"
                "jpg", "jpeg" -> "image/jpeg"
                "pdf" -> "application/pdf"
                "png" -> "image/png"
                "ppt" -> "application/vnd.ms-powerpoint"
                "xls" -> "application/vnd.ms-excel"
                "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                "heic" -> "image/heic"
                "pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                "webp" -> "image/webp"
                "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                else -> "application/octet-stream"
            }
        }

        /**
         * Total, usado y libre del almacenamiento externo, en bytes.
         */
        @JvmStatic
        fun getStorageStats(): Triple<Long, Long, Long> {
            // Measures the volume that holds the external storage directory.
            val stat = android.os.StatFs(android.os.Environment.getExternalStorageDirectory().path)
            val total = stat.totalBytes
            // availableBytes is the space available to this app, so used is total minus that
            // figure, clamped at zero, and may include space that is reserved.
            val free = stat.availableBytes
            val used = (total - free).coerceAtLeast(0L)
            return Triple(total, used, free)
        }

    }
}
