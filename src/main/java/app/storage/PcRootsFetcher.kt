/*
 * Asks the connected PC for its root locations and returns the write-enabled flag paired with the
 * list of roots. The connection is opened through the client, the JSON reply is parsed, and the
 * connection is always disconnected.
 */
package app.storage

import com.solvinia.optimizer.data.model.ConnectedPcPeer
import com.solvinia.optimizer.data.model.PcRootEntry
import org.json.JSONArray

/** Obtiene las ubicaciones raíz del PC. Devuelve escritura habilitada y
 *  lista de raíces. */
class PcRootsFetcher(
    private val client: PcApiClient,
    private val peer: ConnectedPcPeer
) {
    fun fetch(): Pair<Boolean, List<PcRootEntry>> {
        val conn = client.openConnection2(peer, "/pc-api/roots")
        return try {
            val root = client.readJsonResponse(conn)
            val writeEnabled = root.optBoolean("writeEnabled", false)
            // If the "roots" array is missing, the result is an empty list instead of an error.
            val arr = root.optJSONArray("roots") ?: JSONArray()
            val roots = (0 until arr.length()).map { i ->
                val o = arr.getJSONObject(i)
                // Each missing field gets a default. A missing id is built from the index, so the
                // third entry without an id becomes "root-2", and missing sizes are 0.
                PcRootEntry(
                    id = o.optString("id", "root-$i"),
                    label = o.optString("label", "Ubicación"),
                    subtitle = o.optString("subtitle", ""),
                    path = o.optString("path", ""),
                    kind = o.optString("kind", "folder"),
                    totalBytes = o.optLong("total_bytes", 0L),
                    usedBytes = o.optLong("used_bytes", 0L),
                    freeBytes = o.optLong("free_bytes", 0L)
                )
            }
            writeEnabled to roots
        } finally {
            // Running in finally means the connection is also closed when parsing throws.
            conn.disconnect()
        }
    }
}
