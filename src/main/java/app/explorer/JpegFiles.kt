package app.explorer

import java.io.File

/** True when the file starts with the JPEG SOI marker (0xFF 0xD8 0xFF), whatever its extension. */
internal fun File.isJpegFile(): Boolean {
    if (!isFile || length() < 4) return false
    val head = ByteArray(3)
    val read = runCatching { inputStream().use { it.read(head) } }.getOrDefault(-1)
    return read == 3 && head[0] == 0xFF.toByte() && head[1] == 0xD8.toByte() && head[2] == 0xFF.toByte()
}
