package app.storage;

import H3.m7_2;
import H3.r5_2;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;

/**
 * Renders one page at the requested pixel width, reusing a cached bitmap for the same page and
 * width.
 */
public final class PageBitmapLoader extends c5.i_2 implements k5.e_2 {
    public final int pageIndex;
    public final PdfPageRenderCache renderer;
    public final int width;

    public PageBitmapLoader(PdfPageRenderCache pdfPageRenderCache, int i7, int i8, a5.d_2 continuation) {
        super(2, continuation);
        this.renderer = pdfPageRenderCache;
        this.pageIndex = i7;
        this.width = i8;
    }

    @Override // c5.i_2
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        return new PageBitmapLoader(this.renderer, this.pageIndex, this.width, continuation);
    }

    @Override // k5.e_2
    public final Object invoke(Object obj, Object obj2) {
        return ((PageBitmapLoader) create((t5.w_2) obj, (a5.d_2) obj2)).invokeSuspend(V4.n_2.a);
    }

    @Override // c5.i_2
    public final Object invokeSuspend(Object obj) {
        b5.a_2 coroutineSingletons = b5.a_2.COROUTINE_SUSPENDED;
        r5_2.b(obj);
        PdfPageRenderCache pdfPageRenderCache = this.renderer;
        Bitmap bitmap = null;
        // A cache hit returns without taking the lock.
        Bitmap bitmap2 = pdfPageRenderCache.getBitmap(this.pageIndex, this.width);
        if (bitmap2 != null) {
            return bitmap2;
        }
        PdfPageRenderCache pdfPageRenderCache2 = this.renderer;
        int i7 = this.pageIndex;
        int i8 = this.width;
        // Shares the lock with close(), so rendering never touches a closed renderer. A closed
        // cache yields null.
        synchronized (pdfPageRenderCache2.lock) {
            if (!pdfPageRenderCache2.closed) {
                try {
                    PdfRenderer.Page pageOpenPage = pdfPageRenderCache2.pdfRenderer.openPage(i7);
                    Bitmap bitmapCreateBitmap;
                    try {
                        // Height follows the page aspect. Width 1080 on a 612x792 page gives 1080
                        // × 792 / 612 = 1397.6, truncated to 1397 and clamped to at least 1.
                        int iHeight = (int) (i8 * ((float) pageOpenPage.getHeight()) / pageOpenPage.getWidth());
                        bitmapCreateBitmap = Bitmap.createBitmap(i8, iHeight < 1 ? 1 : iHeight, Bitmap.Config.ARGB_8888);
                        // Filled opaque white first, because render draws over the bitmap and
                        // unpainted areas would otherwise stay transparent. Mode 1 is
                        // render-for-display.
                        bitmapCreateBitmap.eraseColor(-1);
                        pageOpenPage.render(bitmapCreateBitmap, null, null, 1);
                        // The key layout must match getBitmap or cached pages are never found.
                        pdfPageRenderCache2.bitmapCache.put(new Long(i8 | (long) i7 << 32), bitmapCreateBitmap);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            m7_2.a(pageOpenPage, th);
                            throw th2;
                        }
                    }
                    m7_2.a(pageOpenPage, null);
                    bitmap = bitmapCreateBitmap;
                } catch (OutOfMemoryError unused) {
                    // Out of memory empties the cache and returns null. Any other exception also
                    // returns null.
                    pdfPageRenderCache2.bitmapCache.evictAll();
                } catch (Exception unused2) {
                }
            }
            return bitmap;
        }
    }
}
