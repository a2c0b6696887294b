package app.storage

import app.explorer.NullSafeComparators
import app.explorer.SearchTextBuilder

/**
 * Motor de clasificación inteligente para enrutamiento de documentos.
 */
internal object FolderSuggester {
    /** Carpetas canónicas. */
    val folderNames = listOf(
        "Boletas_y_Pagos",
        "DNI_y_Tramites",
        "Estudios_Trabajo",
        "Contratos",
    )

    /**
     * Palabras comunes que no aportan señal para enrutar.
     */
    val stopWords = setOf(
        "para", "como", "este", "esta", "estos", "estas", "pero", "porque", "sobre",
        "entre", "desde", "hasta", "donde", "cuando", "todo", "toda", "todos", "todas",
        "otro", "otra", "otros", "otras", "tiene", "tienen", "puede", "pueden", "sera",
        "seran", "fueron", "esta", "estan", "ellos", "ellas", "nuestro", "nuestra",
        "usted", "ustedes", "mismo", "misma", "cada", "solo", "tambien", "segun",
        "fecha", "pagina", "total", "numero", "nombre", "with", "from", "that", "this",
        "have", "were",
    )

    val primaryPattern = Regex("")

    val secondaryPattern = Regex("")

    /**
     * Extrae palabras clave del contenido de texto para aprendizaje y matching.
     *
     * - Normaliza con [SearchTextBuilder.normalizeText]
     * - Filtra stop words y términos de longitud < 3
     * - Devuelve las top [maxKeywords] por frecuencia de aparición
     */
    fun suggestKeywords(maxKeywords: Int, text: String): List<String> {
        val normalized = SearchTextBuilder.normalizeText(text)
        if (normalized.isBlank()) return emptyList()

        val tokens = normalized.split(*charArrayOf())
            .asSequence()
            .map { it.trim() }
            .filter { token ->
                token.length >= 3 &&
                    token !in stopWords &&
                    token.all { it.isLetterOrDigit() }
            }

        return tokens
            .groupingBy { it }
            .eachCount()
            .entries
            .sortedByDescending { it.value }
            .take(maxKeywords)
            .map { it.key }
    }

    /**
     * Elige la mejor carpeta combinando:
     *
     * 1. Palabras clave extraídas del texto que coinciden con las aprendidas por cada carpeta.
     * 2. Coincidencia del nombre de carpeta con el texto.
     *
     * Con texto vacío devuelve la carpeta usada más recientemente; si ninguna carpeta
     * alcanza la puntuación mínima se devuelve [ruleBasedFolder].
     */
    fun suggestFolder(
        documentText: String,
        ruleBasedFolder: String,
        profiles: List<ScanFolderProfile>,
    ): String {
        val normalized = SearchTextBuilder.normalizeText(documentText)
        if (normalized.isBlank()) {
            return profiles
                .maxByOrNull { it.lastUsedMs }
                ?.takeIf { it.lastUsedMs > 0 }
                ?.name
                ?: ruleBasedFolder
        }

        val extracted = suggestKeywords(40, documentText).toSet()
        val scored = profiles.map { folder ->
            var score = 0
            extracted.forEach { keyword ->
                folder.keywords[keyword]?.let { learned ->
                    score += kotlin.math.min(learned, 3)
                }
            }
            val folderTokens = SearchTextBuilder.normalizeText(
                folder.name
                    .replace('_', ' ')
                    .replace('-', ' '),
            )
                .split(*charArrayOf())
                .filter { it.length >= 3 && it !in setOf("", "", "", "") }
            folderTokens.forEach { token ->
                if (normalized.contains(token, ignoreCase = false)) {
                    score += 3
                }
            }
            folder to score
        }.filter { (_, score) -> score >= 3 }

        return scored
            .reduceOrNull { acc, candidate ->
                val scoreCmp = NullSafeComparators.compareNullable(acc.second, candidate.second)
                when {
                    scoreCmp != 0 -> if (scoreCmp >= 0) acc else candidate
                    else -> {
                        val timeCmp = NullSafeComparators.compareNullable(
                            acc.first.lastUsedMs,
                            candidate.first.lastUsedMs,
                        )
                        if (timeCmp >= 0) acc else candidate
                    }
                }
            }
            ?.first
            ?.name
            ?: ruleBasedFolder
    }
}
