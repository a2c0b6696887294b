/*
 * Turns one item into a three-string consumer call; kind picks the cast, ScannedFile for 0 and 1
 * and ExplorerItem otherwise, and path always goes first.
 */
package app.ui.explorer

import app.explorer.buildFilePrompt
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.ScannedFile

class FileInfoForwarder(
    private val consumer: Function3<String?, String?, String?, Unit>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val it = p1 as ScannedFile
                // Passes the MIME type second and a prompt built from name and type third.
                consumer(it.path, it.mimeType, buildFilePrompt(it.name, it.mimeType))
            }

            1 -> {
                val it = p1 as ScannedFile
                consumer(it.path, it.name, it.mimeType)
            }

            else -> {
                val it = p1 as ExplorerItem
                consumer(it.path, it.name, it.mimeType)
            }
        }
    }
}
