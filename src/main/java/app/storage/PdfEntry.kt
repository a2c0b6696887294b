package app.storage

/** Where a listed PDF comes from: the app's own scans or elsewhere on the phone. */
enum class FileSource { SCANNED, PHONE }

/** One PDF of the library, as loadDocumentsCoroutine builds it. */
data class PdfEntry(
    val path: String,
    val name: String,
    val size: Long,
    val lastModified: Long,
    val source: FileSource,
    val areaLabel: String,
    val pageCount: Int
)
