package app.storage

/** Entrada de búsqueda semántica de una foto. */
data class PhotoSemanticEntry(
    val searchText: String,
    val ocrText: String,
    val labels: List<String>
)
