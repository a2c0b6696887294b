/*
 * Reads the Reader to its end in 8 KiB chunks and returns the text as one string, leaving the
 * reader open; read errors propagate as IOException.
 */
package app.explorer

import java.io.IOException
import java.io.Reader
import java.io.StringWriter

@Throws(IOException::class)
internal fun Reader.readAll(): String {
    val sb = StringWriter()
    val buf = CharArray(8 * 1024)
    var n = read(buf)
    while (n >= 0) {
        sb.write(buf, 0, n)
        n = read(buf)
    }
    return sb.toString()
}
