package app.storage

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Holds the renderer, its descriptor and a bitmap cache. close() releases all three under the same
 * lock the page loader uses.
 */
class PdfPageRenderCache
/**
 * Takes ownership of the descriptor and renderer. A 512 MB heap gives a cache limit of 524288
 * / 6 = 87381 KB.
 */
constructor(
    @JvmField val fileDescriptor: ParcelFileDescriptor,
    @JvmField val pdfRenderer: PdfRenderer,
    @JvmField val pageRatios: List<Float>,
) {
    @JvmField val lock = Any()
    @JvmField var closed = false
    // A sixth of the maximum heap, in kilobytes
    @JvmField val bitmapCache = BitmapLruCache((Runtime.getRuntime().maxMemory() / 1024 / 6).toInt(), 1)

    val pageCount: Int get() = pageRatios.size

    /**
     * Page 3 at width 1080 keys as 3 << 32 | 1080. The width must not be negative, or its sign
     * extension overwrites the page bits.
     */
    fun getBitmap(i7: Int, i8: Int): Bitmap? {
        // Key: page index in the high 32 bits, width in the low bits
        return bitmapCache.get(i8.toLong() or (i7.toLong() shl 32)) as Bitmap?
    }

    /** The page at [width] px, from the cache or rendered on the IO dispatcher; null on failure. */
    @Suppress("UNCHECKED_CAST")
    suspend fun renderPage(page: Int, width: Int): Bitmap? = withContext(
        Dispatchers.IO,
        PageBitmapLoader(this, page, width, null) as suspend CoroutineScope.() -> Bitmap?,
    )

    fun close() {
        synchronized(lock) {
            // Repeated calls do nothing after the first.
            if (closed) {
                return
            }
            closed = true
            bitmapCache.evictAll()
            // Each close failure is swallowed separately, so the descriptor is still closed when
            // the renderer fails to close.
            runCatching { pdfRenderer.close() }
            runCatching { fileDescriptor.close() }
        }
    }

    companion object {
        /** Opens [path] read-only and reads every page's ratio; the failure carries a readable message. */
        suspend fun load(path: String): Result<PdfPageRenderCache> {
            val file = File(path)
            val descriptor = try {
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            } catch (e: Exception) {
                return Result.failure(IllegalStateException("No se pudo abrir '${file.name}': está dañado o no disponible."))
            }
            return withContext(Dispatchers.IO, PdfPageAspectLoader(descriptor, file.name))
        }

        /** Blocking form of [load] for callers already off the main thread; throws IOException. */
        @JvmStatic
        fun open(file: File): PdfPageRenderCache =
            runBlocking { load(file.path) }.getOrElse { throw IOException(it.message, it) }
    }
}
