/*
 * Counts how many paths loadThumbnailAsync handles successfully, calling it one path at a time.
 */
package app.storage

class CountProcessedFiles(
    private val paths: List<String>,
    private val processor: PhotoUtils,
    private val targetDir: String
) {
    suspend fun count(): Int {
        var n = 0
        paths.forEach { path ->
            if (processor.loadThumbnailAsync(path, targetDir).isSuccess) n++
        }
        return n
    }
}
