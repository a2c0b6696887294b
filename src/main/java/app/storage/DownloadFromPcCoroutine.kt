/*
 * Streams a file from a connected PC into targetDir, hashing it with SHA-256 as it goes. The data
 * lands in a temp file, is checked against the X-File-SHA256 header, and is then moved to a
 * unique, sanitized name. The temp file is removed on any failure and the connection is always
 * disconnected. The result pairs the saved file with whether a hash was checked.
 */
package app.storage

import app.explorer.sanitizeFileName
import app.explorer.uniqueFile
import com.solvinia.optimizer.data.model.ConnectedPcPeer
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest

suspend fun downloadFromPc(
    client: PcApiClient,
    peer: ConnectedPcPeer,
    targetDir: File,
    remotePath: String,
    fileName: String,
    progressCallback: (Long, Long) -> Unit
): Pair<File, Boolean> {
    targetDir.mkdirs()
    val conn = client.openConnection2(
        peer,
        "/pc-api/stream?path=${client.urlEncode(remotePath)}&hash=1",
        readTimeout = 120_000
    )
    // The temp file sits in targetDir, so the final rename stays within one directory.
    val tmp = File.createTempFile("pc_dl_", ".tmp", targetDir)
    try {
        // A non-2xx status aborts here, and the catch below deletes the empty temp file.
        if (!(200..299).contains(conn.responseCode)) {
            throw IllegalStateException("Error descargando desde la PC (HTTP ${conn.responseCode})")
        }
        val expectedHash = conn.getHeaderField("X-File-SHA256")?.trim().orEmpty()
        // This is -1 when the PC sends no length, and it is passed to the callback as is.
        val total = conn.contentLengthLong
        val digest = MessageDigest.getInstance("SHA-256")
        var copied = 0L
        BufferedInputStream(conn.inputStream).use { input ->
            FileOutputStream(tmp).use { out ->
                val data = ByteArray(128 * 1024)
                while (true) {
                    val bytesRead = input.read(data)
                    if (bytesRead < 0) break
                    out.write(data, 0, bytesRead)
                    digest.update(data, 0, bytesRead)
                    copied += bytesRead
                    progressCallback(copied, total)
                }
            }
        }
        // Produces lowercase hex, which is compared without regard to case against the header.
        val actualHash = digest.digest().joinToString("") { "%02x".format(it) }
        // Verify integrity only when the PC sent a hash
        if (expectedHash.isNotEmpty() && !actualHash.equals(expectedHash, true)) {
            tmp.delete()
            throw IllegalStateException("Integridad SHA-256 fallida; descarga descartada por seguridad")
        }
        val target = uniqueFile(targetDir, sanitizeFileName(fileName, "archivo_pc.bin"))
        // If the rename fails, the file is copied over the target and the temp file is then
        // deleted.
        if (!tmp.renameTo(target)) {
            tmp.copyTo(target, overwrite = true)
            tmp.delete()
        }
        // False means no hash header arrived and the file was saved unverified.
        return target to expectedHash.isNotEmpty()
    } catch (error: Throwable) {
        tmp.delete()
        throw error
    } finally {
        conn.disconnect()
    }
}
