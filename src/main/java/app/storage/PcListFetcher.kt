/*
 * Fetches one folder listing from the connected PC. It URL-encodes the path and sort values into a
 * list query, opens the connection through the client, and maps the JSON reply into a
 * PcListResponse. Missing fields fall back to defaults.
 */
package app.storage

import com.solvinia.optimizer.data.model.ConnectedPcPeer
import com.solvinia.optimizer.data.model.PcListResponse

/** Obtiene un listado de carpeta desde el PC conectado. Cubre la
 *  codificación del path/orden y el parseo del JSON de respuesta. */
class PcListFetcher(
    private val client: PcApiClient,
    private val peer: ConnectedPcPeer,
    private val path: String,
    private val sortKey: String,
    private val sortDir: String
) {
    fun fetch(): PcListResponse {
        // Each value is encoded on its own, so a space or '&' in a path cannot split the query.
        val q = "/pc-api/list?path=${client.urlEncode(path)}" +
            "&sort=${client.urlEncode(sortKey)}&dir=${client.urlEncode(sortDir)}"
        val conn = client.openConnection2(peer, q)
        return try {
            val root = client.readJsonResponse(conn)
            // If the reply has no path, the requested path is kept. A blank or missing parent
            // becomes null, so a reply with parent "" gives no parent.
            PcListResponse(
                path = root.optString("path", path),
                parent = root.optString("parent", "").takeIf { !it.isBlank() },
                entries = client.parseEntries(root.optJSONArray("entries")),
                totalDirs = root.optInt("totalDirs", 0),
                totalFiles = root.optInt("totalFiles", 0),
                writeEnabled = root.optBoolean("writeEnabled", false)
            )
        } finally {
            // Disconnecting in finally releases the connection even when reading or parsing
            // throws, and the exception still reaches the caller.
            conn.disconnect()
        }
    }
}
