// Stand-in for the hash-reputation web APIs (MalwareBazaar, VirusTotal): a loopback HTTP server that looks SHA-256 hashes up in a local list.
package reputation

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/** [knownMalware] maps a lowercase SHA-256 to its malware name; [apiKey] is the only VirusTotal key accepted. */
class HashReputationServer(private val knownMalware: Map<String, String>, private val apiKey: String) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/api/v1/") { ex ->
            val form = ex.requestBody.readBytes().toString(Charsets.UTF_8).split('&')
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val name = knownMalware[form["hash"].orEmpty().lowercase()]
            reply(ex, 200, if (name == null) """{"query_status":"hash_not_found"}"""
                else """{"query_status":"ok","data":[{"sha256_hash":"${form["hash"]}","signature":"$name"}]}""")
        }
        server.createContext("/api/v3/files/") { ex ->
            val hash = ex.requestURI.path.substringAfterLast('/').lowercase()
            when {
                ex.requestHeaders.getFirst("x-apikey") != apiKey -> reply(ex, 401, """{"error":{"code":"WrongCredentialsError"}}""")
                hash !in knownMalware -> reply(ex, 404, """{"error":{"code":"NotFoundError"}}""")
                else -> reply(ex, 200, """{"data":{"attributes":{"last_analysis_stats":{"malicious":1,"suspicious":0,"undetected":0}}}}""")
            }
        }
        server.start()
    }

    private fun reply(ex: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
