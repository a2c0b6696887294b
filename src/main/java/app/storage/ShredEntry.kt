package app.storage

import java.io.File
import java.io.RandomAccessFile

/**
 * Secure deletion: releases [document], then overwrites up to the first 512 KiB
 * of [file] with zeros before deleting it.
 */
class ShredEntry(
    entryName: String,
    val document: PdfPreviewDocument,
    flag: Boolean,
    val file: File?,
) : ScanTask(entryName, flag) {

    override fun execute() {
        document.release()
        val file = file ?: return
        runCatching {
            if (!file.isFile) return@runCatching
            // Only a prefix is zeroed. For example, for a 2 MiB file 524288 bytes are overwritten
            // and the rest stays as it was until delete.
            val len = file.length().coerceAtMost(512 * 1024L).toInt()
            if (len > 0) {
                RandomAccessFile(file, "rw").use { it.write(ByteArray(len)) }
            }
            file.delete()
        }
    }

}
