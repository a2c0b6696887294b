/*
 * Encrypts and decrypts data in a chunked, authenticated format under a password-derived key,
 * either file to file or in memory. Each encrypt entry point first builds the metadata header with
 * the plaintext size and SHA-256, then the shared encrypt routine writes the preamble, the header
 * record and the chunk records. Each decrypt entry point goes through decryptStream, which checks
 * the preamble, authenticates records in index order and passes plaintext to a sink. The caller
 * then compares the sink's running digest with the header. The file variants delete a partly
 * written target when anything throws.
 */
package app.storage

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * BCV2 vault format: AES-256-GCM over 64 KB chunks, key from PBKDF2-HMAC-SHA256.
 *
 * Layout: "BCV2", version byte, iterations (int), salt (16), nonce prefix (8), then records of
 * (flag byte, length int, GCM ciphertext). Record 0 is the encrypted [Bcv2Metadata] header, the
 * others are the file chunks; flag 1 marks the last chunk. Each nonce is the prefix plus the
 * record index, and the preamble plus the flag are authenticated with every record, so a changed,
 * reordered or cut file fails to open.
 */
object VaultCrypto {
    private val MAGIC = byteArrayOf('B'.code.toByte(), 'C'.code.toByte(), 'V'.code.toByte(), '2'.code.toByte())
    private const val VERSION = 2
    /**
     * Only new files use this count; readers take the count from the preamble, so files with any
     * count in 10_000..10_000_000 still open.
     */
    private const val ITERATIONS = 310_000
    private const val CHUNK_SIZE = 64 * 1024
    private const val SALT_SIZE = 16
    private const val PREFIX_SIZE = 8
    /**
     * The 16-byte tag makes each sealed record exactly 16 bytes longer than its plaintext.
     */
    private const val TAG_BITS = 128

    private val random = SecureRandom()

    fun randomBytes(size: Int): ByteArray = ByteArray(size).also { random.nextBytes(it) }

    /** Verifier stored for the master password: SHA-256 of its PBKDF2 key, Base64 without wrapping. */
    fun computeFingerprint(salt: ByteArray, password: CharArray): String {
        // Uses the current ITERATIONS with the given salt, so the fingerprint depends on that
        // constant. The derived bytes are zeroed after hashing.
        val key = deriveKey(password, salt, ITERATIONS).encoded
        val digest = MessageDigest.getInstance("SHA-256").digest(key)
        key.fill(0)
        return Base64.encodeToString(digest, Base64.NO_WRAP)
    }

    fun encryptBytes(
        data: ByteArray,
        password: CharArray,
        originalName: String = "",
        mimeType: String = "application/octet-stream",
    ): Pair<ByteArray, EncryptSummary> {
        val metadata = Bcv2Metadata(originalName, mimeType, data.size.toLong(), sha256Hex(ByteArrayInputStream(data)))
        val output = ByteArrayOutputStream()
        val summary = encrypt(ByteArrayInputStream(data), output, metadata, password)
        return output.toByteArray() to summary
    }

    fun encryptFile(source: File, target: File, originalName: String, mimeType: String, password: CharArray): EncryptSummary {
        // The source is read twice, once to hash and once to encrypt, and the header size comes
        // from source.length().
        val sha = FileInputStream(source).use { sha256Hex(it) }
        val metadata = Bcv2Metadata(originalName, mimeType, source.length(), sha)
        return try {
            FileInputStream(source).use { input ->
                FileOutputStream(target).use { output -> encrypt(input, output, metadata, password) }
            }
        } catch (e: Throwable) {
            // A failed write leaves no partial vault file, and the original exception is rethrown.
            target.delete()
            throw e
        }
    }

    /** Decrypts a whole vault held in memory and checks the plaintext against the header's SHA-256. */
    fun decryptVault(data: ByteArray, password: CharArray): Pair<ByteArray, Bcv2Metadata> {
        val output = ByteArrayOutputStream()
        val digest = MessageDigest.getInstance("SHA-256")
        val header = decryptStream(ByteArrayInputStream(data), { chunk, length ->
            output.write(chunk, 0, length)
            digest.update(chunk, 0, length)
        }, password)
        checkSha(header, digest)
        return output.toByteArray() to header
    }

    fun decryptFile(source: File, target: File, password: CharArray): Bcv2Metadata {
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            val header = FileInputStream(source).use { input ->
                FileOutputStream(target).use { output ->
                    decryptStream(input, { chunk, length ->
                        output.write(chunk, 0, length)
                        digest.update(chunk, 0, length)
                    }, password)
                }
            }
            checkSha(header, digest)
            header
        } catch (e: Throwable) {
            // Plaintext reaches target before the final size and hash checks, so any failure
            // deletes it.
            target.delete()
            throw e
        }
    }

    /** Decrypts [file] without keeping the plaintext; throws when any record or the SHA-256 fails. */
    fun verifyFileIntegrity(file: File, password: CharArray): Bcv2Metadata {
        val digest = MessageDigest.getInstance("SHA-256")
        val header = FileInputStream(file).use { input ->
            decryptStream(input, { chunk, length -> digest.update(chunk, 0, length) }, password)
        }
        checkSha(header, digest)
        return header
    }

    /** Streams the plaintext chunks to [sink] in order and returns the header. */
    fun decryptStream(input: InputStream, sink: (ByteArray, Int) -> Unit, password: CharArray): Bcv2Metadata {
        val data = DataInputStream(input)
        val magic = ByteArray(MAGIC.size)
        data.readFully(magic)
        require(magic.contentEquals(MAGIC)) { "No es un archivo BCV2." }
        val version = data.readUnsignedByte()
        require(version == VERSION) { "Versión BCV2 no soportada: $version" }
        val iterations = data.readInt()
        // Bounds the PBKDF2 work that a malformed preamble can demand before the password is
        // tried.
        require(iterations in 10_000..10_000_000) { "Cabecera BCV2 inválida." }
        val salt = ByteArray(SALT_SIZE).also { data.readFully(it) }
        val prefix = ByteArray(PREFIX_SIZE).also { data.readFully(it) }
        // The preamble is rebuilt from the bytes just read, so altering any of them breaks every
        // record's tag.
        val preamble = preamble(iterations, salt, prefix)
        val key = deriveKey(password, salt, iterations)

        val (headerFlag, headerBytes) = readRecord(data, key, prefix, preamble, 0)
        // The header must be record 0 with flag 0, so a lone record flagged last is rejected.
        check(headerFlag == 0) { "Cabecera BCV2 inválida." }
        val header = DataInputStream(ByteArrayInputStream(headerBytes)).use {
            Bcv2Metadata(it.readUTF(), it.readUTF(), it.readLong(), it.readUTF())
        }
        var index = 1
        var total = 0L
        while (true) {
            // Indexes count up from 1, so a swapped or repeated record decrypts under the wrong
            // nonce and fails its tag. Only an authenticated flag 1 ends the loop, so a missing
            // final record ends in a truncation error.
            val (flag, plain) = readRecord(data, key, prefix, preamble, index++)
            total += plain.size
            if (plain.isNotEmpty()) sink(plain, plain.size)
            if (flag == 1) break
        }
        // After the last chunk, the summed plaintext must equal the header size and the stream
        // must be at its end.
        check(total == header.originalSizeBytes) { "Tamaño descifrado distinto del original." }
        check(data.read() == -1) { "Datos extra tras el final del archivo BCV2." }
        return header
    }

    private fun encrypt(input: InputStream, output: OutputStream, metadata: Bcv2Metadata, password: CharArray): EncryptSummary {
        val salt = randomBytes(SALT_SIZE)
        val prefix = randomBytes(PREFIX_SIZE)
        val preamble = preamble(ITERATIONS, salt, prefix)
        val key = deriveKey(password, salt, ITERATIONS)
        val out = DataOutputStream(output)
        out.write(preamble)

        val headerBytes = ByteArrayOutputStream().also { bytes ->
            DataOutputStream(bytes).use {
                it.writeUTF(metadata.originalName)
                it.writeUTF(metadata.mimeType)
                it.writeLong(metadata.originalSizeBytes)
                it.writeUTF(metadata.originalSha256)
            }
        }.toByteArray()
        // The header is sealed as record 0 with flag 0, ahead of any chunk.
        writeRecord(out, key, prefix, preamble, 0, 0, headerBytes, headerBytes.size)

        // One chunk is read ahead so the last one can be flagged; an empty file gets one empty
        // final chunk.
        var index = 1
        var current = ByteArray(CHUNK_SIZE)
        var currentLength = readChunk(input, current)
        while (true) {
            val next = ByteArray(CHUNK_SIZE)
            // A short chunk can only come at end of stream, so nothing more is read after one. For
            // 150000 bytes this writes 65536 (flag 0), 65536 (flag 0), then 18928 (flag 1), and
            // the summary counts 3 chunks. Exactly 65536 bytes gives one full chunk flagged last,
            // because the read-ahead returns 0.
            val nextLength = if (currentLength < CHUNK_SIZE) 0 else readChunk(input, next)
            val last = nextLength == 0
            writeRecord(out, key, prefix, preamble, index++, if (last) 1 else 0, current, currentLength)
            if (last) break
            current = next
            currentLength = nextLength
        }
        out.flush()
        // The size counts every byte written through out, preamble included, and index - 1 is the
        // number of data chunks.
        return EncryptSummary(metadata, out.size().toLong(), index - 1, ITERATIONS)
    }

    private fun writeRecord(out: DataOutputStream, key: SecretKey, prefix: ByteArray, preamble: ByteArray, index: Int, flag: Int, plain: ByteArray, length: Int) {
        // Each record gets a cipher initialized with its own nonce. The two AAD parts, preamble
        // then flag, must be fed in the same order as in readRecord.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BITS, nonce(prefix, index)))
        cipher.updateAAD(preamble)
        cipher.updateAAD(byteArrayOf(flag.toByte()))
        val sealed = cipher.doFinal(plain, 0, length)
        out.writeByte(flag)
        out.writeInt(sealed.size)
        out.write(sealed)
    }

    private fun readRecord(data: DataInputStream, key: SecretKey, prefix: ByteArray, preamble: ByteArray, index: Int): Pair<Int, ByteArray> {
        val flag = try {
            data.readUnsignedByte()
        } catch (e: EOFException) {
            throw IllegalStateException("Archivo BCV2 truncado.", e)
        }
        check(flag == 0 || flag == 1) { "Registro BCV2 inválido." }
        val length = data.readInt()
        // Accepts from 16 bytes, an empty plaintext plus its tag, up to 65536 + 16 + 1024 = 66576
        // bytes. This caps the buffer allocated from a length that is not yet authenticated.
        check(length in TAG_BITS / 8..CHUNK_SIZE + TAG_BITS / 8 + 1024) { "Registro BCV2 inválido." }
        val sealed = ByteArray(length).also { data.readFully(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, nonce(prefix, index)))
        cipher.updateAAD(preamble)
        cipher.updateAAD(byteArrayOf(flag.toByte()))
        // doFinal throws on a tag mismatch, so plaintext of a changed record is never returned.
        return flag to cipher.doFinal(sealed)
    }

    private fun readChunk(input: InputStream, buffer: ByteArray): Int {
        var filled = 0
        // read may return fewer bytes than requested, so this loops; the result falls below the
        // buffer size only at end of stream.
        while (filled < buffer.size) {
            val read = input.read(buffer, filled, buffer.size - filled)
            if (read < 0) break
            filled += read
        }
        return filled
    }

    /**
     * 33 bytes in total: 4 magic, 1 version, 4 iterations, 16 salt and 8 prefix, the same bytes
     * encrypt writes at the head of the file.
     */
    private fun preamble(iterations: Int, salt: ByteArray, prefix: ByteArray): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use {
            it.write(MAGIC)
            it.writeByte(VERSION)
            it.writeInt(iterations)
            it.write(salt)
            it.write(prefix)
        }
        return bytes.toByteArray()
    }

    private fun nonce(prefix: ByteArray, index: Int): ByteArray {
        // copyOf pads the 8-byte prefix to 12 bytes, and the last four bytes hold the index
        // big-endian, so index 1 ends in 00 00 00 01.
        val nonce = prefix.copyOf(12)
        nonce[8] = (index ushr 24).toByte()
        nonce[9] = (index ushr 16).toByte()
        nonce[10] = (index ushr 8).toByte()
        nonce[11] = index.toByte()
        return nonce
    }

    private fun deriveKey(password: CharArray, salt: ByteArray, iterations: Int): SecretKey {
        // Derives a 256-bit key for AES-256. The spec's password copy is cleared in finally even
        // when derivation throws, and the raw bytes are zeroed once the key spec holds them.
        val spec = PBEKeySpec(password, salt, iterations, 256)
        try {
            val raw = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
            return SecretKeySpec(raw, "AES").also { raw.fill(0) }
        } finally {
            spec.clearPassword()
        }
    }

    private fun sha256Hex(input: InputStream): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val buffer = ByteArray(CHUNK_SIZE)
        while (true) {
            val read = input.read(buffer)
            if (read < 0) break
            digest.update(buffer, 0, read)
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    private fun checkSha(header: Bcv2Metadata, digest: MessageDigest) {
        val actual = digest.digest().joinToString("") { "%02x".format(it) }
        check(actual.equals(header.originalSha256, ignoreCase = true)) { "Verificación SHA-256 fallida." }
    }
}
