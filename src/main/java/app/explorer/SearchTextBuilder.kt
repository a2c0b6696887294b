package app.explorer

import app.storage.PhotoSemanticEntry
import app.storage.TagCatalog
import com.solvinia.optimizer.data.model.ScannedFile
import java.text.Normalizer
import java.util.Date
import java.util.Locale

/**
 * Stateless helpers that turn image labels, OCR text and file metadata into normalized search text
 * and tags, all sharing the patterns and formatter held by TagCatalog.
 */
internal object SearchTextBuilder {
    /**
     * Builds one index entry: labels go through the catalog (exact match, then fuzzy match, then
     * the raw label), board and OCR keyword rules add Spanish categories, and only the first five
     * labels survive.
     */
    fun buildIndexEntry(
        rawEnglishLabels: List<String>,
        ocrText: String,
        title: String,
        description: String,
        isBoard: Boolean,
    ): PhotoSemanticEntry {
        // An insertion-ordered set drops duplicate labels and keeps the first-added ones, so
        // catalog matches outrank the OCR categories when take(5) trims the list.
        val labels = linkedSetOf<String>()
        val terms = StringBuilder()
        val normalizedOcr = SearchTextBuilder.normalizeText(ocrText)

        val metadata = "$title $description"
        val normalizedMetadata = SearchTextBuilder.normalizeText(metadata)

        val englishLabels = rawEnglishLabels.map { it.lowercase(Locale.US).trim() }
        val boardWords = setOf(
            "whiteboard",
            "blackboard",
            "chalkboard",
            "classroom",
            "presentation",
            "lecture",
            "handwriting",
            "diagram",
            "wall",
            "room",
            "paper",
            "text",
            "font",
            "poster",
            "drawing",
            "screen",
            "monitor",
            "office",
            "desk",
        )
        // This is a substring test, so a label such as "whiteboards" or "bedroom" also counts,
        // through "whiteboard" and "room".
        val hasBoardWords = englishLabels.any { label ->
            boardWords.any { word -> label.contains(word) }
        }

        rawEnglishLabels.forEach { rawLabel ->
            val normalized = rawLabel.lowercase(Locale.US).trim()
            // Every raw label enters the search terms, whether or not the catalog knows it.
            terms.append(' ').append(SearchTextBuilder.normalizeText(normalized))
            // Catalog values are pairs: first is the display label and second is extra search
            // terms.
            val mapped = TagCatalog.keywordIndex[normalized]
            if (mapped != null) {
                labels += mapped.first
                terms.append(' ').append(mapped.second)
            } else {
                // Fuzzy match: check if any catalog key is contained in the label or vice versa
                val fuzzyMatch = TagCatalog.keywordIndex.entries.firstOrNull { (key, _) ->
                    normalized.contains(key) || (normalized.length >= 4 && key.contains(normalized))
                }
                // The first entry in the catalog's iteration order wins. A label of three
                // characters or fewer can only match by containing a key; it never matches by
                // being inside one.
                if (fuzzyMatch != null) {
                    labels += fuzzyMatch.value.first
                    terms.append(' ').append(fuzzyMatch.value.second)
                } else {
                    // Add the raw label as a fallback for semantic search
                    if (normalized.isNotBlank()) {
                        // For example, "old dog" becomes the label "Old dog".
                        val capitalized = normalized.replaceFirstChar { it.uppercaseChar() }
                        labels += capitalized
                    }
                }
            }
        }

        when {
            // First one checks if it is explicitly classified as a board/note board
            isBoard && (normalizedOcr.length >= 10 || hasBoardWords) -> {
                // The when block runs at most one branch, so an entry gets the board terms only
                // once. Here isBoard also needs ten normalized OCR characters or a board word.
                labels += "Pizarra / Apunte"
                terms.append(" pizarra pizarron tablero apunte clase diapositiva nota estudio")
            }
            // Fallback for generic classrooms/whiteboards
            normalizedOcr.length >= 10 && englishLabels.any { label ->
                label.contains("handwriting") || label.contains("diagram") || label.contains("wall")
            } -> {
                // This branch does not need isBoard, but it needs both OCR text and one of three
                // specific labels.
                labels += "Pizarra / Apunte"
                terms.append(" pizarra pizarron apunte clase escrito")
            }
        }

        // Blank OCR normalizes to "", which skips every keyword rule below.
        if (normalizedOcr.isNotBlank()) {
            // Only the first 260 normalized characters go into the terms, but the keyword checks
            // below scan the whole OCR text.
            terms.append(' ').append(normalizedOcr.take(260))
            // The checks are plain substring tests, so short keys such as "ruc" or "total" also
            // match inside longer words. Several categories can apply to one photo.
            if (
                normalizedOcr.contains("yape") ||
                normalizedOcr.contains("plin") ||
                normalizedOcr.contains("bcp") ||
                normalizedOcr.contains("bbva") ||
                normalizedOcr.contains("interbank") ||
                normalizedOcr.contains("transferencia")
            ) {
                labels += "Pago / Comprobante"
                terms.append(" pago comprobante transferencia voucher banco recibo")
            }
            if (
                normalizedOcr.contains("boleta") ||
                normalizedOcr.contains("factura") ||
                normalizedOcr.contains("ruc") ||
                normalizedOcr.contains("igv") ||
                normalizedOcr.contains("total") ||
                normalizedOcr.contains("sunat")
            ) {
                labels += "Boleta / Recibo"
                terms.append(" boleta factura recibo comprobante documento pago")
            }
            if (
                normalizedOcr.contains("dni") ||
                normalizedOcr.contains("reniec") ||
                normalizedOcr.contains("nacional de identidad")
            ) {
                labels += "DNI / Documento"
                terms.append(" dni documento identidad tramite")
            }
            if (
                normalizedOcr.contains("examen") ||
                normalizedOcr.contains("clase") ||
                normalizedOcr.contains("tema") ||
                normalizedOcr.contains("ejercicio") ||
                normalizedOcr.contains("formula") ||
                normalizedOcr.contains("ucv") ||
                normalizedOcr.contains("universidad")
            ) {
                labels += "Estudio / Pizarra"
                terms.append(" estudio universidad clase pizarra apunte examen tarea")
            }
        }

        // The metadata is already lowercased and stripped of accents, so a title "Captura" or
        // "Screenshot" matches.
        if (normalizedMetadata.contains("screenshot") || normalizedMetadata.contains("captura")) {
            labels += "Captura"
            terms.append(" captura screenshot pantalla")
        }

        // The joined terms are normalized again, which trims the leading space and merges
        // separators. ocrText keeps its original case and accents, with whitespace collapsed and a
        // cap of 220 characters.
        return PhotoSemanticEntry(
            labels = labels.take(5),
            searchText = SearchTextBuilder.normalizeText(terms.toString()),
            ocrText = ocrText.replace(Regex("\\s+"), " ").trim().take(220),
        )
    }

    fun buildFileSearchText(photo: ScannedFile): String {
        // The shared formatter is locked, so concurrent callers use it one at a time.
        val date = synchronized(TagCatalog.monthFormat) {
            SearchTextBuilder.normalizeText(TagCatalog.monthFormat.format(Date(photo.lastModifiedMs)))
        }
        return buildString {
            append(SearchTextBuilder.normalizeText("${photo.name} ${photo.path} ${photo.sourceTag}"))
            append(' ')
            append(date)
        }
    }

    /**
     * The key includes the modification time, so an edited file gets a new key and does not reuse
     * an old entry.
     */
    fun cacheKey(photo: ScannedFile): String = "${photo.path}|${photo.lastModifiedMs}"

    // True when every term appears in the metadata text or in the semantic search text.
    fun passesExclusions(metaText: String, semanticEntry: PhotoSemanticEntry?, exclusions: List<String>): Boolean {
        // An empty list passes without reading the entry at all.
        if (exclusions.isEmpty()) return true
        val semanticSearch = semanticEntry?.searchText.orEmpty()
        return exclusions.all { exclusion -> metaText.contains(exclusion) || semanticSearch.contains(exclusion) }
    }

    /**
     * Lowercases, decomposes with NFD so a pattern can remove accent marks apart from their
     * letters, turns invalid characters into spaces, then collapses the spaces and trims.
     */
    fun normalizeText(raw: String): String {
        if (raw.isBlank()) return ""
        val lowercased = raw.lowercase(Locale.US)
        val normalizedForm = Normalizer.normalize(lowercased, Normalizer.Form.NFD)
        val withoutDiacritics = TagCatalog.diacriticsPattern.replace(normalizedForm, "")
        return TagCatalog.whitespacePattern
            .replace(
                input = TagCatalog.invalidCharsPattern.replace(withoutDiacritics, " "),
                replacement = " ",
            )
            .trim()
    }

    /**
     * Splitting on one space is enough because normalizeText already collapsed whitespace. The
     * filter drops the single "" that a blank query would produce.
     */
    fun tokenize(query: String): List<String> {
        return SearchTextBuilder.normalizeText(query)
            .split(" ")
            .filter { it.isNotBlank() }
    }
}
