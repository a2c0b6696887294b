/*
 * Plain value holder for a file's original name, MIME type, byte size and SHA-256 string.
 */
package app.storage

data class Bcv2Metadata(
    val originalName: String,
    val mimeType: String,
    val originalSizeBytes: Long,
    val originalSha256: String
)
