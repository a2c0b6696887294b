/*
 * Two-argument function whose behaviour the constructor value selects. Only the second argument is
 * read, and most modes turn it into a key or id.
 */
package app.storage

import com.solvinia.optimizer.data.model.DirectTransportMode
import com.solvinia.optimizer.data.model.ExplorerItem
import com.solvinia.optimizer.data.model.OffloadRecord
import com.solvinia.optimizer.data.model.PageRef
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.IOException

class ItemKeyMapper(private val dependency: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (dependency) {
            // Walk error handler: rethrows the failure.
            0 -> throw p2 as IOException
            // Mode 1 ignores both arguments and returns Unit.
            1 -> Unit
            2 -> (p2 as DirectTransportMode).name
            3 -> (p2 as OffloadRecord).id
            4 -> (p2 as PageRef).id
            5 -> "pdf_${(p2 as PdfEntry).path}"
            6 -> (p2 as ExplorerItem).path
            else -> {
                // The key joins the id with the path's hash code, so files with the same id but
                // different paths get different keys.
                val file = p2 as ScannedFile
                "td_${file.id}_${file.path.hashCode()}"
            }
        }

}
