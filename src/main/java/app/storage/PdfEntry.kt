package app.storage

/** Un PDF de la lista de documentos. */
data class PdfEntry(
    @JvmField val path: String,
    val name: String,
    val size: Long,
    val lastModified: Long,
    val source: FileSource,
    /** Zona legible de la carpeta: "Escaneos", "WhatsApp", "Descargas"... */
    val areaLabel: String,
    val pageCount: Int
)
