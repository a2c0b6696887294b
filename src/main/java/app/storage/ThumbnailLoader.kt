package app.storage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.solvinia.optimizer.data.model.ConnectedPcPeer

/** Carga la miniatura (thumb) de un archivo del PC conectado, usando la
 *  caché de miniaturas del cliente. */
class ThumbnailLoader(
    private val peer: ConnectedPcPeer,
    private val thumbPath: String,
    private val client: PcApiClient
) {
    fun load(): Bitmap? {
        // The token prefix keeps the same path on two PCs from sharing one cache entry.
        val key = "${peer.pcToken.take(8)}:$thumbPath"
        (client.thumbnailCache as BitmapLruCache).get(key)?.let { return it as Bitmap }
        val conn = client.openConnection2(
            peer,
            "/pc-api/thumb?path=${client.urlEncode(thumbPath)}",
            connectTimeout = 5_000,
            readTimeout = 12_000
        )
        return try {
            // A non-200 response gives null; finally still disconnects.
            if (conn.responseCode != 200) return null
            val bytes = conn.inputStream.use { it.readBytes() }
            if (bytes.isEmpty()) return null
            // Only decoded bitmaps are cached, so a failed fetch is retried on the next call.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.also { (client.thumbnailCache as BitmapLruCache).put(key, it) }
        } catch (e: Throwable) {
            null
        } finally {
            conn.disconnect()
        }
    }

    companion object {
        /** Searches the connected PC's whole tree (no root given). */
        suspend fun searchPcTree(peer: ConnectedPcPeer, query: String, client: PcApiClient) = client.search(peer, null, query)
    }
}
