package app.storage

/**
 * Exporta en lote cada ruta a [targetSubfolder] y devuelve el número de
 * exportaciones correctas junto con la ruta guardada de cada una.
 */
internal class ExportPathsJob(
    private val paths: List<String>,
    private val filesExporter: PdfExporter,
    private val targetSubfolder: String
) {
    /**
     * Failed exports are skipped, not thrown. The count can exceed the map size only if a path
     * repeats in the list.
     */
    suspend fun run(): Pair<Int, Map<String, String>> {
        var exportedCount = 0
        val savedPathsById = mutableMapOf<String, String>()

        for (path in paths) {
            val result = filesExporter.exportToSharedDownloadsAsync(path, targetSubfolder)
            if (result.isSuccess) {
                exportedCount++
                savedPathsById[path] = result.getOrNull()!!.absolutePath
            }
        }

        return Pair(exportedCount, savedPathsById)
    }
}
