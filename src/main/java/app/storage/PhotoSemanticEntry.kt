package app.storage

/** Entrada de búsqueda semántica de una foto. */
data class PhotoSemanticEntry(
    val labels: List<String>,
    val searchText: String,
    val ocrText: String
)
