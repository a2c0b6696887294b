/*
 * Asks a connected PC to create a folder by POSTing JSON with the parent path and the trimmed
 * name.
 */
package app.storage

import com.solvinia.optimizer.data.model.ConnectedPcPeer
import org.json.JSONObject

suspend fun createPcFolder(client: PcApiClient, peer: ConnectedPcPeer, parentPath: String, folderName: String) {
    val payload = JSONObject().put("parent", parentPath).put("name", folderName.trim()).toString().toByteArray(Charsets.UTF_8)
    val conn = client.openConnection2(peer, "/pc-api/mkdir", "POST")
    conn.doOutput = true
    // The payload size is known beforehand, so it is streamed with a fixed length instead of being
    // buffered.
    conn.setFixedLengthStreamingMode(payload.size)
    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
    try {
        conn.outputStream.use { it.write(payload) }
        client.readJsonResponse(conn)
    } finally {
        // Runs in finally, so the connection is released even when writing or reading fails.
        conn.disconnect()
    }
}
