package app.storage

/** Límites de la re-codificación JPEG al comprimir un PDF. */
data class CompressionOptions(
    val maxDimension: Int,
    val jpegQuality: Float
)
