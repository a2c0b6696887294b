package app.storage

import app.explorer.FileDigests
import com.solvinia.optimizer.data.model.DuplicateGroup
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.File

// =====================================================================
// Buscador de duplicados: por identidad exacta de contenido, no por
// nombre. Estrategia de 3 pasos:
//   1) agrupar por tamaño,
//   2) descartar los que no coinciden en el hash parcial,
//   3) hash completo SOLO de los supervivientes.
// Nunca borra nada.
// =====================================================================
class DuplicateFinder(private val files: List<ScannedFile>) {

    fun find(): List<DuplicateGroup> {
        // Files under 16 KiB (16384 bytes) and unreadable files never enter the comparison.
        val candidates = files.filter { it.sizeBytes >= 16 * 1024 && File(it.path).canRead() }
        // Como máximo MAX_CANDIDATES archivos entran en el análisis.
        val limited = candidates.sortedBy { it.path }
            .take(MAX_CANDIDATES)

        val result = ArrayList<DuplicateGroup>()
        val groupsBySize = limited.groupBy { it.sizeBytes }.filterValues { it.size > 1 }
        for ((size, sameSize) in groupsBySize) {
            // Files whose partial hash fails (null) are dropped instead of being grouped together.
            val groupsByHead = sameSize.groupBy { FileDigests.headTailSha256(File(it.path)) }
                .filterKeys { it != null }.filterValues { it.size > 1 }
            for ((_, bucket) in groupsByHead) {
                val groupsByFull = bucket.groupBy { FileDigests.fullSha256(File(it.path)) }
                    .filterKeys { it != null }
                    .filterValues { it.size > 1 }
                for ((full, group) in groupsByFull) {
                    if (full == null) continue
                    // Each copy carries the full hash, and the shortest name comes first.
                    val stamped = group.sortedBy { it.name.length }.map { it.copy(sha256 = full) }
                    result.add(DuplicateGroup(full, size, stamped))
                }
            }
        }
        // Groups with the largest per-file size come first.
        return result.sortedByDescending { it.sizeBytes }
    }

    private companion object {
        /** Número máximo de archivos candidatos que se comparan. */
        private const val MAX_CANDIDATES = 2500
    }
}
