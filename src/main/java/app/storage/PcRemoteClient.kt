/*
 * Talks HTTPS to a paired PC to browse, search, preview, create folders, upload and download
 * files. Connections built here come from openConnection2, which checks the peer's host and
 * fingerprint format, installs a trust manager built from the pinned fingerprint and a
 * peer-specific hostname verifier, and sends the peer's token header. The SSL socket factory is
 * cached and shared until a peer with a different fingerprint is used. JSON replies go through
 * readJsonResponse, which turns non-2xx statuses into exceptions. Each suspend entry point runs
 * its blocking work on Dispatchers.IO.
 */
package app.storage

import app.explorer.isPrivateHost
import app.explorer.isSha256Hex
import app.explorer.readAll
import app.transfer.UploadStreamSource
import com.solvinia.optimizer.data.model.ConnectedPcPeer
import com.solvinia.optimizer.data.model.PcExplorerState
import com.solvinia.optimizer.data.model.PcRemoteEntry
import java.io.File
import java.net.URL
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class PcRemoteClient {
    /**
     * Declared as Any and exposed with its type through cache. The cast there holds because the
     * constructor always assigns a BitmapLruCache.
     */
    val thumbnailCache: Any

    /**
     * Fingerprint that cachedSslFactory was built for. It is compared with each peer's normalized
     * fingerprint, and it is only written inside the synchronized block in openConnection2.
     */
    @Volatile
    private var pinnedFingerprint: String? = null

    /**
     * Socket factory shared by every connection whose peer has the same fingerprint as
     * pinnedFingerprint.
     */
    @Volatile
    private var cachedSslFactory: SSLSocketFactory? = null

    constructor() {
        thumbnailCache = BitmapLruCache(80, 0)
        pinnedFingerprint = ""
    }

    /** The thumbnail cache under the name its callers use. */
    val cache: BitmapLruCache get() = thumbnailCache as BitmapLruCache

    /** Top level (the PC's roots) when [path] is null, otherwise that folder's listing. */
    suspend fun browse(peer: ConnectedPcPeer, path: String?, descending: Boolean): PcExplorerState = withContext(Dispatchers.IO) {
        // With a null path, only the roots and the write flag are set, and the state has no
        // current path, parent or entries.
        if (path == null) {
            val (writeEnabled, roots) = PcRootsFetcher(this@PcRemoteClient, peer).fetch()
            PcExplorerState(peer = peer, roots = roots, writeEnabled = writeEnabled)
        } else {
            // The listing is always sorted by "name". descending only chooses between "desc" and
            // "asc".
            val list = PcListFetcher(this@PcRemoteClient, peer, path, "name", if (descending) "desc" else "asc").fetch()
            PcExplorerState(peer = peer, currentPath = list.path, parentPath = list.parent, entries = list.entries, writeEnabled = list.writeEnabled)
        }
    }

    /**
     * The search object itself is the withContext block, so it runs on the IO dispatcher and its
     * result is returned as the entry list.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun search(peer: ConnectedPcPeer, root: String?, query: String): List<PcRemoteEntry> =
        withContext(Dispatchers.IO, PcSearchCoroutine(this, null, peer, root, query) as suspend CoroutineScope.() -> List<PcRemoteEntry>)

    /** Reads a PC file into memory for a quick view, refusing more than [maxBytes]. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchPreview(peer: ConnectedPcPeer, path: String, maxBytes: Int): ByteArray =
        withContext(Dispatchers.IO, PreviewFetcher(this, peer, path, maxBytes, null) as suspend CoroutineScope.() -> ByteArray)

    /**
     * Delegates to the createPcFolder overload that takes this client as its first argument, run
     * on the IO dispatcher.
     */
    suspend fun createPcFolder(peer: ConnectedPcPeer, parentPath: String, folderName: String) =
        withContext(Dispatchers.IO) { createPcFolder(this@PcRemoteClient, peer, parentPath, folderName) }

    suspend fun uploadFile(
        peer: ConnectedPcPeer,
        streamSource: UploadStreamSource,
        fileSize: Long,
        dir: String,
        fileName: String,
    ): String = withContext(Dispatchers.IO) {
        // Both values are URL-encoded so characters in names cannot break the query string. For
        // example, "a b&c.txt" becomes "a+b%26c.txt".
        val query = buildString {
            append("dir=").append(urlEncode(dir))
            append("&name=").append(urlEncode(fileName))
        }
        // The result is the file name the PC reports in the upload reply.
        streamSource.toUploadSelection(
            connection = openConnection2(peer = peer, path = "/pc-api/upload?$query", method = "POST"),
            contentLength = fileSize,
        )
    }

    suspend fun requestJson(
        peer: ConnectedPcPeer,
        path: String,
        readTimeout: Int,
    ): JSONObject = withContext(Dispatchers.IO) {
        // Only the read timeout is adjustable here. The connect timeout keeps its 8 second
        // default.
        readJsonResponse(openConnection2(peer = peer, path = path, readTimeout = readTimeout))
    }

    suspend fun downloadFile(
        peer: ConnectedPcPeer,
        remotePath: String,
        targetDir: File,
        fileName: String,
    ): String {
        val onProgress: (Long) -> Unit = {}
        return withContext(Dispatchers.IO) {
            val connection = openConnection2(peer = peer, path = "/pc-api/stream?path=${urlEncode(remotePath)}")
            // Slashes and backslashes become underscores, so "docs/a\\b.txt" is saved as
            // "docs_a_b.txt". A blank name becomes "pc_file.bin". An existing file with that name
            // is overwritten.
            val safeName = fileName.replace(Regex("[\\\\/]"), "_").ifBlank { "pc_file.bin" }
            val output = File(targetDir, safeName)
            connection.inputStream.use { input ->
                output.outputStream().use { outputStream ->
                    input.copyTo(outputStream, DEFAULT_BUFFER_SIZE)
                }
            }
            onProgress(output.length())
            output.absolutePath
        }
    }

    fun openConnection2(
        peer: ConnectedPcPeer,
        path: String,
        method: String = "GET",
        connectTimeout: Int = 8_000,
        readTimeout: Int = 30_000,
    ): HttpsURLConnection {
        // Both checks throw IllegalArgumentException before any URL or connection is created.
        require(isPrivateHost(peer.pcHost)) { "Host PC no permitido: ${peer.pcHost}" }
        require(isSha256Hex(peer.certSha256)) { "Huella TLS inv\u00e1lida" }
        // openConnection does not connect yet, so the settings below still apply before the
        // request is sent.
        val connection = URL("https://${peer.pcHost}:${peer.pcPort}$path").openConnection() as HttpsURLConnection
        // Normalized so that fingerprints differing only in case or surrounding spaces map to the
        // same cached factory.
        val pinned = peer.certSha256.trim().lowercase(Locale.ROOT)
        // Reuse the socket factory only while the pinned fingerprint stays the same
        val factory = synchronized(this) {
            // The check and both field writes happen under one lock, so concurrent calls for
            // different fingerprints cannot leave a factory paired with the wrong fingerprint.
            var factory = cachedSslFactory
            if (factory == null || pinnedFingerprint != pinned) {
                // Passing null key managers means the client presents no certificate of its own.
                // Trust rests only on the pinned fingerprint.
                val trustManagers = arrayOf<TrustManager>(PinnedCertTrustManager(pinned))
                factory = SSLContext.getInstance("TLS").apply { init(null, trustManagers, SecureRandom()) }.socketFactory
                pinnedFingerprint = pinned
                cachedSslFactory = factory
            }
            factory
        }
        connection.sslSocketFactory = factory
        connection.hostnameVerifier = PcHostnameVerifier(peer)
        connection.requestMethod = method
        connection.connectTimeout = connectTimeout
        connection.readTimeout = readTimeout
        connection.useCaches = false
        // Every request carries the peer's token in this header.
        connection.setRequestProperty("X-BCFile-Token", peer.pcToken)
        connection.setRequestProperty("Accept", "*/*")
        return connection
    }

    // Sends the stream as the request body, exactly contentLength bytes, and returns the name the
    // PC saved the file under.
    private fun UploadStreamSource.toUploadSelection(connection: HttpsURLConnection, contentLength: Long): String {
        try {
            // In fixed-length mode the body is streamed without being buffered. Writing more bytes
            // than contentLength throws, and closing after fewer bytes fails the request.
            connection.doOutput = true
            connection.setFixedLengthStreamingMode(contentLength)
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            // invoke() yields the phone-side stream. A null stream aborts the upload before any
            // byte is sent.
            val input = invoke() ?: throw IllegalStateException("No se pudo leer archivo del tel\u00e9fono")
            input.use { source -> connection.outputStream.use { source.copyTo(it, 128 * 1024) } }
            // optString gives an empty string when the reply has no "name" field.
            return readJsonResponse(connection).optString("name")
        } finally {
            // The connection is disconnected after both success and failure.
            connection.disconnect()
        }
    }

    fun readJsonResponse(connection: HttpsURLConnection): JSONObject = with(connection) {
        val status = responseCode
        // For non-2xx statuses the error stream is read, falling back to the input stream when
        // there is none.
        val stream = if (status in 200..299) inputStream else errorStream ?: inputStream
        val body = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readAll() }.orEmpty()
        // A body that is empty or not JSON becomes null instead of throwing here.
        val json = runCatching { JSONObject(body) }.getOrNull()
        if (status !in 200..299) {
            // The message is the PC's "error" field if present. Otherwise a status of 500 gives
            // "Error HTTP 500 desde la PC".
            throw IllegalStateException(json?.optString("error").orEmpty().ifBlank { "Error HTTP $status desde la PC" })
        }
        // A successful reply with an empty or non-JSON body yields an empty JSONObject.
        return json ?: JSONObject()
    }

    fun urlEncode(value: String): String = with(value) {
        return URLEncoder.encode(this, "UTF-8")
    }

    /**
     * A null array gives an empty list. Missing fields take defaults such as "Sin nombre" and
     * category "other", but an element that is not an object makes getJSONObject throw.
     */
    fun parseEntries(array: JSONArray?): List<PcRemoteEntry> = with(array) {
        if (this == null) return emptyList()
        return List(length()) { index ->
            getJSONObject(index).let { item ->
                PcRemoteEntry(
                    name = item.optString("name", "Sin nombre"),
                    path = item.optString("path", ""),
                    isDir = item.optBoolean("is_dir", false),
                    size = item.optLong("size", 0L),
                    modifiedMs = item.optLong("modified_ms", 0L),
                    extension = item.optString("extension", ""),
                    category = item.optString("category", "other"),
                )
            }
        }
    }
}
