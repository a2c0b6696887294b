/*
 * Checks up to 250 gallery images. Each one is decoded to a small bitmap and gets a 64-bit
 * difference hash and a sharpness and brightness pair, and dark or blurry photos are flagged.
 * Photos whose hashes differ in at most 10 bits are then grouped greedily into similar sets. Old
 * screenshots are picked by name and age. The three lists go into one report with the analyzed
 * count and the elapsed time.
 */
package app.storage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.solvinia.optimizer.data.model.PhotoAiReport
import com.solvinia.optimizer.data.model.PhotoIssueItem
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SimilarPhotoGroup
import com.solvinia.optimizer.data.model.StorageCategory
import java.io.File
import java.util.Locale
import kotlin.math.max

/** Análisis local de galería (dHash, Laplaciano, luminancia). */
class PhotoAiScanner(
    private val files: List<ScannedFile>,
    private val hasher: PhotoUtils
) {
    fun scan(): PhotoAiReport {
        val startMs = System.currentTimeMillis()
        val now = System.currentTimeMillis()
        // Only the first 250 matching files are used, both for analysis and for the screenshot
        // search below.
        val candidates = files
            .filter { it.category == StorageCategory.PHOTOS || it.mimeType.startsWith("image/") }
            .take(250)

        val analyzed = mutableListOf<AnalyzedPhoto>()
        val issues = mutableListOf<PhotoIssueItem>()

        for (f in candidates) {
            val file = File(f.path)
            // Missing or unreadable files are skipped without being reported.
            if (!file.exists() || !file.canRead()) continue
            val bmp = runCatching {
                // The first decode reads only the image bounds, so the sample size can be chosen
                // before any pixels are loaded.
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.absolutePath, opts)
                val maxDim = max(opts.outWidth, opts.outHeight)
                if (maxDim <= 0) return@runCatching null
                // Menor potencia de 2 que deja el lado mayor en 256 px o menos
                val sample = generateSequence(1) { it * 2 }.first { maxDim / it <= 256 }
                val decode = BitmapFactory.Options().apply {
                    inSampleSize = sample
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                BitmapFactory.decodeFile(file.absolutePath, decode)
            }.getOrNull() ?: continue

            try {
                // dHash de 64 bits: compara la luminancia de píxeles vecinos en una miniatura de 9x8
                val scaled = Bitmap.createScaledBitmap(bmp, 9, 8, true)
                var hash = 0L
                var bit = 0
                try {
                    for (y in 0 until 8) {
                        for (x in 0 until 8) {
                            val left = hasher.luminance(scaled.getPixel(x, y))
                            val right = hasher.luminance(scaled.getPixel(x + 1, y))
                            // Bit n is set when a pixel is brighter than its right neighbour,
                            // giving 8 rows of 8 comparisons, which fill bits 0 to 63.
                            if (left > right) hash = hash or (1L shl bit)
                            bit++
                        }
                    }
                } finally {
                    // The scaled bitmap is recycled here only when it is a separate object,
                    // because the original is recycled in the outer finally block.
                    if (scaled != bmp) scaled.recycle()
                }
                val (sharp, bright) = hasher.computeBlurScore(bmp)
                analyzed += AnalyzedPhoto(f, hash, sharp, bright)

                // Darkness is checked first, so a dark and blurry photo is listed once, under the
                // dark label.
                when {
                    bright < 22.0 -> issues += PhotoIssueItem(f, "Muy oscura / posible foto accidental", sharp, bright)
                    sharp < 38.0 -> issues += PhotoIssueItem(f, "Borrosa o desenfocada (Laplaciano bajo)", sharp, bright)
                }
            } finally {
                bmp.recycle()
            }
        }

        // Agrupación de similares O(n²) acotada
        val used = BooleanArray(analyzed.size)
        val similar = mutableListOf<SimilarPhotoGroup>()
        // Each unused photo seeds a bucket and takes every later unused photo within 10 bits of
        // the seed, not of the other members, so the groups depend on list order.
        for (i in analyzed.indices) {
            if (used[i]) continue
            val bucket = arrayListOf(analyzed[i])
            used[i] = true
            for (j in i + 1 until analyzed.size) {
                if (used[j]) continue
                val dist = (analyzed[j].dHash xor analyzed[i].dHash).countOneBits()
                if (dist <= 10) {
                    bucket += analyzed[j]
                    used[j] = true
                }
            }
            if (bucket.size >= 2) {
                // The sharpest photo is marked best, and the file list is sorted the same way, so
                // it also comes first.
                val best = bucket.maxByOrNull { it.sharpness } ?: bucket.first()
                val distances = bucket.drop(1).map { (it.dHash xor bucket.first().dHash).countOneBits() }
                // Distances of 4 and 8 average 6, giving (64-6)/64*100 = 90.6, which truncates to
                // 90 before being clamped to the 80..99 range.
                val avgSim = ((64.0 - distances.average()) / 64.0 * 100.0).toInt()
                similar += SimilarPhotoGroup(
                    groupId = "sim_${similar.size + 1}",
                    title = "Grupo similar #${similar.size + 1} (${bucket.size} fotos)",
                    similarityPercent = avgSim.coerceIn(80, 99),
                    bestFileId = best.file.id,
                    files = bucket.sortedByDescending { it.sharpness }.map { it.file }
                )
            }
        }

        // Screenshots come from all candidates, including files that were skipped above, and must
        // be more than 30 days old.
        val screenshots = candidates.filter { f ->
            val n = f.path.lowercase(Locale.US)
            (n.contains("screenshot") || f.name.lowercase(Locale.US).startsWith("screenshot") || n.contains("captura")) &&
                now - f.lastModifiedMs > 30L * 24 * 60 * 60 * 1000
        }.sortedByDescending { it.sizeBytes }

        // The duration is kept at 1 ms or more.
        val elapsedMs = (System.currentTimeMillis() - startMs).coerceAtLeast(1L)
        return PhotoAiReport(
            similarGroups = similar.sortedByDescending { it.files.size },
            blurryPhotos = issues.sortedByDescending { it.file.sizeBytes },
            oldScreenshots = screenshots,
            analyzedCount = analyzed.size,
            durationMs = elapsedMs
        )
    }
}
