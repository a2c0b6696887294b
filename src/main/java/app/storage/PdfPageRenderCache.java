package app.storage;

import H3.r5_2;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;

/**
 * Holds the renderer, its descriptor and a bitmap cache. close() releases all three under the same
 * lock the page loader uses.
 */
public final class PdfPageRenderCache {
    public static final PhotoUtils companion = new PhotoUtils();
    public final BitmapLruCache bitmapCache;
    public boolean closed;
    public final ParcelFileDescriptor fileDescriptor;
    public final Object lock;
    public final ArrayList pageRatios;
    public final PdfRenderer pdfRenderer;

    /**
     * Takes ownership of the descriptor and renderer. A 512 MB heap gives a cache limit of 524288
     * / 6 = 87381 KB.
     */
    public PdfPageRenderCache(ParcelFileDescriptor parcelFileDescriptor, PdfRenderer pdfRenderer, ArrayList arrayList) {
        this.fileDescriptor = parcelFileDescriptor;
        this.pdfRenderer = pdfRenderer;
        this.pageRatios = arrayList;
        this.lock = new Object();
        // A sixth of the maximum heap, in kilobytes
        this.bitmapCache = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 6), 1);
    }

    /**
     * Page 3 at width 1080 keys as 3 << 32 | 1080. The width must not be negative, or its sign
     * extension overwrites the page bits.
     */
    public final Bitmap getBitmap(int i7, int i8) {
        // Key: page index in the high 32 bits, width in the low bits
        return (Bitmap) this.bitmapCache.get(new Long(i8 | (long) i7 << 32));
    }

    public final void close() {
        synchronized (this.lock) {
            // Repeated calls do nothing after the first.
            if (this.closed) {
                return;
            }
            this.closed = true;
            this.bitmapCache.evictAll();
            // Each close failure is swallowed separately, so the descriptor is still closed when
            // the renderer fails to close.
            try {
                this.pdfRenderer.close();
            } catch (Throwable th) {
                r5_2.a(th);
            }
            try {
                this.fileDescriptor.close();
            } catch (Throwable th2) {
                r5_2.a(th2);
            }
        }
    }
}
