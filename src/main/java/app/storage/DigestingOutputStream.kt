/*
 * Forwards every written byte to a file stream and feeds the same bytes, in the same order, into a
 * message digest.
 */
package app.storage

import java.io.FileOutputStream
import java.io.OutputStream
import java.security.MessageDigest

private class DigestingOutputStream(
    private val fileStream: FileOutputStream,
    private val digest: MessageDigest
) : OutputStream() {

    override fun write(b: Int) {
        fileStream.write(b)
        digest.update(b.toByte())
    }

    /**
     * Hashes exactly the off to off+len slice that was written.
     */
    override fun write(b: ByteArray, off: Int, len: Int) {
        fileStream.write(b, off, len)
        digest.update(b, off, len)
    }

}
