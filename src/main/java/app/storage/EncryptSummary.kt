/*
 * Reports an encryption result: source file metadata, output size, chunk and iteration counts.
 */
package app.storage

data class EncryptSummary(
    val metadata: Bcv2Metadata,
    val encryptedSizeBytes: Long,
    val chunkCount: Int,
    val iterations: Int
)
