/*
 * Saves up to 500 snapshot entries as a JSON object through a temporary file, and overwrites the
 * target directly when the rename fails. Any error is swallowed.
 */
package app.storage2

import org.json.JSONObject
import java.io.File

internal fun StorageViewModel.writeCacheFile(snapshot: Map<String, String>) {
    runCatching {
        val json = JSONObject()
        snapshot.entries.take(500).forEach { (k, v) -> json.put(k, v) }
        val dst = preferences.ocrCacheFile
        val tmp = File(dst.parentFile, dst.name + ".tmp")
        tmp.writeText(json.toString(), Charsets.UTF_8)
        if (!tmp.renameTo(dst)) { dst.writeText(json.toString(), Charsets.UTF_8); tmp.delete() }
    }
}
