/*
 * Scores each image against the smart-folder destinations, then picks the top scorer and turns its
 * lead over the runner-up into a confidence. Points come from word-start keyword hits in
 * normalized OCR text, from path and name patterns, and from measurements of a 64x64 downscale.
 * For one image, classifyFile measures it on the IO dispatcher, may run OCR through the shared
 * reader, and calls destination. The first matching custom rule then replaces the confidence and
 * reason. Every compared string passes through normalize, so keywords are kept lowercase without
 * accents. groupByFolder stands apart and summarises files by parent directory.
 */
package app.storage.classify

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.storage.SharedStateHolder
import app.storage.SortComparator2
import app.storage.VisualMetrics
import app.storage.classifyFiles
import com.solvinia.optimizer.data.model.CustomFolderRule
import com.solvinia.optimizer.data.model.FolderSummary
import com.solvinia.optimizer.data.model.ImageClassificationSuggestion
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SmartFolderDestination
import com.solvinia.optimizer.data.model.StorageCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.Normalizer
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Smart folders: suggests one of the six [SmartFolderDestination]s for each image from its OCR
 * text, its name, path and source, and a few measurements of the picture itself. The user's
 * custom folder rules (enabled, with keywords) win over the built-in target path.
 * Text shorter than [minTextChars] normalized characters counts as no text (OCR noise on photos).
 */
class ScanHelper(private val textReader: SharedStateHolder, private val minTextChars: Int) {

    /**
     * [texts] holds the OCR text of the images by path (deep OCR result or its cache). Compact
     * mode classifies fewer images and never reads text here; otherwise images that look like
     * paper or a phone screen and have no text yet are read once.
     */
    suspend fun classify(
        rules: List<CustomFolderRule>, files: List<ScannedFile>, compact: Boolean, texts: Map<String, String>
    ): List<ImageClassificationSuggestion> = classifyFiles(rules, files, compact, this, texts)

    suspend fun classifyFile(
        file: ScannedFile, rules: List<CustomFolderRule>, compact: Boolean, texts: Map<String, String>
    ): ImageClassificationSuggestion {
        // A null result here turns off every measurement-based signal below.
        val metrics = withContext(Dispatchers.IO) { measure(file.path) }
        var text = texts[file.path]
        // OCR runs only as a fallback, since cached text wins. A blank or missing OCR result
        // leaves text null, which later counts as no text.
        if (text == null && !compact && metrics != null && (metrics.whitePaperRatio >= 0.35 || metrics.isTallScreenAspect)) {
            text = textReader.runDeepOcr(listOf(file))[file.path]
        }
        // Runs of whitespace collapse to one space, keeping the snippet and rule haystack on one
        // line.
        val ocr = text.orEmpty().replace(Regex("\\s+"), " ").trim()
        val normText = normalize(ocr)
        // Confidence is 50 + 8 * score - 6 * runner-up, clamped to 35..97. For example, 7 over 2
        // gives 94, a lone point gives 58, no signal at all gives 50, and a tie at 3 gives 52.
        val (folder, score, second, reasons) = destination(file, normText, metrics)
        // The margin over the runner-up decides how sure the suggestion is.
        val confidence = (50 + 8 * score - 6 * second).coerceIn(35, 97)
        val reason = reasons.take(2).joinToString(" · ").ifEmpty { "Sin texto ni señales: foto general" }
        val snippet = ocr.take(80)

        val haystack = normalize("$ocr ${file.name} ${file.path}")
        // Rules are tried in list order, and the first enabled rule whose source fits and whose
        // keywords hit text, name or path wins. The computed destination is kept, and confidence
        // becomes 70 + 10 per hit, capped at 99, so one hit gives 80 and three give 99.
        for (rule in rules) {
            if (!rule.enabled || !sourceMatches(rule.sourceFilter, file)) continue
            val matched = hits(haystack, rule.keywords.map { normalize(it) })
            if (matched.isEmpty()) continue
            return ImageClassificationSuggestion(
                file, folder, (70 + 10 * matched.size).coerceAtMost(99),
                "Regla \"${rule.name}\": ${matched.joinToString(", ")}", false, snippet,
                rule.name, rule.relativeTargetPath
            )
        }
        return ImageClassificationSuggestion(file, folder, confidence, reason, false, snippet)
    }

    /** One summary per folder holding the files, biggest folders first. */
    fun groupByFolder(files: List<ScannedFile>): List<FolderSummary> =
        files.groupBy { File(it.path).parent ?: "" }.filterKeys { it.isNotEmpty() }.map { (folder, inFolder) ->
            FolderSummary(
                folder, File(folder).name, inFolder.sumOf { it.sizeBytes }, inFolder.size,
                inFolder.count { isImage(it) },
                inFolder.count { !isImage(it) && it.category == StorageCategory.DOCUMENTS },
                inFolder.filter { it.category == StorageCategory.CACHE_JUNK }.sumOf { it.sizeBytes },
                inFolder
            )
        }.sortedWith(SortComparator2(23))

    private data class Verdict(
        val folder: SmartFolderDestination, val score: Int, val second: Int, val reasons: List<String>
    )

    private fun destination(file: ScannedFile, text: String, m: VisualMetrics?): Verdict {
        // Every destination starts at 0, so getValue never fails and the runner-up max always has
        // values.
        val scores = SmartFolderDestination.entries.associateWith { 0 }.toMutableMap()
        val reasons = SmartFolderDestination.entries.associateWith { mutableListOf<String>() }
        fun add(d: SmartFolderDestination, points: Int, why: String) {
            scores[d] = scores.getValue(d) + points
            reasons.getValue(d) += why
        }
        val path = normalize(file.path)
        val name = normalize(file.name)
        // Length is counted after normalizing and whitespace collapsing.
        val hasText = text.length >= minTextChars

        val screenshot = isScreenshot(file, path)
        if (screenshot) add(SmartFolderDestination.SCREENSHOTS_PAYMENTS, 3, "Captura de pantalla")
        // Each keyword group adds at most 6, since hits are capped at 3. A screenshot whose text
        // has "voucher" and "s/" scores 3 + 4 = 7 here.
        hits(text, PAYMENT_WORDS).takeIf { it.isNotEmpty() }?.let {
            add(SmartFolderDestination.SCREENSHOTS_PAYMENTS, 2 * min(it.size, 3), "Pago: ${it.joinToString(", ")}")
        }
        // A tall portrait frame with at least a quarter of its rows flat adds 1.
        if (m != null && m.isTallScreenAspect && m.flatBandRatio >= 0.25) {
            add(SmartFolderDestination.SCREENSHOTS_PAYMENTS, 1, "Formato de pantalla")
        }

        hits(text, DOCUMENT_WORDS).takeIf { it.isNotEmpty() }?.let {
            add(SmartFolderDestination.DOCUMENTS_RECEIPTS, 2 * min(it.size, 3), "Documento: ${it.joinToString(", ")}")
        }
        if (m != null && hasText && m.whitePaperRatio >= 0.5) {
            add(SmartFolderDestination.DOCUMENTS_RECEIPTS, 2, "Papel blanco con texto")
        }
        // Name words match anywhere in the name, unlike the word-start matching of hits.
        if (DOC_NAME_WORDS.any { name.contains(it) }) add(SmartFolderDestination.DOCUMENTS_RECEIPTS, 1, "Nombre de escaneo")

        hits(text, STUDY_WORDS).takeIf { it.isNotEmpty() }?.let {
            add(SmartFolderDestination.WORK_STUDY, 2 * min(it.size, 3), "Estudio: ${it.joinToString(", ")}")
        }

        // The first key found in the path, in the map's insertion order, names the source.
        val social = SOCIAL_APPS.entries.firstOrNull { path.contains(it.key) }?.value
        if (social != null) add(SmartFolderDestination.MEMES_SOCIAL, 2, "Recibida por $social")
        hits("$text $name", MEME_WORDS).takeIf { it.isNotEmpty() }?.let {
            add(SmartFolderDestination.MEMES_SOCIAL, 2, "Meme: ${it.joinToString(", ")}")
        }
        if (m != null && hasText && social != null && m.darkEdgeRatio >= 0.3) {
            add(SmartFolderDestination.MEMES_SOCIAL, 1, "Texto sobre imagen con bordes")
        }

        // A /dcim/ path or a camera-style name prefix marks a camera shot, but screenshots never
        // get these points.
        val camera = path.contains("/dcim/") || CAMERA_PREFIXES.any { name.startsWith(it) }
        if (camera && !screenshot) add(SmartFolderDestination.PERSONAL_PHOTOS, 2, "Foto de cámara")
        if (!hasText && !screenshot && social == null) add(SmartFolderDestination.PERSONAL_PHOTOS, 1, "Sin texto")

        // Darkness takes precedence over blur, so a very dark image never also gets the blur
        // points, and blur counts only without text.
        if (m != null && m.brightness < 22.0) {
            add(SmartFolderDestination.CLEANUP_TRASH, 5, "Muy oscura / posible foto accidental")
        } else if (m != null && m.sharpness < 38.0 && !hasText) {
            add(SmartFolderDestination.CLEANUP_TRASH, 4, "Borrosa o desenfocada (Laplaciano bajo)")
        }

        // Ties go to the destination listed first; with no signal at all, a personal photo.
        val top = SmartFolderDestination.entries.maxBy { scores.getValue(it) }
        val best = if (scores.getValue(top) > 0) top else SmartFolderDestination.PERSONAL_PHOTOS
        // With all scores at 0, both the best score and the runner-up are 0.
        val second = scores.filterKeys { it != best }.values.max()
        return Verdict(best, scores.getValue(best), second, reasons.getValue(best))
    }

    /** Measurements of an image decoded to at most 256 px; null when it can't be decoded. */
    private fun measure(path: String): VisualMetrics? = runCatching {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        val width = bounds.outWidth
        val height = bounds.outHeight
        val maxDim = max(width, height)
        if (maxDim <= 0) return@runCatching null
        var sample = 1
        // A 4000x3000 photo doubles up to sample 16 and decodes at 250x187.
        while (maxDim / sample > 256) sample *= 2
        val bmp = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return@runCatching null
        val size = 64
        // The image is squashed to 64x64 whatever its shape; the aspect comes from the original
        // bounds instead.
        val small = Bitmap.createScaledBitmap(bmp, size, size, true)
        try {
            val gray = DoubleArray(size * size)
            var white = 0
            var darkEdge = 0
            var edgeCount = 0
            // The border band is 6 px (64 / 10), covering 1392 of the 4096 pixels.
            val band = size / 10
            for (y in 0 until size) for (x in 0 until size) {
                val p = small.getPixel(x, y)
                val r = (p shr 16) and 0xFF
                val g = (p shr 8) and 0xFF
                val b = p and 0xFF
                val l = 0.299 * r + 0.587 * g + 0.114 * b
                gray[y * size + x] = l
                // Bright and nearly grey: paper or a light app background.
                if (l >= 200 && max(r, max(g, b)) - min(r, min(g, b)) < 30) white++
                if (x < band || y < band || x >= size - band || y >= size - band) {
                    edgeCount++
                    if (l < 40) darkEdge++
                }
            }
            // Rows of one flat colour: status bars, app bars, caption bands.
            var flatRows = 0
            for (y in 0 until size) {
                val row = gray.copyOfRange(y * size, (y + 1) * size)
                val mean = row.average()
                // A row counts as flat when its population standard deviation is under 4 grey
                // levels.
                if (sqrt(row.sumOf { (it - mean) * (it - mean) } / size) < 4.0) flatRows++
            }
            // Variance of the Laplacian, as PhotoAiScanner's blur score.
            var sumLap = 0.0
            var sumSq = 0.0
            var n = 0
            // A 4-neighbour Laplacian over the 62x62 interior, 3844 values.
            for (y in 1 until size - 1) for (x in 1 until size - 1) {
                val lap = 4.0 * gray[y * size + x] - gray[(y - 1) * size + x] - gray[(y + 1) * size + x] -
                    gray[y * size + x - 1] - gray[y * size + x + 1]
                sumLap += abs(lap)
                sumSq += lap * lap
                n++
            }
            // The sharpness term is the mean square minus the squared mean absolute Laplacian,
            // clamped at 0 against rounding.
            val meanLap = sumLap / n
            // The aspect is long side over short side of the original, with a minimum of 1 to
            // avoid dividing by zero. 1080x2400 gives 2.22 and counts as tall portrait, while
            // 3000x4000 gives 1.33.
            val aspect = maxDim.toDouble() / max(1, min(width, height))
            VisualMetrics(
                width, height, aspect, height > width && aspect >= 1.9, maxDim,
                white.toDouble() / gray.size, darkEdge.toDouble() / edgeCount, flatRows.toDouble() / size,
                max(0.0, sumSq / n - meanLap * meanLap), gray.average()
            )
        } finally {
            // createScaledBitmap can return the same instance when the size already matches, so
            // the scaled copy is recycled only when it is distinct.
            if (small !== bmp) small.recycle()
            bmp.recycle()
        }
    }.getOrNull()

    private fun sourceMatches(filter: String, file: ScannedFile): Boolean {
        val path = normalize(file.path)
        // The filter is normalized, so "Cámara" selects camera paths. Any other value, empty
        // included, matches every file.
        return when (normalize(filter)) {
            "whatsapp" -> path.contains("whatsapp")
            "camara" -> path.contains("/dcim/")
            "capturas" -> isScreenshot(file, path)
            "descargas" -> path.contains("/download")
            else -> true
        }
    }

    private fun isImage(file: ScannedFile) = file.mimeType.startsWith("image/") || file.category == StorageCategory.PHOTOS

    // MediaIndexer tags images under a screenshot path as "Captura de pantalla".
    private fun isScreenshot(file: ScannedFile, path: String) =
        path.contains("screenshot") || path.contains("captura") || file.sourceTag == "Captura de pantalla"

    // Words that start a word of the text, so "ruc" doesn't match inside "estructura".
    private fun hits(text: String, words: List<String>) =
        words.filter { Regex("(?<![a-z0-9])" + Regex.escape(it)).containsMatchIn(text) }

    // Lower case without accents, so "Cámara" and "camara" match.
    private fun normalize(raw: String) =
        Normalizer.normalize(raw.lowercase(Locale.US), Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")

    private companion object {
        val PAYMENT_WORDS = listOf("yape", "plin", "bcp", "bbva", "interbank", "transferencia", "comprobante", "voucher", "operacion", "s/")
        val DOCUMENT_WORDS = listOf("boleta", "factura", "recibo", "ruc", "igv", "sunat", "dni", "reniec", "contrato", "clausula", "certificado", "constancia")
        val STUDY_WORDS = listOf("clase", "examen", "universidad", "tesis", "pizarra", "ejercicio", "formula", "diapositiva", "tarea", "apunte", "curso", "exposicion")
        val SOCIAL_APPS = linkedMapOf(
            "whatsapp" to "WhatsApp", "telegram" to "Telegram", "instagram" to "Instagram", "facebook" to "Facebook",
            "messenger" to "Messenger", "tiktok" to "TikTok", "twitter" to "Twitter"
        )
        val MEME_WORDS = listOf("meme", "sticker", "jaja", "xd")
        val DOC_NAME_WORDS = listOf("scan", "escaneo", "documento", "boleta", "factura")
        val CAMERA_PREFIXES = listOf("img_", "img-", "pxl_", "dsc", "photo_")
    }
}
