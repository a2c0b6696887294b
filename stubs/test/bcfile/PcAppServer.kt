// Stand-in for the BCFile PC app: its HTTPS /pc-api/* over a real local folder, on loopback, with its own self-signed certificate; it pairs through the phone's /api/pc-handshake.
package bcfile

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.security.KeyStore
import java.security.MessageDigest
import java.util.UUID
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.json.JSONArray
import org.json.JSONObject

class PcAppServer(val folder: File, var readWrite: Boolean = true) : AutoCloseable {
    val token = UUID.randomUUID().toString()
    /** Flips a byte of the next file sent with its hash, as a transfer damaged on the way would. */
    @Volatile var corruptNextDownload = false
    private val keyStore = makeKeyStore()
    val certSha256: String = sha256Hex(keyStore.getCertificate("pc").encoded)
    private val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 8).apply {
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, PASS) }
        httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) })
        createContext("/pc-api/") { ex -> runCatching { handle(ex) }.onFailure { reply(ex, 500, JSONObject().put("error", it.message)) }; ex.close() }
        start()
    }
    val port get() = server.address.port

    /** Pairs with the phone's bridge at [phoneUrl] (e.g. http://localhost:8787) using the PIN shown on the phone. */
    fun pair(phoneUrl: String, pin: String, pcName: String = "PC de prueba"): Int = post(phoneUrl, "/api/pc-handshake", pin,
        JSONObject().put("pcHost", InetAddress.getLoopbackAddress().hostAddress).put("pcPort", port).put("pcToken", token).put("certSha256", certSha256)
            .put("pcName", pcName).put("accessMode", if (readWrite) "read-write" else "read-only"))

    fun unpair(phoneUrl: String, pin: String): Int = post(phoneUrl, "/api/pc-disconnect", pin, JSONObject())

    private fun post(phoneUrl: String, path: String, pin: String, body: JSONObject): Int {
        val c = URL(phoneUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("X-SolviNia-Pin", pin); c.setRequestProperty("X-SolviNia-Client", "BCFile")
        c.outputStream.use { it.write(body.toString().toByteArray()) }
        return c.responseCode.also { c.disconnect() }
    }

    private fun handle(ex: HttpExchange) {
        if (ex.requestHeaders.getFirst("X-BCFile-Token") != token) return reply(ex, 403, JSONObject().put("error", "Token no válido"))
        val q = ex.requestURI.rawQuery.orEmpty().split("&").filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        when (ex.requestURI.path) {
            "/pc-api/roots" -> reply(ex, 200, JSONObject().put("writeEnabled", readWrite).put("roots", JSONArray(
                listOf(root("drive", folder)) + folder.listFiles().orEmpty().filter { it.isDirectory }.sortedBy { it.name }.map { root("folder", it) }))
            )
            "/pc-api/list" -> {
                val dir = inside(q["path"]) ?: return reply(ex, 404, JSONObject().put("error", "Carpeta no encontrada"))
                val kids = dir.listFiles().orEmpty().sortedBy { it.name.lowercase() }.let { if (q["dir"] == "desc") it.reversed() else it }
                reply(ex, 200, JSONObject().put("path", dir.path).put("parent", if (dir == folder) "" else dir.parent)
                    .put("entries", JSONArray(kids.map(::entry))).put("totalDirs", kids.count { it.isDirectory })
                    .put("totalFiles", kids.count { it.isFile }).put("writeEnabled", readWrite))
            }
            "/pc-api/search" -> {
                val base = inside(q["root"]) ?: folder
                val words = q["q"].orEmpty().lowercase()
                reply(ex, 200, JSONObject().put("items", JSONArray(base.walk().filter { it != base && words in it.name.lowercase() }.map(::entry).toList())))
            }
            "/pc-api/stream" -> {
                val file = inside(q["path"])?.takeIf { it.isFile } ?: return reply(ex, 404, JSONObject().put("error", "Archivo no encontrado"))
                val bytes = file.readBytes()
                if (q["hash"] == "1") {
                    ex.responseHeaders.add("X-File-SHA256", sha256Hex(bytes))
                    if (corruptNextDownload && bytes.isNotEmpty()) { corruptNextDownload = false; bytes[0] = (bytes[0] + 1).toByte() }
                }
                ex.sendResponseHeaders(200, bytes.size.toLong()); ex.responseBody.use { it.write(bytes) }
            }
            "/pc-api/upload" -> {
                if (!readWrite) return reply(ex, 403, JSONObject().put("error", "Solo lectura"))
                val dir = inside(q["dir"])?.takeIf { it.isDirectory } ?: return reply(ex, 404, JSONObject().put("error", "Carpeta no encontrada"))
                val target = File(dir, File(q["name"] ?: "archivo.bin").name)
                ex.requestBody.use { input -> target.outputStream().use { input.copyTo(it) } }
                reply(ex, 200, JSONObject().put("name", target.name))
            }
            "/pc-api/mkdir" -> {
                if (!readWrite) return reply(ex, 403, JSONObject().put("error", "Solo lectura"))
                val body = JSONObject(ex.requestBody.readBytes().toString(Charsets.UTF_8))
                val parent = inside(body.optString("parent")) ?: return reply(ex, 404, JSONObject().put("error", "Carpeta no encontrada"))
                val created = File(parent, File(body.optString("name")).name)
                reply(ex, if (created.mkdir()) 200 else 409, JSONObject().put("status", "ok").put("path", created.path))
            }
            else -> reply(ex, 404, JSONObject().put("error", "Ruta no encontrada"))
        }
    }

    /** [path] when it lies inside the shared folder. */
    private fun inside(path: String?): File? = path?.takeIf { it.isNotBlank() }?.let { File(it).canonicalFile }
        ?.takeIf { it.exists() && (it == folder.canonicalFile || it.path.startsWith(folder.canonicalPath + File.separator)) }

    private fun root(kind: String, dir: File) = JSONObject().put("id", dir.name).put("label", dir.name).put("subtitle", dir.path)
        .put("path", dir.path).put("kind", kind).put("total_bytes", dir.totalSpace).put("free_bytes", dir.freeSpace)

    private fun entry(f: File) = JSONObject().put("name", f.name).put("path", f.path).put("is_dir", f.isDirectory)
        .put("size", if (f.isFile) f.length() else 0L).put("modified_ms", f.lastModified()).put("extension", f.extension)
        .put("category", when (f.extension.lowercase()) { "png", "jpg", "jpeg" -> "image"; "txt", "md", "json" -> "code"; "pdf" -> "document"; else -> "other" })

    private fun reply(ex: HttpExchange, code: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong()); ex.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)

    private companion object {
        val PASS = "bcfile".toCharArray()
        fun sha256Hex(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

        /** A fresh self-signed certificate for localhost, made by the JDK's keytool. */
        fun makeKeyStore(): KeyStore {
            val file = File.createTempFile("bcfile", ".p12").apply { delete(); deleteOnExit() }
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val p = ProcessBuilder(keytool, "-genkeypair", "-alias", "pc", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-storetype", "PKCS12", "-keystore", file.path,
                "-storepass", String(PASS), "-keypass", String(PASS)).redirectErrorStream(true).start()
            check(p.waitFor() == 0) { p.inputStream.readBytes().toString(Charsets.UTF_8) }
            return KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, PASS) } }
        }
    }
}
