/*
 * Gathers file, bitmap and photo-library helpers in one object. The suspend file operations each
 * run on the IO dispatcher and return a Result instead of throwing, and the batch helpers count
 * how many of those Results succeed. Bitmap work decodes downsampled, EXIF-oriented images and
 * crops them through a canvas. The crop can take a color filter built by chaining 4x5 color
 * matrices. Sharpness is scored from a 64x64 grayscale copy. Scanned-file lists are filtered for
 * review, grouped into month sections, or turned into memory groups by comparing each file's date
 * with the current clock.
 */
package app.storage

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.os.StatFs
import app.explorer.moveFile
import app.explorer.uniqueFile
import com.solvinia.optimizer.data.model.DateFilterMatcher
import com.solvinia.optimizer.data.model.DateFilterSpec
import com.solvinia.optimizer.data.model.PhotoMemoryGroup
import com.solvinia.optimizer.data.model.PhotoMonthSection
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
import com.solvinia.optimizer.data.model.StorageVolumeInfo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state apart from the contents of SEPIA_MATRIX; every formatter and Calendar is
 * created inside the call that uses it, so separate calls share none of them.
 */
object PhotoUtils {
    /**
     * Hands the paths and target to CompressToZip on the IO dispatcher and returns its Result
     * unchanged.
     */
    @JvmName("processFilesAsync")
    suspend fun processFilesAsync(items: List<String>, target: File): Result<File> =
        withContext(Dispatchers.IO) { CompressToZip(items, target).compress() }

    /**
     * Runs CopyFileAction with this object, the source and displayName on the IO dispatcher;
     * copyItems passes its destination folder path in the displayName slot.
     */
    suspend fun loadThumbnailAsync(sourceUri: String, displayName: String): Result<File> =
        withContext(Dispatchers.IO) { CopyFileAction(this@PhotoUtils, sourceUri, displayName).copy() }

    /**
     * Invokes a ZipExtractTask built from the source, the destination and this object, passing the
     * coroutine scope as its argument; the Int in the Result comes from that task.
     */
    suspend fun copyFileAsync(sourceUri: String, destRelativePath: String): Result<Int> =
        withContext(Dispatchers.IO) { ZipExtractTask(sourceUri, destRelativePath, this@PhotoUtils)(this) }

    suspend fun moveFileAsync(sourceUri: String, destRelativePath: String): Result<File> =
        withContext(Dispatchers.IO) {
            // Any exception, including the check failure below, becomes a failed Result instead of
            // escaping the coroutine.
            runCatching {
                val source = File(sourceUri)
                // mkdirs runs first so the destination folder exists before uniqueFile picks the
                // target inside it; its return value is ignored, so an already existing folder is
                // fine.
                val target = uniqueFile(File(destRelativePath).apply { mkdirs() }, source.name)
                // moveFile reports failure by returning false; check turns that into an
                // IllegalStateException carrying the file name, which runCatching captures.
                check(moveFile(source, target)) { "No se pudo mover '${source.name}'" }
                target
            }
        }

    suspend fun renameFileAsync(uri: String, newName: String): Result<File> =
        withContext(Dispatchers.IO) { FileRenamer(this@PhotoUtils, newName, uri).rename() }

    /** Creates the sanitized [name] inside [parent]; a blank or taken name fails. */
    suspend fun createFolderAsync(parent: String, name: String): Result<File> = withContext(Dispatchers.IO) {
        runCatching {
            val clean = sanitizeFileName(name)
            require(clean.isNotBlank()) { "Nombre inválido" }
            val folder = File(parent, clean)
            // Checked before mkdirs because mkdirs also returns false for a folder that already
            // exists, which would otherwise surface as the generic creation message.
            check(!folder.exists()) { "Ya existe '$clean'" }
            check(folder.mkdirs()) { "No se pudo crear la carpeta" }
            folder
        }
    }

    /** Copies each path into the folder; returns how many were copied. */
    suspend fun copyItems(paths: List<String>, destFolderPath: String): Int = paths.count { loadThumbnailAsync(it, destFolderPath).isSuccess }

    /**
     * Drops the renamed File and keeps only success or the failure.
     */
    suspend fun rename(path: String, newName: String): Result<Unit> = renameFileAsync(path, newName).map { }

    /** Moves each path into the folder; returns how many were moved. */
    suspend fun moveFiles(paths: List<String>, destFolderPath: String): Int = paths.count { moveFileAsync(it, destFolderPath).isSuccess }

    /** Deletes the folders that are still empty (deepest first); returns how many went. */
    fun deleteEmptyFolders(paths: List<String>): Int =
        paths.sortedByDescending { it.length }.map(::File).count { it.isDirectory && it.list()?.isEmpty() == true && it.delete() }

    fun internalRootPath(): String = getExternalStoragePath()

    fun storageVolumes(context: Application): List<StorageVolumeInfo> = getStorageVolumes(context)

    /** Names of the folders inside Documents/SolviNia_Escaneos. */
    fun listScanFolders(): List<String> =
        File(getExternalStoragePath(), "Documents/SolviNia_Escaneos").listFiles { f -> f.isDirectory }?.map { it.name }.orEmpty()

    /**
     * Crop edges are fractions of the source size, each rounded to pixels and clamped so the
     * rectangle stays inside the bitmap and is at least 1x1. For a 1000x800 source with left 0.25
     * and right 0.75 the copy spans x 250 to 750, 500 px wide.
     */
    fun cropBitmap(source: Bitmap, spec: PhotoEditSpec): Bitmap {
        val w = source.width
        val h = source.height
        val crop = spec.crop
        val left = (crop.left * w).roundToInt().coerceIn(0, w - 1)
        val top = (crop.top * h).roundToInt().coerceIn(0, h - 1)
        // The lower bounds left + 1 and top + 1 keep right and bottom past the start, so an
        // inverted or zero-size crop still yields one pixel.
        val right = (crop.right * w).roundToInt().coerceIn(left + 1, w)
        val bottom = (crop.bottom * h).roundToInt().coerceIn(top + 1, h)
        val srcRect = Rect(left, top, right, bottom)
        val cropped = Bitmap.createBitmap(srcRect.width(), srcRect.height(), Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // Only when the spec reports a filter or adjustment is the combined color matrix attached;
        // otherwise pixel colors pass through unchanged.
        if (spec.hasFilterOrAdjustments) {
            paint.colorFilter = ColorMatrixColorFilter(buildAdjustedMatrix(spec.filter, spec.adjustments))
        }
        val canvas = Canvas(cropped)
        val dst = Rect(0, 0, srcRect.width(), srcRect.height())
        // Source and destination rectangles have the same size, so the draw shifts the crop region
        // to the origin without scaling.
        canvas.drawBitmap(source, srcRect, dst, paint)
        return cropped
    }

    fun getExternalStoragePath(): String {
        val env = Environment.getExternalStorageDirectory()
        // Uses the usual primary shared-storage path when the environment gives null.
        return env?.absolutePath ?: "/storage/emulated/0"
    }

    /**
     * Adds the internal volume first, then one removable entry per extra storage root found
     * through the app's external files directories.
     */
    fun getStorageVolumes(context: Application): List<StorageVolumeInfo> {
        val volumes = mutableListOf<StorageVolumeInfo>()
        val seen = mutableSetOf<String>()

        val internalPath = getExternalStoragePath()
        // Recorded before the scan below so the app directory on the internal volume, which sits
        // under this same root, is not listed a second time.
        seen.add(internalPath.trimEnd('/'))
        // A StatFs failure only leaves the internal entry out; the scan of other volumes still
        // runs.
        runCatching {
            val stat = StatFs(internalPath)
            volumes.add(
                StorageVolumeInfo(
                    id = "vol_internal", label = "Interno", rootPath = internalPath,
                    totalBytes = stat.totalBytes, freeBytes = stat.availableBytes, isRemovable = false
                )
            )
        }

        runCatching {
            var extCount = 1
            context.getExternalFilesDirs(null).forEach { file ->
                val absolutePath = file?.absolutePath ?: return@forEach
                // The volume root is everything before /Android/data/; idx > 0 skips paths lacking
                // that segment or starting with it.
                val idx = absolutePath.indexOf("/Android/data/")
                if (idx > 0) {
                    val volRoot = absolutePath.substring(0, idx).trimEnd('/')
                    if (volRoot.isBlank() || seen.contains(volRoot)) return@forEach
                    val volDir = File(volRoot)
                    if (volDir.exists() && volDir.canRead()) {
                        seen.add(volRoot)
                        runCatching {
                            val stat = StatFs(volRoot)
                            // extCount rises only after a successful add, so the first readable
                            // extra volume gets the SD card label and later ones are numbered from
                            // 2.
                            val label = if (extCount == 1) "Tarjeta SD" else "Almacenamiento $extCount"
                            // The id comes from the root path's hashCode, so the same path gives
                            // the same id.
                            volumes.add(
                                StorageVolumeInfo(
                                    id = "vol_ext_${volRoot.hashCode()}", label = label,
                                    rootPath = volRoot, totalBytes = stat.totalBytes,
                                    freeBytes = stat.availableBytes, isRemovable = true
                                )
                            )
                            extCount++
                        }
                    }
                }
            }
        }

        return volumes
    }

    /**
     * Merges both lists by path, drops reviewed and junk files, applies the date filter and the
     * review-filter test, then sorts by timestamp.
     */
    fun filterReviewFiles(
        allFiles: List<ScannedFile>,
        localPhotos: List<ScannedFile>,
        filter: ReviewFilter,
        dateFilter: DateFilterSpec,
        reviewedPaths: Set<String>
    ): List<ScannedFile> {
        // Read once so every file is judged against the same instant.
        val now = System.currentTimeMillis()
        val byPath = LinkedHashMap<String, ScannedFile>(allFiles.size + localPhotos.size)
        for (file in allFiles) byPath[file.path] = file
        // allFiles wins when both lists hold the same path; localPhotos only adds paths not yet
        // present.
        for (file in localPhotos) {
            if (!byPath.containsKey(file.path)) byPath[file.path] = file
        }

        // Reviewed paths and CACHE_JUNK files are rejected first, then the date filter, then the
        // per-filter type test.
        val matched = byPath.values.filter { file ->
            if (reviewedPaths.contains(file.path) || file.category == StorageCategory.CACHE_JUNK) return@filter false
            if (!DateFilterMatcher.matches(file.lastModifiedMs, dateFilter, now)) return@filter false
            val lowerPath = file.path.lowercase(Locale.US)
            val lowerName = file.name.lowercase(Locale.US)
            // 0: photos, 1: screenshots, 2: videos, 3: documents, 4: files with a known date
            when (filter.ordinal) {
                // Photos match on an image MIME type or one of the listed extensions, so a file
                // with a different MIME type still counts by its name.
                0 -> file.mimeType.startsWith("image/") || lowerName.endsWith(".jpg") ||
                    lowerName.endsWith(".jpeg") || lowerName.endsWith(".png") ||
                    lowerName.endsWith(".webp") || lowerName.endsWith(".heic")
                // Screenshots need an image MIME type or png/jpg name plus "screenshot" somewhere
                // in the lowercased path or at the start of the name.
                1 -> (file.mimeType.startsWith("image/") || lowerName.endsWith(".png") || lowerName.endsWith(".jpg")) &&
                    (lowerPath.contains("screenshot") || lowerName.startsWith("screenshot"))
                2 -> file.mimeType.startsWith("video/") || lowerName.endsWith(".mp4") ||
                    lowerName.endsWith(".mkv") || lowerName.endsWith(".mov")
                3 -> file.category == StorageCategory.DOCUMENTS || lowerName.endsWith(".pdf") ||
                    lowerName.endsWith(".doc") || lowerName.endsWith(".docx") ||
                    lowerName.endsWith(".xls") || lowerName.endsWith(".xlsx") ||
                    lowerName.endsWith(".ppt") || lowerName.endsWith(".pptx")
                // Files whose timestamp is zero or negative are left out.
                4 -> file.lastModifiedMs > 0L
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Filter 4 lists oldest first; every other filter, videos included, lists newest first.
        return when (filter.ordinal) {
            2 -> matched.sortedByDescending { it.lastModifiedMs }
            4 -> matched.sortedBy { it.lastModifiedMs }
            else -> matched.sortedByDescending { it.lastModifiedMs }
        }
    }

    /**
     * Returns null when the bounds can't be read, the decode fails or anything throws; otherwise
     * the longest side is at most maxSize and EXIF orientation has been applied.
     */
    @JvmStatic
    fun decodeSampledBitmap(path: String, maxSize: Int, config: Bitmap.Config): Bitmap? = runCatching {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled.
        BitmapFactory.decodeFile(path, bounds)
        val longestSide = maxOf(bounds.outWidth, bounds.outHeight)
        if (longestSide <= 0) return@runCatching null
        // Largest power-of-two sample size that still keeps the longest side at or above maxSize
        var sampleSize = 1
        // Example: a 4000 px side with maxSize 1024 stops at sampleSize 2, because 4000 / 4 = 1000
        // is below 1024, so the decode is about 2000 px.
        while (longestSide / (sampleSize * 2) >= maxSize) sampleSize *= 2
        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
            inPreferredConfig = config
        }
        var bitmap: Bitmap = BitmapFactory.decodeFile(path, options) ?: return@runCatching null
        val decodedMax = maxOf(bitmap.width, bitmap.height)
        // The power-of-two step can leave up to twice maxSize, so an exact scale finishes the job:
        // 2000 px with scale 0.512 becomes 1024.
        if (decodedMax > maxSize) {
            val scale = maxSize.toFloat() / decodedMax
            val scaled = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scale).roundToInt().coerceAtLeast(1),
                (bitmap.height * scale).roundToInt().coerceAtLeast(1),
                true
            )
            // createScaledBitmap may hand back the same object, so the input is recycled only when
            // a new bitmap came back.
            if (scaled !== bitmap) bitmap.recycle()
            bitmap = scaled
        }
        // A missing tag or a read error counts as orientation 1, no change.
        val orientation = runCatching { ExifInterface(path).getAttributeInt("Orientation", 1) }.getOrDefault(1)
        val matrix = Matrix()
        // Values 2 to 8 are the EXIF mirror and rotation combinations, e.g. 6 rotates 90 degrees;
        // 1 or any other value returns the bitmap untouched.
        when (orientation) {
            2 -> matrix.postScale(-1f, 1f)
            3 -> matrix.postRotate(180f)
            4 -> matrix.postScale(1f, -1f)
            5 -> {
                matrix.postRotate(90f)
                matrix.postScale(-1f, 1f)
            }
            6 -> matrix.postRotate(90f)
            7 -> {
                matrix.postRotate(270f)
                matrix.postScale(-1f, 1f)
            }
            8 -> matrix.postRotate(270f)
            else -> return@runCatching bitmap
        }
        // Applies the orientation matrix with filtering; the unrotated bitmap is recycled only
        // when a distinct one was produced.
        val oriented = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        if (oriented !== bitmap) bitmap.recycle()
        oriented
    }.getOrNull()

    // Adds up file sizes below dir, stopping at maxDepth levels or after maxEntries entries; hidden folders are skipped
    fun sumFolderSize(
        maxDepth: Int,
        scannedEntries: Ref.IntRef,
        maxEntries: Int,
        totalBytes: Ref.LongRef,
        dir: File,
        depth: Int
    ) {
        // Both refs are shared through the recursion, so the entry budget and byte total
        // accumulate over the whole tree. Starting at depth 0 with maxDepth 2 lists three levels
        // of folders.
        if (depth > maxDepth || scannedEntries.element >= maxEntries) return
        // An unreadable folder, whether null list or exception, adds nothing and doesn't stop its
        // siblings.
        val children = runCatching { dir.listFiles() }.getOrNull() ?: return
        for (child in children) {
            if (scannedEntries.element >= maxEntries) return
            // Every child counts against the budget, including directories and hidden folders that
            // are never entered.
            scannedEntries.element++
            if (child.isFile) {
                // Sizes of hidden files are still added; only directories with a leading dot are
                // skipped.
                totalBytes.element += child.length()
            } else if (child.isDirectory) {
                if (!child.name.startsWith(".")) {
                    sumFolderSize(maxDepth, scannedEntries, maxEntries, totalBytes, child, depth + 1)
                }
            }
        }
    }

    fun mimeTypeFor(name: String): String = when (name.substringAfterLast('.', "").lowercase(Locale.US)) {
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "gif" -> "image/gif"
        "webp" -> "image/webp"
        "heic" -> "image/heic"
        "mp4", "mkv", "mov", "avi", "3gp", "webm" -> "video/mp4"
        "mp3", "wav", "aac", "m4a", "ogg", "flac", "opus" -> "audio/mpeg"
        "pdf" -> "application/pdf"
        "doc" -> "application/msword"
        "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        "xls" -> "application/vnd.ms-excel"
        "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        "ppt" -> "application/vnd.ms-powerpoint"
        "pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        "txt", "md", "csv", "log", "json", "xml" -> "text/plain"
        "zip", "rar", "7z" -> "application/zip"
        "apk" -> "application/vnd.android.package-archive"
        else -> "*/*"
    }

    /**
     * Sections come out newest month first because groupBy keeps the order in which keys first
     * appear in the sorted list.
     */
    fun groupPhotosByMonth(photos: List<ScannedFile>): List<PhotoMonthSection> {
        if (photos.isEmpty()) return emptyList()
        val locale = Locale("es", "PE")
        val sortKeyFormat = SimpleDateFormat("yyyy-MM", Locale.US)
        val labelFormat = SimpleDateFormat("MMMM yyyy", locale)
        val cal = Calendar.getInstance()

        return photos
            .sortedByDescending { it.lastModifiedMs }
            .groupBy { f ->
                val ms = if (f.lastModifiedMs > 0L) f.lastModifiedMs else System.currentTimeMillis()
                // Undated files use the current time and join this month's key; sorted last, they
                // open that section at the end if no dated photo created it earlier.
                sortKeyFormat.format(Date(ms))
            }
            .map { (key, list) ->
                val sample = list.first()
                // Label and year come from the newest photo in the section, using the same undated
                // rule as the key.
                val ms = if (sample.lastModifiedMs > 0L) sample.lastModifiedMs else System.currentTimeMillis()
                cal.time = Date(ms)
                val rawLabel = labelFormat.format(Date(ms))
                // The formatter gives lowercase month names for this locale, so the first letter
                // is capitalised for the title.
                val label = rawLabel.replaceFirstChar { it.titlecase(locale) }
                val year = cal.get(Calendar.YEAR)
                PhotoMonthSection(key = key, title = label, year = year, photos = list)
            }
    }

    /**
     * Trims first, then deletes / \ : * ? " < > |, removing rather than replacing them: " a/b "
     * gives "ab", while " a /" gives "a " with the space kept.
     */
    fun sanitizeFileName(raw: String): String =
        raw.trim().replace(Regex("[/\\\\:*?\"<>|]"), "")

    /**
     * Each step multiplies on the left, so for a pixel the filter runs first, then saturation,
     * contrast, warmth and brightness; neutral values (1, 1, 0, 0) skip their step.
     */
    fun buildAdjustedMatrix(filter: PhotoFilter, adj: PhotoAdjustments): FloatArray {
        var m = filterMatrix(filter)
        if (adj.saturation != 1f) m = multiplyMatrices(saturationMatrix(adj.saturation), m)
        if (adj.contrast != 1f) m = multiplyMatrices(contrastMatrix(adj.contrast), m)
        if (adj.warmth != 0f) m = multiplyMatrices(tintMatrix(adj.warmth), m)
        if (adj.brightness != 0f) m = multiplyMatrices(brightnessMatrix(adj.brightness), m)
        return m
    }

    /**
     * Returns a fresh array on every call; SEPIA is copied so callers can change the result
     * without altering SEPIA_MATRIX.
     */
    fun filterMatrix(filter: PhotoFilter): FloatArray = when (filter) {
        PhotoFilter.ORIGINAL -> floatArrayOf(
            1f, 0f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f, 0f,
            0f, 0f, 1f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f
        )
        // multiplyMatrices(a, b) applies b first, so these presets change saturation before
        // contrast or tint.
        PhotoFilter.VIVID -> multiplyMatrices(contrastMatrix(1.12f), saturationMatrix(1.40f))
        PhotoFilter.MONO -> multiplyMatrices(contrastMatrix(1.10f), saturationMatrix(0f))
        PhotoFilter.SEPIA -> SEPIA_MATRIX.copyOf()
        PhotoFilter.WARM -> multiplyMatrices(tintMatrix(0.60f), saturationMatrix(1.10f))
        PhotoFilter.COOL -> multiplyMatrices(tintMatrix(-0.60f), saturationMatrix(0.95f))
        PhotoFilter.SHARP -> {
            val s = 1.35f
            val sat = 0.80f
            // SHARP desaturates to 0.80, raises contrast by 1.35 around 128, then darkens by 89.25
            // x 0.06, about 5.36 per channel; SOFT lowers contrast and brightens by 7.14.
            multiplyMatrices(brightnessMatrix(-0.06f), multiplyMatrices(contrastMatrix(s), saturationMatrix(sat)))
        }
        PhotoFilter.SOFT -> {
            val s = 0.82f
            val sat = 0.75f
            multiplyMatrices(brightnessMatrix(0.08f), multiplyMatrices(contrastMatrix(s), saturationMatrix(sat)))
        }
    }

    /**
     * Mixes each channel with a weighted gray whose weights sum to 1, so grays stay unchanged: s =
     * 1 gives the identity, s = 0 makes all rows equal (pure gray), and s above 1 pushes colors
     * away from gray.
     */
    fun saturationMatrix(s: Float): FloatArray {
        val rSw = 0.213f
        val gSw = 0.715f
        val bSw = 0.072f
        val inv = 1f - s
        val r = inv * rSw
        val g = inv * gSw
        val b = inv * bSw
        return floatArrayOf(
            r + s, g, b, 0f, 0f,
            r, g + s, b, 0f, 0f,
            r, g, b + s, 0f, 0f,
            0f, 0f, 0f, 1f, 0f
        )
    }

    fun contrastMatrix(c: Float): FloatArray {
        // Pivot at 128: with c = 1.12 the offset is -15.36, so 128 stays 128 while 200 becomes
        // 208.64.
        val translate = (1f - c) * 128f
        return floatArrayOf(
            c, 0f, 0f, 0f, translate,
            0f, c, 0f, 0f, translate,
            0f, 0f, c, 0f, translate,
            0f, 0f, 0f, 1f, 0f
        )
    }

    fun tintMatrix(warmth: Float): FloatArray {
        // warmth 0.6 adds 16.8 to red and 4.2 to green and subtracts 16.8 from blue; negative
        // warmth reverses the shift.
        val r = 28f * warmth
        val b = -28f * warmth
        return floatArrayOf(
            1f, 0f, 0f, 0f, r,
            0f, 1f, 0f, 0f, 0.25f * r,
            0f, 0f, 1f, 0f, b,
            0f, 0f, 0f, 1f, 0f
        )
    }

    fun brightnessMatrix(v: Float): FloatArray {
        // Same offset on all three color channels, alpha untouched; v = 0.08 adds 7.14.
        val o = 89.25f * v
        return floatArrayOf(
            1f, 0f, 0f, 0f, o,
            0f, 1f, 0f, 0f, o,
            0f, 0f, 1f, 0f, o,
            0f, 0f, 0f, 1f, 0f
        )
    }

    /**
     * Treats each 4x5 color matrix as a 5x5 affine one with an implicit last row 0,0,0,0,1; the
     * product applies b first and then a.
     */
    fun multiplyMatrices(a: FloatArray, b: FloatArray): FloatArray {
        val result = FloatArray(20)
        for (row in 0..3) {
            for (col in 0..4) {
                var sum = 0f
                for (k in 0..3) {
                    sum += a[row * 5 + k] * b[k * 5 + col]
                }
                // Translation column: a's own offset is added once, on top of a applied to b's
                // offset.
                if (col == 4) sum += a[row * 5 + 4]
                result[row * 5 + col] = sum
            }
        }
        return result
    }

    /**
     * No offsets and an identity alpha row, so only color channels are remixed and transparency is
     * kept.
     */
    val SEPIA_MATRIX = floatArrayOf(
        0.393f, 0.769f, 0.189f, 0f, 0f,
        0.349f, 0.686f, 0.168f, 0f, 0f,
        0.272f, 0.534f, 0.131f, 0f, 0f,
        0f, 0f, 0f, 1f, 0f
    )

    // Returns (variance of the absolute Laplacian, mean luminance) on a 64x64 downscale
    fun computeBlurScore(bitmap: Bitmap): Pair<Double, Double> {
        val size = 64
        // A 64x64 copy whatever the aspect ratio, so scores compare across image sizes; the
        // finally block recycles it unless createScaledBitmap returned the input itself.
        val small = Bitmap.createScaledBitmap(bitmap, size, size, true)
        return try {
            val gray = DoubleArray(size * size)
            var sum = 0.0
            for (y in 0 until size) for (x in 0 until size) {
                val l = luminance(small.getPixel(x, y))
                gray[y * size + x] = l
                sum += l
            }
            val mean = sum / (size * size)
            var meanLap = 0.0
            var meanSqLap = 0.0
            var n = 0
            // Only interior pixels have four neighbours, so 62 x 62 = 3844 samples feed the
            // statistics.
            for (y in 1 until size - 1) for (x in 1 until size - 1) {
                val c = gray[y * size + x]
                // Four-neighbour Laplacian: zero on flat or evenly sloping areas, large at sharp
                // edges.
                val lap = 4.0 * c - gray[(y - 1) * size + x] - gray[(y + 1) * size + x] - gray[y * size + (x - 1)] - gray[y * size + (x + 1)]
                val absLap = abs(lap)
                meanLap += absLap
                meanSqLap += lap * lap
                n++
            }
            if (n > 0) { meanLap /= n; meanSqLap /= n }
            // Mean of the squared Laplacian minus the squared mean absolute Laplacian, clamped at
            // zero against rounding; lower values mean fewer sharp edges.
            val varLap = if (n > 0) maxOf(0.0, meanSqLap - meanLap * meanLap) else 0.0
            Pair(varLap, mean)
        } finally {
            if (small !== bitmap) small.recycle()
        }
    }

    /**
     * The alpha byte is ignored; white gives 255.0 and black 0.0, since the weights sum to 1.
     */
    fun luminance(pixel: Int): Double {
        val r = (pixel shr 16) and 0xFF
        val g = (pixel shr 8) and 0xFF
        val b = pixel and 0xFF
        return 0.299 * r + 0.587 * g + 0.114 * b
    }

    /**
     * Copies each text and rectangle edge into a PdfOcrLineBox, keeping list order and integer
     * pixel coordinates.
     */
    internal fun mapOcrLines(lines: List<Pair<String, Rect>>): List<PdfOcrLineBox> =
        lines.map { (text, rect) ->
            PdfOcrLineBox(
                text = text,
                leftPx = rect.left,
                topPx = rect.top,
                rightPx = rect.right,
                bottomPx = rect.bottom
            )
        }

    /**
     * Sorts dated photos into anniversary, same-month, whole-year and recent-month buckets by
     * comparing them with now, then builds titled groups from them in that priority.
     */
    fun buildMemoryGroups(photos: List<ScannedFile>): List<PhotoMemoryGroup> {
        if (photos.isEmpty()) return emptyList()
        val now = System.currentTimeMillis()
        val locale = Locale("es", "PE")
        val calNow = Calendar.getInstance().apply { timeInMillis = now }
        // Calendar.MONTH is 0-based here and for file months alike, so the comparisons stay
        // consistent.
        val nowYear = calNow.get(Calendar.YEAR)
        val nowMonth = calNow.get(Calendar.MONTH)
        val monthLabel = SimpleDateFormat("MMMM", locale)
        val fullDate = SimpleDateFormat("dd MMM yyyy", locale)

        val hist1Year = linkedMapOf<Int, MutableList<ScannedFile>>()
        val histSameMonthAllYears = linkedMapOf<Int, MutableList<ScannedFile>>()
        val karnaval = linkedMapOf<Int, MutableList<ScannedFile>>()
        val yearAgoSameMonth = linkedMapOf<Int, MutableList<ScannedFile>>()
        val calFile = Calendar.getInstance()

        photos.forEach { f ->
            if (f.lastModifiedMs <= 0L) return@forEach
            // calFile is reused and overwritten for each photo, including inside the anniversary
            // loop below.
            calFile.timeInMillis = f.lastModifiedMs
            val fy = calFile.get(Calendar.YEAR)
            val fm = calFile.get(Calendar.MONTH)
            val fd = calFile.get(Calendar.DAY_OF_MONTH)
            // delta counts calendar years, not elapsed time: a photo from late last year is 1 even
            // if only days old.
            val delta = nowYear - fy

            if (delta > 0) {
                // Every past-year photo lands here by years ago, whatever its month.
                yearAgoSameMonth.getOrPut(delta) { mutableListOf() }.add(f)
                // Smallest distance in days between today and the photo's day/month in last, this or next year
                var offset = Int.MAX_VALUE
                // Trying last, this and next year catches anniversaries that straddle a year
                // boundary, so a photo near one year's end and today near the next year's start
                // still measure a few days apart.
                for (y in (nowYear - 1)..(nowYear + 1)) {
                    calFile.clear()
                    calFile.set(Calendar.YEAR, y)
                    calFile.set(Calendar.MONTH, fm)
                    // YEAR and MONTH are set first so the maximum is for that month in year y; a
                    // 29th of February becomes the 28th in other years.
                    calFile.set(Calendar.DAY_OF_MONTH, minOf(fd, calFile.getActualMaximum(Calendar.DAY_OF_MONTH)))
                    // clear() zeroed minutes and seconds and today's hour is copied in, so the gap
                    // is close to whole days and the division floors it.
                    calFile.set(Calendar.HOUR_OF_DAY, calNow.get(Calendar.HOUR_OF_DAY))
                    val diffMs = abs(now - calFile.timeInMillis)
                    val diffDays = (diffMs / 86_400_000L).toInt()
                    if (diffDays < offset) offset = diffDays
                }
                // Within 7 days goes to the anniversary bucket, otherwise the same calendar month
                // goes to the month bucket; other photos remain only in the per-year bucket.
                if (offset <= 7) {
                    hist1Year.getOrPut(delta) { mutableListOf() }.add(f)
                } else if (fm == nowMonth) {
                    histSameMonthAllYears.getOrPut(delta) { mutableListOf() }.add(f)
                }
            } else if (delta == 0) {
                // This year's photos go by months ago; this month's photos and ones from future
                // years join no group.
                val lag = nowMonth - fm
                if (lag >= 1) karnaval.getOrPut(lag) { mutableListOf() }.add(f)
            }
        }

        val out = mutableListOf<PhotoMemoryGroup>()

        // Anniversary groups come first, nearest year first, each with up to 40 photos and the
        // newest as cover.
        hist1Year.keys.sorted().forEach { offset ->
            val bucket = hist1Year[offset].orEmpty().sortedByDescending { it.lastModifiedMs }
            if (bucket.isEmpty()) return@forEach
            val year = nowYear - offset
            val title = if (offset == 1) "Hace 1 año" else "Hace $offset años"
            val ms = bucket.first().lastModifiedMs
            val dateStr = fullDate.format(Date(ms))
            out += PhotoMemoryGroup(
                id = "mem_anniv_$offset", yearsAgo = offset, year = year, title = title,
                subtitle = "$dateStr · ${bucket.size} foto(s)", coverPhoto = bucket.first(),
                photos = bucket.take(40), isAnniversary = true
            )
        }

        // A year that already has an anniversary group gets no month group, so its same-month
        // photos are not shown separately; up to 35 photos each.
        histSameMonthAllYears.keys.sorted().forEach { offset ->
            if (hist1Year.containsKey(offset)) return@forEach
            val bucket = histSameMonthAllYears[offset].orEmpty().sortedByDescending { it.lastModifiedMs }
            if (bucket.isEmpty()) return@forEach
            val year = nowYear - offset
            val sample = bucket.first()
            val monthPretty = monthLabel.format(Date(sample.lastModifiedMs)).replaceFirstChar { it.titlecase(locale) }
            val title = if (offset == 1) "Hace 1 año" else "Hace $offset años"
            // The id carries the 0-based current month.
            out += PhotoMemoryGroup(
                id = "mem_month_${year}_$nowMonth", yearsAgo = offset, year = year, title = title,
                subtitle = "$monthPretty $year · ${bucket.size} foto(s)", coverPhoto = bucket.first(),
                photos = bucket.take(35), isAnniversary = true
            )
        }

        // Whole-year groups appear only for years without either earlier kind; up to 30 photos
        // each.
        yearAgoSameMonth.keys.sorted().forEach { offset ->
            if (hist1Year.containsKey(offset) || histSameMonthAllYears.containsKey(offset)) return@forEach
            val bucket = yearAgoSameMonth[offset].orEmpty().sortedByDescending { it.lastModifiedMs }
            if (bucket.isEmpty()) return@forEach
            val year = nowYear - offset
            // One year ago gets a fixed title; older years show the year number.
            val title = if (offset == 1) "Recuerdos · Hace 1 año" else "Recuerdos · $year"
            out += PhotoMemoryGroup(
                id = "mem_year_$year", yearsAgo = offset, year = year, title = title,
                subtitle = "Año $year · ${bucket.size} foto(s)", coverPhoto = bucket.first(),
                photos = bucket.take(30), isAnniversary = false
            )
        }

        // Recent-month groups are built only when no past-year group exists, limited to the six
        // nearest months.
        if (out.isEmpty()) {
            karnaval.keys.sorted().take(6).forEach { monthsAgo ->
                val bucket = karnaval[monthsAgo].orEmpty().sortedByDescending { it.lastModifiedMs }
                if (bucket.isEmpty()) return@forEach
                val sample = bucket.first()
                val monthPart = monthLabel.format(Date(sample.lastModifiedMs)).replaceFirstChar { it.titlecase(locale) }
                val title = if (monthsAgo == 1) "Hace 1 mes" else "Hace $monthsAgo meses"
                out += PhotoMemoryGroup(
                    id = "mem_recent_m$monthsAgo", yearsAgo = 0, year = nowYear, title = title,
                    subtitle = "$monthPart $nowYear · ${bucket.size} foto(s)", coverPhoto = bucket.first(),
                    photos = bucket.take(30), isAnniversary = false
                )
            }
        }

        // At most 12 groups, in build order: anniversaries, month matches, whole years, or else
        // recent months.
        return out.take(12)
    }
}
