/*
 * Copies written bytes into a buffer and a digest while a shared counter enforces a byte limit.
 */
package app.storage

import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.security.MessageDigest
import kotlin.jvm.internal.Ref

class LimitedOutputStream(
    private val counter: Ref.IntRef,
    private val limit: Int,
    private val buffer: ByteArrayOutputStream,
    private val digest: MessageDigest
) : OutputStream() {


    override fun write(b: Int) {
        // The counter is raised before the check, so with limit 3 the fourth byte throws and
        // reaches neither buffer nor digest.
        counter.element++
        if (counter.element > limit) throw IllegalStateException("Archivo excede el límite de memoria segura.")
        buffer.write(b)
        digest.update(b.toByte())
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        counter.element += len
        if (counter.element > limit) throw IllegalStateException("Archivo excede el límite de memoria segura.")
        buffer.write(b, off, len)
        digest.update(b, off, len)
    }
}
