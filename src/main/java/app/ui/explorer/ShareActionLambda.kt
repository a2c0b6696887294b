/*
 * Adapts a one-argument callback to a two-argument one, with the integer fixed at construction
 * choosing how the argument is cast and which pair of values is passed on. Most branches send
 * either a path list or a single path together with a MIME type. Others send a package name with
 * its all-files-access flag, or a path with a PDF file name. The callback's result is discarded,
 * and Unit is returned in every case.
 */
package app.ui.explorer

import app.storage.PdfEntry
import com.solvinia.optimizer.data.model.AppGalleryAccessInfo
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.ScannedFile

/**
 * Single-argument callback that, depending on [caseIndex], unpacks its argument and
 * forwards two values to [callback].
 */
class ShareActionLambda(val callback: (Any?, Any?) -> Any?, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val file = p1 as ScannedFile
                val paths = listOf(file.path)
                val mimeType = file.mimeType
                callback(paths, mimeType)
            }
            1 -> {
                val info = p1 as AppGalleryAccessInfo
                val packageName = info.packageName
                val hasAllFilesAccess = info.hasAllFilesAccess
                callback(packageName, hasAllFilesAccess)
            }
            2 -> {
                val files = p1 as List<ScannedFile>
                val paths = files.map { it.path }
                // The path list is paired with the wildcard image MIME type, whatever each file's
                // own type is.
                callback(paths, "image/*")
            }
            3 -> {
                callback(p1 as List<String>, "application/pdf")
            }
            4 -> {
                val info = p1 as AppGalleryAccessInfo
                val packageName = info.packageName
                val hasAllFilesAccess = info.hasAllFilesAccess
                callback(packageName, hasAllFilesAccess)
            }
            5 -> {
                val entry = p1 as PdfEntry
                // Appends .pdf unless the name already ends with it in any letter case, so
                // Report.PDF stays as it is and scan becomes scan.pdf.
                val name = entry.name.let { if (it.endsWith(".pdf", true)) it else "$it.pdf" }
                val path = entry.path
                callback(path, name)
            }
            6 -> {
                val file = p1 as ScannedFile
                val paths = listOf(file.path)
                val mimeType = file.mimeType
                callback(paths, mimeType)
            }
            7 -> {
                val files = listOf(p1 as ScannedFile)
                // This branch passes the file objects themselves, not their paths, along with a
                // fixed label string.
                callback(files, "Archivos")
            }
            8 -> {
                val item = p1 as ExplorerItem
                val paths = listOf(item.path)
                val mimeType = item.mimeType
                callback(paths, mimeType)
            }
            9 -> {
                val file = p1 as ScannedFile
                val path = file.path
                // Unlike cases 0 and 6, the path goes to the callback as a single string, not a
                // list.
                callback(path, file.mimeType)
            }
            else -> {
                val file = p1 as ScannedFile
                val path = file.path
                callback(path, file.mimeType)
            }
        }
        return Unit
    }
}
