package app.storage

/** Entrada de búsqueda semántica de una foto. */
data class PhotoSemanticEntry(
    val labelsEs: List<String>,
    val searchBlob: String,
    val ocrSnippet: String
)
