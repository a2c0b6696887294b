/*
 * Serves a small HTTP/1.1 API over raw sockets so a PC can list the phone's scanned files,
 * download them with a SHA-256 header, confirm offloads by hash, push files back and register
 * itself as a linked peer. Each accepted socket goes through handleClient, which parses the
 * request line and headers, checks the Host header, and then requires either the PIN header or a
 * session cookie for every route except the HTML page, ping and auth. start and stop share the
 * active flag, the requestCount generation counter, the sockets and the session store. Data comes
 * in through supplier lambdas and leaves through the logger, offload and peer callbacks.
 */
package app.storage

import android.app.Application
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import app.explorer.FileDigests
import app.explorer.extractSessionCookie
import app.explorer.isAllowedOrigin
import app.explorer.isPrivateHost
import app.explorer.isSha256Hex
import app.explorer.readLine
import app.explorer.sanitizeFileName
import app.explorer.uniqueFile
import com.solvinia.optimizer.data.model.ConnectedPcPeer
import com.solvinia.optimizer.data.model.OffloadRecord
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.formatBytes
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

/** The name most callers use for this server. */
typealias StorageContext = DirectWebServer

/**
 * The suppliers are called again on each request, so the PIN, file list and storage figures are
 * whatever the caller returns at that moment. The callbacks are invoked synchronously from the
 * request-handling methods.
 */
class DirectWebServer(
    val context: Application,
    private val pinSupplier: () -> String,
    private val filesSupplier: () -> List<ScannedFile>,
    private val storageSupplier: () -> Triple<Long, Long, Long>,
    private val logger: (String, String) -> Unit,
    private val offloadCallback: (OffloadRecord, ScannedFile, Boolean) -> Unit,
    val peerCallback: (ConnectedPcPeer?) -> Unit
) {
    /**
     * stop closes this socket and sets it back to null.
     */
    @Volatile @JvmField var serverSocket: ServerSocket? = null
    /**
     * Has the same lifecycle in stop as serverSocket: closed, then cleared.
     */
    @Volatile var discoverySocket: DatagramSocket? = null
    /**
     * start sets this to true before the task is queued, and stop sets it to false only after both
     * sockets are closed.
     */
    @Volatile @JvmField var running = false
    /**
     * stop asks this manager to remove the group on p2pChannel only when both fields are non-null.
     */
    var p2pManager: WifiP2pManager? = null
    var p2pChannel: WifiP2pManager.Channel? = null
    /**
     * Stays true from start until stop; connected returns this same object.
     */
    val active = AtomicBoolean(false)
    /**
     * Each start increments it and hands the new value to its task, and each stop increments it
     * too. A value handed out before a stop therefore never equals the current count again.
     */
    @JvmField val requestCount = AtomicLong(0)
    /**
     * When true, handleClient passes an empty allowed-host set to isAllowedOrigin. When false, it
     * passes the result of collectLocalHosts().
     */
    @Volatile var localNetworkOnly = true

    /** The flags of the last start: USB Turbo (loopback only) and LAN (with the UDP beacon). */
    @Volatile var appliedFirst = false
    @Volatile @JvmField var appliedSecond = false

    /**
     * Returns the same AtomicBoolean as active, so setting either one changes both.
     */
    val connected: AtomicBoolean get() = active

    /**
     * Unbounded cached pool on which start runs each server task.
     */
    @JvmField val threadPool: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Runs eight threads at most with a queue of 16, and idle threads (including core ones) end
     * after 30 seconds. With every thread busy and the queue full, the default ThreadPoolExecutor
     * policy rejects new work with RejectedExecutionException.
     */
    @JvmField val executor: ThreadPoolExecutor = ThreadPoolExecutor(8, 8, 30L, TimeUnit.SECONDS, LinkedBlockingQueue(16)).apply { allowCoreThreadTimeOut(true) }

    /**
     * A single limiter is shared by /api/auth, the cookie lock check and the PIN-header check, so
     * failures on any route count toward the same lock.
     */
    private val pinLimiter = PasswordAttemptLimiter()

    /**
     * Tokens are issued on a successful /api/auth and tied to the PIN at that moment. They are
     * checked against the current PIN for cookie GETs and wiped by stop.
     */
    val sessionStore = ExpiringTokenStore()

    /**
     * Starts a new generation of the server on port 8787. USB Turbo listens on loopback only and
     * accepts only local Host headers; otherwise the local addresses are accepted too.
     */
    fun start(usbTurbo: Boolean, lanEnabled: Boolean, onStarted: () -> Unit) {
        appliedFirst = usbTurbo
        appliedSecond = lanEnabled
        // USB Turbo mode gives handleClient an empty host allow-list; LAN mode adds the device's
        // own IPv4 addresses.
        localNetworkOnly = usbTurbo
        // The flags are raised before the task is queued, so they already read true when the task
        // begins.
        active.set(true)
        running = true
        // incrementAndGet gives this start a generation number one above any earlier start or
        // stop.
        threadPool.execute(PreviewServerTask(this, onStarted, requestCount.incrementAndGet(), usbTurbo))
    }

    /**
     * An alias for stop, with identical effects.
     */
    fun disconnect() = stop()

    /** Copies [files] (ScannedFile) into SolviNia_OTG_Backup on the picked OTG tree; returns how many were copied in full. */
    @Suppress("UNCHECKED_CAST")
    suspend fun copyToOtg(treeUri: android.net.Uri, files: List<*>): Int =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, OtgBackupCopier(this, treeUri, files, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Int)

    fun collectLocalHosts(): Set<String> {
        // The seed is added before enumeration, so it stays in the set even when enumeration
        // fails.
        val hosts = mutableSetOf("192.168.49.1")

        // If enumeration throws, the exception is swallowed and whatever has been collected so far
        // is returned.
        runCatching {
            val interfaces = NetworkInterface.getNetworkInterfaces()

            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()

                if (!networkInterface.isUp || networkInterface.isLoopback) {
                    continue
                }

                val addresses = networkInterface.inetAddresses

                while (addresses.hasMoreElements()) {
                    val address = addresses.nextElement()

                    // IPv6 addresses are skipped, so Host headers that name an IPv6 address get no
                    // entry from this method.
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        address.hostAddress?.let { hosts += it }
                    }
                }
            }
        }

        return hosts
    }

    /**
     * Splits on '&' and URL-decodes each name and value as UTF-8. For "id=a%20b&x&=v&name=f.txt"
     * it gives {"id":"a b","name":"f.txt"}: "x" has no '=' (index -1) and "=v" has an empty name
     * (index 0), so both are dropped. A repeated name keeps its last value through toMap.
     */
    fun parseQuery(query: String): Map<String, String> {
        if (query.isBlank()) return emptyMap()

        return query
            .split("&")
            .mapNotNull { part ->
                val index = part.indexOf('=')

                if (index <= 0) {
                    null
                } else {
                    // A malformed percent escape makes URLDecoder throw; runCatching turns that
                    // into null, so only that pair is dropped. URLDecoder also turns '+' into a
                    // space.
                    runCatching {
                        URLDecoder.decode(part.substring(0, index), "UTF-8") to
                            URLDecoder.decode(part.substring(index + 1), "UTF-8")
                    }.getOrNull()
                }
            }
            .toMap()
    }

    /**
     * Writes a complete response and flushes it. Status codes missing from the table, such as 500,
     * get the text "Error". Each caller header is written as given, followed by CRLF, between the
     * fixed security headers and Connection: close.
     */
    fun writeResponse(output: BufferedOutputStream, statusCode: Int, contentType: String, body: String, headers: List<String>) {
        // Content-Length must count bytes, not characters: "é" is one char but two UTF-8 bytes.
        val bytes = body.toByteArray(Charsets.UTF_8)

        val statusText = when (statusCode) {
            200 -> "OK"
            400 -> "Bad Request"
            403 -> "Forbidden"
            404 -> "Not Found"
            409 -> "Conflict"
            413 -> "Payload Too Large"
            429 -> "Too Many Requests"
            else -> "Error"
        }

        val responseHeaders = buildString {
            append("HTTP/1.1 $statusCode $statusText\r\n")
            append("Content-Type: $contentType\r\n")
            append("Content-Length: ${bytes.size}\r\n")
            append("X-Content-Type-Options: nosniff\r\nX-Frame-Options: DENY\r\nReferrer-Policy: no-referrer\r\nCache-Control: no-store\r\n")

            headers.forEach { header ->
                append(header)
                append("\r\n")
            }

            // Connection: close matches handleClient closing the socket after a single request.
            append("Connection: close\r\n\r\n")
        }

        output.write(responseHeaders.toByteArray(Charsets.UTF_8))
        output.write(bytes)
        output.flush()
    }

    fun writeJson(output: BufferedOutputStream, statusCode: Int, body: String) {
        writeResponse(
            output = output,
            statusCode = statusCode,
            contentType = "application/json",
            body = body,
            headers = emptyList()
        )
    }

    /**
     * JSONObject escapes quotes and control characters in the message, so any text yields valid
     * JSON.
     */
    fun writeJsonError(output: BufferedOutputStream, statusCode: Int, message: String) {
        writeJson(
            output,
            statusCode,
            JSONObject().put("error", message).toString()
        )
    }

    /**
     * Accepts a body of 1 to 65,536 bytes, finds the file by "id", and recomputes the full SHA-256
     * of the phone's copy. Only if that digest matches the client's "sha256" (ignoring case) does
     * it build an OffloadRecord and call offloadCallback; any mismatch or missing digest returns
     * 409 and changes nothing.
     */
    fun handleConfirmOffload(input: BufferedInputStream, output: BufferedOutputStream, bodyLength: Long, clientName: String) {
        if (bodyLength <= 0 || bodyLength > 65_536) {
            writeJsonError(output, 413, "Cuerpo no válido")
            return
        }

        val body = ByteArray(bodyLength.toInt())
        var offset = 0

        // Short reads are normal on sockets, so reading loops until the buffer is full. On EOF the
        // partial prefix is parsed, which usually fails and returns 400. A stalled client hits the
        // 30-second soTimeout, and the exception leaves this method.
        while (offset < body.size) {
            val read = input.read(body, offset, body.size - offset)
            if (read < 0) break
            offset += read
        }

        val json = runCatching {
            JSONObject(String(body, 0, offset, Charsets.UTF_8))
        }.getOrNull() ?: run {
            writeJsonError(output, 400, "JSON no válido")
            return
        }

        val fileId = json.optString("id")
        val file = filesSupplier().firstOrNull { it.id == fileId }

        if (file == null) {
            writeJsonError(output, 404, "Archivo no encontrado")
            return
        }

        val expectedHash = json.optString("sha256")
        // The hash comes from reading the file on disk now, not from the cached
        // ScannedFile.sha256.
        val computedHash = FileDigests.fullSha256(File(file.path))

        if (computedHash.isNullOrBlank() || !computedHash.equals(expectedHash, ignoreCase = true)) {
            writeJsonError(output, 409, "La copia de la PC no coincide con el original")
            return
        }

        val shouldFreePhone = json.optBoolean("freeFromPhone", false)

        // The id is the first 10 characters of a random UUID string: 8 hex digits, a hyphen, then
        // 1 more digit, such as "3f2a9c1e-7". Client strings are capped at 80 and 300 characters,
        // and the thumbnail size is a fixed 46,000.
        val record = OffloadRecord(
            id = UUID.randomUUID().toString().take(10),
            fileName = file.name,
            originalPath = file.path,
            originalSizeBytes = file.sizeBytes,
            sha256 = computedHash,
            offloadedAtMs = System.currentTimeMillis(),
            transportLabel = json.optString("transport", "Direct Link").take(80),
            pcDestination = json.optString("pcDestination", StorageContext.PC_DESTINATION_LABEL).take(300),
            thumbnailSizeBytes = 46_000L,
            freedFromPhone = shouldFreePhone
        )

        offloadCallback(record, file, shouldFreePhone)
        logger(clientName, "Offload verificado SHA-256: ${record.fileName}")

        // "freed" echoes the requested flag rather than any result from offloadCallback.
        writeJson(
            output,
            200,
            "{\"status\":\"confirmed\",\"freed\":$shouldFreePhone}"
        )
    }

    /**
     * Any failed check returns 400 without calling peerCallback, so the current peer is kept. The
     * checks require a private host, a port from 1024 to 65535 (so 80 fails), a token of at least
     * 16 characters, and a certificate hash that passes isSha256Hex after lowercasing.
     */
    fun handlePcHandshake(input: BufferedInputStream, output: BufferedOutputStream, bodyLength: Long, clientName: String) {
        if (bodyLength <= 0L || bodyLength > 65_536L) {
            writeJsonError(output, 413, "Cuerpo de handshake no válido")
            return
        }

        val body = ByteArray(bodyLength.toInt())
        var offset = 0

        while (offset < body.size) {
            val read = input.read(body, offset, body.size - offset)
            if (read < 0) break
            offset += read
        }

        val json = runCatching {
            JSONObject(String(body, 0, offset, Charsets.UTF_8))
        }.getOrNull() ?: run {
            writeJsonError(output, 400, "JSON de handshake no válido")
            return
        }

        val pcHost = json.optString("pcHost").trim()
        val pcPort = json.optInt("pcPort", 0)
        val pcToken = json.optString("pcToken").trim()
        val pcCertSha256 = json.optString("certSha256").trim().lowercase()

        if (
            !isPrivateHost(pcHost) ||
            pcPort !in 1024..65535 ||
            pcToken.length < 16 ||
            !isSha256Hex(pcCertSha256)
        ) {
            writeJsonError(output, 400, "Parámetros de enlace PC inválidos o fuera de red local")
            return
        }

        // The default applies when the key is missing, and also when a present name is left blank
        // after control characters are stripped.
        val cleanPcName = json.optString("pcName", "PC Windows")
            .filter { !it.isISOControl() }
            .take(64)
            .ifBlank { "PC Windows" }

        // Only the exact string "read-write" grants write access; "READ-WRITE" or a missing key
        // both become read-only.
        val accessMode = if (json.optString("accessMode") == "read-write") "read-write" else "read-only"

        // Arguments are passed by position, so their order must follow the ConnectedPcPeer
        // constructor.
        val peer = ConnectedPcPeer(
            cleanPcName,
            pcHost,
            pcPort,
            pcToken,
            pcCertSha256,
            accessMode,
            json.optBoolean("includeCloud", false),
            json.optString("transport", "Direct Link").filter { !it.isISOControl() }.take(64)
        )

        peerCallback(peer)

        // The log label comes from peer.canWrite.
        logger(
            clientName,
            "PC vinculada: ${peer.pcName} (${if (peer.canWrite) "Lectura + Subida" else "Solo lectura"})"
        )

        // "bidirectional" is always reported as true.
        writeJson(
            output,
            200,
            "{\"status\":\"ok\",\"bidirectional\":true}"
        )
    }

    /**
     * Streams exactly bodyLength bytes into a temp file under SolviNia_Restored, keeping a 50 MiB
     * reserve free. With 1,024 MiB usable, the largest accepted upload is 974 MiB. Only a complete
     * upload is renamed to a unique, sanitized name.
     */
    fun handleRestore(input: BufferedInputStream, output: BufferedOutputStream, bodyLength: Long, fileName: String?, clientName: String) {
        // Falls back to internal filesDir when getExternalFilesDir returns null.
        val restoreRoot = File(context.getExternalFilesDir(null) ?: context.filesDir, "SolviNia_Restored")

        restoreRoot.mkdirs()

        val reserveBytes = 50L * 1024L * 1024L

        // If usable space is below the reserve, the right-hand side is negative and every length
        // is rejected.
        if (bodyLength <= 0L || bodyLength > restoreRoot.usableSpace - reserveBytes) {
            writeJsonError(output, 413, "Tamaño no válido o sin espacio suficiente")
            return
        }

        // Creating the temp file in the target folder keeps renameTo a move within the same
        // directory.
        val tempFile = File.createTempFile("recibiendo_", ".tmp", restoreRoot)

        try {
            var remaining = bodyLength

            tempFile.outputStream().use { writer ->
                val buffer = ByteArray(128 * 1024)

                while (remaining > 0L) {
                    // Each read is capped at the remaining count, so no bytes past Content-Length
                    // are consumed from the socket.
                    val read = input.read(buffer, 0, min(buffer.size.toLong(), remaining).toInt())
                    if (read < 0) break
                    writer.write(buffer, 0, read)
                    remaining -= read
                }
            }

            if (remaining > 0L) {
                writeJsonError(output, 400, "El archivo llegó incompleto")
                return
            }

            val finalFile = uniqueFile(restoreRoot, sanitizeFileName(fileName, "restaurado.bin"))

            if (!tempFile.renameTo(finalFile)) {
                writeJsonError(output, 500, "No se pudo guardar")
                return
            }

            logger(clientName, "Archivo restaurado desde PC: ${finalFile.name}")

            writeJson(
                output,
                200,
                JSONObject()
                    .put("status", "restored")
                    .put("path", finalFile.absolutePath)
                    .toString()
            )
        } finally {
            // After a successful rename the temp path no longer exists, so this delete only
            // removes incomplete or unrenamed uploads.
            tempFile.delete()
        }
    }

    /**
     * Ordering: active drops and the generation moves on first. Sessions are wiped so existing
     * cookies stop validating, and the peer is cleared. Then both sockets are closed, which makes
     * a blocked accept or receive throw, running drops, and any Wi-Fi Direct group is removed.
     */
    fun stop() {
        active.set(false)
        requestCount.incrementAndGet()
        // Holds the store's monitor so both fields are reset together with respect to any code
        // that also locks on it.
        synchronized(sessionStore) {
            sessionStore.tokens.clear()
            sessionStore.activeToken = ""
        }
        peerCallback(null)

        runCatching { serverSocket?.close() }
        serverSocket = null
        runCatching { discoverySocket?.close() }
        discoverySocket = null
        running = false

        val manager = p2pManager
        val channel = p2pChannel

        if (manager != null && channel != null) {
            // With a null listener, the outcome is not reported; any exception is swallowed.
            runCatching { manager.removeGroup(channel, null) }
        }
    }

    /**
     * Writes its own headers instead of calling writeResponse, so the body is streamed in 128 KiB
     * chunks rather than held in a String. The digest is computed first, so the file is read
     * twice. A null digest leaves X-File-SHA256 empty.
     */
    fun sendFile(output: BufferedOutputStream, file: ScannedFile, clientName: String) {
        val localFile = File(file.path)

        if (!localFile.exists() || !localFile.canRead()) {
            writeJson(output, 404, "{\"error\":\"Archivo no accesible en almacenamiento\"}")
            return
        }

        val sha256Hex = FileDigests.fullSha256(localFile) ?: ""

        // Stripping control characters keeps a stored MIME type from adding CR or LF to the header
        // block.
        val mimeType = buildString {
            file.mimeType.forEach { character ->
                if (!character.isISOControl()) append(character)
            }
        }

        val headers = buildString {
            append("HTTP/1.1 200 OK\r\n")
            append("Content-Type: ${mimeType.ifBlank { "application/octet-stream" }}\r\n")
            append("Content-Length: ${localFile.length()}\r\n")
            append("Content-Disposition: attachment; filename=\"${sanitizeFileName(file.name, "archivo.bin")}\"\r\n")
            append("X-File-SHA256: $sha256Hex\r\n")
            append("X-Content-Type-Options: nosniff\r\n")
            append("Cache-Control: no-store\r\n")
            append("Connection: close\r\n\r\n")
        }

        output.write(headers.toByteArray(Charsets.UTF_8))

        localFile.inputStream().use { reader ->
            val buffer = ByteArray(128 * 1024)

            // read returns -1 at end of file; with a non-empty buffer, 0 is not returned, so <= 0
            // only ends the loop at EOF.
            while (true) {
                val read = reader.read(buffer)
                if (read <= 0) break
                output.write(buffer, 0, read)
            }
        }

        output.flush()

        logger(clientName, "Enviado ${file.name} (${formatBytes(localFile.length())})")
    }

    /**
     * Handles one request per connection, then closes the socket through use. It parses the
     * request line and headers, enforces the Host check, serves the open routes, authenticates by
     * cookie or PIN, and then dispatches by method and path.
     */
    fun handleClient(socket: Socket) {
        socket.use { connection ->
            connection.soTimeout = 30_000

            val input = BufferedInputStream(connection.getInputStream())
            val output = BufferedOutputStream(connection.getOutputStream())

            // A missing or unreadable request line closes the connection with no response.
            val firstLine = readLine(input) ?: return

            val parts = firstLine.split(" ")

            // A request line without a target, such as "GET", is dropped silently.
            if (parts.size < 2) return

            val method = parts[0].uppercase()
            val target = parts[1]
            // For "/api/download?id=42", path is "/api/download" and params is {"id":"42"}.
            // Without a '?', the query is "" and parseQuery returns an empty map.
            val path = target.substringBefore("?")
            val params = parseQuery(target.substringAfter("?", ""))

            val headers = mutableMapOf<String, String>()

            while (true) {
                val line = readLine(input) ?: return

                if (line.isEmpty()) break

                // Names are lowercased and repeats overwrite earlier values, so this counts
                // distinct names. With 60 already stored, the next header line drops the
                // connection with no response.
                if (headers.size >= 60) return

                val separator = line.indexOf(':')

                if (separator > 0) {
                    headers[line.substring(0, separator).trim().lowercase()] = line.substring(separator + 1).trim()
                }
            }

            val allowedHosts = if (localNetworkOnly) emptySet() else collectLocalHosts()

            val host = headers["host"]

            if (!isAllowedOrigin(host, allowedHosts)) {
                writeJsonError(output, 403, "Origen Host no permitido")
                return
            }

            // The header value or remote address is used only in log lines, after stripping
            // control characters and capping it at 60 characters.
            val clientName = headers["x-solvinia-client"] ?: connection.inetAddress.hostAddress ?: "PC"
            val cleanClientName = clientName
                .filter { !it.isISOControl() }
                .take(60)

            // "/", "/api/ping" and "/api/auth" are the only routes answered before any PIN or
            // cookie check.
            if (method == "GET" && path == "/") {
                writeResponse(
                    output = output,
                    statusCode = 200,
                    contentType = "text/html; charset=utf-8",
                    body = CLIENT_HTML,
                    headers = listOf("Content-Security-Policy: default-src 'self'; script-src 'unsafe-inline'; style-src 'unsafe-inline'; frame-ancestors 'none'; base-uri 'none'")
                )

                logger(cleanClientName, "Panel Web directo abierto desde $cleanClientName")
                return
            }

            if (method == "GET" && path == "/api/ping") {
                writeJson(
                    output,
                    200,
                    JSONObject()
                        .put("status", "ok")
                        .put("app", "SolviNia Optimizer")
                        .put("pinRequired", true)
                        .toString()
                )
                return
            }

            val expectedPin = pinSupplier()

            if (method == "POST" && path == "/api/auth") {
                when (pinLimiter.checkPassword(expectedPin, headers["x-solvinia-pin"])) {
                    app.explorer.PasswordCheck.ACCEPTED -> {
                        // The token is bound to the current PIN. Max-Age 1800 keeps the cookie for
                        // 30 minutes, and HttpOnly with SameSite=Strict keeps page scripts and
                        // cross-site requests from sending or reading it.
                        val sessionToken = sessionStore.issueToken(expectedPin)

                        writeResponse(
                            output,
                            200,
                            "application/json",
                            "{\"status\":\"authenticated\"}",
                            listOf("Set-Cookie: bcsess=$sessionToken; Path=/; HttpOnly; SameSite=Strict; Max-Age=1800")
                        )

                        logger(cleanClientName, "Sesión web autenticada desde $cleanClientName")
                    }

                    // An empty or missing PIN header gets the same 403 as a wrong one.
                    app.explorer.PasswordCheck.REJECTED, app.explorer.PasswordCheck.IGNORE_EMPTY -> writeJsonError(output, 403, "PIN incorrecto")

                    app.explorer.PasswordCheck.LOCKED -> {
                        writeJsonError(output, 429, "Demasiados intentos. Genera un PIN nuevo en el teléfono.")
                        logger(cleanClientName, "Bloqueado por intentos de PIN. Genera un PIN nuevo.")
                    }
                }

                return
            }

            // la cookie de sesión solo autentica peticiones GET, nunca acciones de estado
            val sessionCookieOk = method == "GET" &&
                headers["x-solvinia-pin"] == null &&
                headers["cookie"].extractSessionCookie()?.let { token ->
                    // reinicia el contador si el PIN cambió y comprueba si está bloqueado
                    (synchronized(pinLimiter) {
                        if (expectedPin != pinLimiter.currentKey) {
                            pinLimiter.currentKey = expectedPin
                            pinLimiter.failedAttempts = 0
                        }
                        // A locked limiter therefore disables even valid cookies until the phone's
                        // PIN changes.
                        pinLimiter.failedAttempts >= pinLimiter.maxAttempts
                    }).not() && sessionStore.isValidToken(expectedPin, token)
                } == true

            // A cookie is only considered on a GET with no PIN header; sending a PIN header always
            // forces the PIN check, which also counts failures.
            if (!sessionCookieOk) {
                when (pinLimiter.checkPassword(expectedPin, headers["x-solvinia-pin"])) {
                    app.explorer.PasswordCheck.ACCEPTED -> {}

                    app.explorer.PasswordCheck.REJECTED, app.explorer.PasswordCheck.IGNORE_EMPTY -> {
                        writeJsonError(output, 403, "PIN incorrecto")
                        return
                    }

                    app.explorer.PasswordCheck.LOCKED -> {
                        writeJsonError(output, 429, "Demasiados intentos. Genera un PIN nuevo en el teléfono.")
                        logger(cleanClientName, "Bloqueado por intentos de PIN. Genera un PIN nuevo.")
                        return
                    }
                }
            }

            // Every POST handler that reads a body rejects a length of 0 with 413.
            val bodyLength = headers["content-length"].orEmpty().toLongOrNull() ?: 0L // normaliza a 0 si no hay body

            when {
                method == "GET" && path == "/api/info" -> {
                    // Destructures the Triple in the order total, used, free.
                    val (totalBytes, usedBytes, freeBytes) = storageSupplier()
                    val networkIps = findNetworkAddresses()

                    val json = JSONObject()
                    json.put("device", "${Build.MANUFACTURER} ${Build.MODEL}")
                    json.put("android", Build.VERSION.RELEASE)
                    json.put("totalBytes", totalBytes)
                    json.put("usedBytes", usedBytes)
                    json.put("freeBytes", freeBytes)
                    json.put("fileCount", filesSupplier().size)
                    json.put("p2pIp", networkIps.wifiDirectIp)
                    // The USB and direct-wireless addresses become empty strings when absent;
                    // p2pIp always has a value because of its default.
                    json.put("usbIp", networkIps.usbTetheringIp.orEmpty())
                    json.put("directIp", networkIps.directWirelessIp.orEmpty())
                    json.put("port", SERVER_PORT)

                    writeJson(
                        output,
                        200,
                        json.toString()
                    )
                    logger(cleanClientName, "Conectado a SolviNia Bridge ($cleanClientName)")
                }

                method == "GET" && path == "/api/manifest" -> {
                    val filesArray = JSONArray()

                    // Each entry carries the full on-phone path and the cached digest, which is
                    // empty when not yet computed.
                    filesSupplier().forEach { file ->
                        filesArray.put(
                            JSONObject()
                                .put("id", file.id)
                                .put("name", file.name)
                                .put("path", file.path)
                                .put("sizeBytes", file.sizeBytes)
                                .put("lastModifiedMs", file.lastModifiedMs)
                                .put("mimeType", file.mimeType)
                                .put("category", file.category.label)
                                .put("sourceTag", file.sourceTag)
                                .put("sha256", file.sha256.orEmpty())
                        )
                    }

                    writeJson(
                        output,
                        200,
                        JSONObject()
                            .put("count", filesArray.length())
                            .put("files", filesArray)
                            .toString()
                    )

                    logger(cleanClientName, "Manifiesto Delta Sync consultado (${filesArray.length()} archivos)")
                }

                method == "GET" && path == "/api/download" -> {
                    val fileId = params["id"]
                    // The id is looked up in a fresh file list on every request.
                    val targetFile = filesSupplier().firstOrNull { it.id == fileId }

                    if (targetFile == null) {
                        writeJsonError(output, 404, "Archivo no encontrado")
                        return
                    }

                    sendFile(output, targetFile, cleanClientName)
                }

                method == "POST" && path == "/api/confirm-offload" -> handleConfirmOffload(input, output, bodyLength, cleanClientName)

                // The file name comes from the "name" query parameter; handleRestore sanitizes it
                // before use.
                method == "POST" && path == "/api/restore" -> handleRestore(input, output, bodyLength, params["name"], cleanClientName)

                method == "POST" && path == "/api/pc-handshake" -> handlePcHandshake(input, output, bodyLength, cleanClientName)

                // Clears the peer whatever the request body holds, and does not read the body.
                method == "POST" && path == "/api/pc-disconnect" -> {
                    peerCallback(null)
                    logger(cleanClientName, "Acceso a la PC cerrado por $cleanClientName")
                    writeJson(output, 200, "{\"status\":\"disconnected\"}")
                }

                else -> writeJsonError(output, 404, "Ruta no encontrada")
            }
        }
    }

    companion object {
        /**
         * Sorts IPv4 addresses by interface-name substring, and for each address the first
         * matching rule wins. "p2p-wlan0-0" is therefore Wi-Fi Direct even though it contains
         * "wlan". Any name containing "ap" counts as direct wireless, and names such as "rmnet0"
         * match nothing. A later interface overwrites an earlier one in the same group.
         */
        fun findNetworkAddresses(): DetectedNetworkIps {
            var wifiDirectIp = "192.168.49.1"
            var usbTetheringIp: String? = null
            var directWirelessIp: String? = null

            runCatching {
                val interfaces = NetworkInterface.getNetworkInterfaces()

                while (interfaces.hasMoreElements()) {
                    val networkInterface = interfaces.nextElement()

                    if (!networkInterface.isUp || networkInterface.isLoopback) {
                        continue
                    }

                    val interfaceName = networkInterface.name.lowercase()
                    val addresses = networkInterface.inetAddresses

                    while (addresses.hasMoreElements()) {
                        val candidate = addresses.nextElement()

                        if (candidate !is Inet4Address || candidate.isLoopbackAddress) {
                            continue
                        }

                        val ip = candidate.hostAddress ?: continue

                        when {
                            interfaceName.contains("p2p") -> wifiDirectIp = ip
                            interfaceName.contains("rndis") || interfaceName.contains("ncm") || interfaceName.contains("usb") -> usbTetheringIp = ip
                            interfaceName.contains("wlan") || interfaceName.contains("ap") -> directWirelessIp = ip
                        }
                    }
                }
            }

            return DetectedNetworkIps(wifiDirectIp, usbTetheringIp, directWirelessIp)
        }

        /**
         * Also reported to clients as "port" by /api/info.
         */
        const val SERVER_PORT = 8787

        /**
         * Used as the offload destination when a confirm request gives no pcDestination.
         */
        const val PC_DESTINATION_LABEL = "SolviNia_Vault_PC"

        /**
         * The page posts the PIN to /api/auth, then relies on the returned cookie for the GET to
         * /api/manifest and for each download link. It renders at most 60 rows with textContent,
         * so file names are never parsed as HTML. Sizes are bytes/1048576 to one decimal place, so
         * 5,242,880 bytes shows as "5.0 MB". The inline script runs because the CSP sent with this
         * page allows 'unsafe-inline'.
         */
        const val CLIENT_HTML = """<!DOCTYPE html><html lang="es"><head><meta charset="utf-8"><meta name="viewport" content="width=device-width,initial-scale=1">
<title>SolviNia Direct Web</title>
<style>body{font-family:system-ui,sans-serif;background:#090d16;color:#e6f1ff;padding:24px;max-width:960px;margin:auto}
.card{background:#111827;border:1px solid #1f2d42;border-radius:16px;padding:18px;margin-bottom:16px}
h1{color:#00e5ff;margin:0 0 8px}button{background:#00e5ff;color:#06121f;border:none;padding:10px 16px;border-radius:10px;font-weight:700;cursor:pointer}
table{width:100%;border-collapse:collapse;margin-top:12px}td,th{text-align:left;padding:10px;border-bottom:1px solid #1e293b}
a{color:#00e676;text-decoration:none;font-weight:600}</style></head><body>
<div class="card"><h1>⚡ SolviNia Direct Link (Sin Router)</h1>
<p>Conexión directa punto a punto con tu teléfono. Ingresa el PIN visible en la app:</p>
<input id="pin" placeholder="PIN (6 dígitos)" style="padding:10px;border-radius:8px;border:1px solid #334155;background:#0b1220;color:#fff">
<button onclick="loadFiles()">Conectar y ver archivos</button></div>
<div class="card" id="box">Esperando conexión...</div>
<script>
function cell(row,text){const td=document.createElement('td');td.textContent=text;row.appendChild(td);return td;}
async function loadFiles(){
  const pin=document.getElementById('pin').value.trim();
  const box=document.getElementById('box');
  const auth=await fetch('/api/auth',{method:'POST',headers:{'X-SolviNia-Pin':pin}});
  if(!auth.ok){box.textContent=auth.status===429?'Demasiados intentos: genera un PIN nuevo en el teléfono.':'PIN incorrecto o error '+auth.status;return;}
  const r=await fetch('/api/manifest');
  if(!r.ok){box.textContent='No se pudo cargar el manifiesto ('+r.status+')';return;}
  const d=await r.json();
  const title=document.createElement('h3');title.textContent='Archivos listos para Offload ('+d.count+')';
  const table=document.createElement('table');
  const head=table.insertRow();['Archivo','Categoría','Peso','Acción'].forEach(t=>cell(head,t));
  d.files.slice(0,60).forEach(f=>{
    const row=table.insertRow();
    cell(row,f.name);cell(row,f.category);cell(row,(f.sizeBytes/1048576).toFixed(1)+' MB');
    const a=document.createElement('a');a.href='/api/download?id='+encodeURIComponent(f.id);a.textContent='Descargar';
    cell(row,'').appendChild(a);
  });
  box.replaceChildren(title,table);
}
</script></body></html>"""
    }
}
