/*
 * Sends an existing file to the Android print framework byte for byte, with no rendering. onLayout
 * only names the document and reports whether the layout changed. onWrite then copies the whole
 * file into the destination descriptor on a new thread and reports the result through the
 * callback.
 */
package app.storage

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File

class PdfPrintAdapter(private val file: File) : PrintDocumentAdapter() {
    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes?,
        signal: CancellationSignal?,
        callback: LayoutResultCallback,
        metadata: Bundle?
    ) {
        if (signal?.isCanceled == true) {
            callback.onLayoutCancelled()
            return
        }
        val info = PrintDocumentInfo.Builder(file.name)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .build()
        // Layout counts as changed whenever the old and new attributes are not equal, which
        // includes the first call, where oldAttributes is null.
        callback.onLayoutFinished(info, oldAttributes != newAttributes)
    }

    override fun onWrite(
        pages: Array<out PageRange>?,
        destination: ParcelFileDescriptor,
        signal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        // The copy runs on a separate thread, so every write callback is invoked from that thread
        // and not from the caller's.
        Thread {
            runCatching {
                file.inputStream().use { input ->
                    ParcelFileDescriptor.AutoCloseOutputStream(destination).use { output ->
                        if (signal?.isCanceled == true) {
                            callback.onWriteCancelled()
                            // Returning from the lambda still closes both streams, because the use
                            // blocks close them on exit.
                            return@Thread
                        }
                        input.copyTo(output)
                    }
                }
                // ALL_PAGES is reported whatever the requested page ranges were, because the whole
                // file is always copied.
                if (signal?.isCanceled == true) callback.onWriteCancelled() else callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            }.onFailure { callback.onWriteFailed(it.message) }
        }.start()
    }
}
