package app.storage

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * A decrypted vault PDF held open for a private preview: the descriptor (an anonymous memory
 * file or a temporary file) and its renderer. [release] closes both.
 */
class PdfPreviewDocument private constructor(
    val name: String,
    private val descriptor: ParcelFileDescriptor,
    val renderer: PdfRenderer,
) {
    @Volatile private var released = false

    fun release() {
        if (released) return
        released = true
        runCatching { renderer.close() }
        runCatching { descriptor.close() }
    }

    companion object {
        /** Takes ownership of [descriptor]: it is closed when the renderer cannot open it. */
        fun openDescriptor(descriptor: ParcelFileDescriptor, name: String): Result<PdfPreviewDocument> =
            runCatching { PdfPreviewDocument(name, descriptor, PdfRenderer(descriptor)) }
                .onFailure { runCatching { descriptor.close() } }

        fun openPath(path: String): Result<PdfPreviewDocument> = runCatching {
            val file = File(path)
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }.fold({ openDescriptor(it, File(path).name) }, { Result.failure(it) })
    }
}
