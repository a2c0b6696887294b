/*
 * Produces a bitmap of one PDF page at a given pixel width, as a coroutine body started through
 * invoke. A bitmap already held by the shared PdfPageRenderCache for this page and width is
 * returned as is. On a miss, the page is opened under the cache's lock and rendered at its own
 * aspect ratio. The result is then stored in the cache and returned. Null comes back when the
 * cache is closed or rendering fails.
 */
package app.storage;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;

public final class PageBitmapLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int pageIndex;
    public final PdfPageRenderCache renderer;
    public final int width;

    /**
     * Page index is zero-based, as PdfRenderer.openPage expects; create copies all three values
     * into each fresh instance.
     */
    public PageBitmapLoader(PdfPageRenderCache pdfPageRenderCache, int i7, int i8, Continuation continuation) {
        super(2, continuation);
        this.renderer = pdfPageRenderCache;
        this.pageIndex = i7;
        this.width = i8;
    }

    @Override // c5.i_2
    public final Continuation create(Object obj, Continuation continuation) {
        return new PageBitmapLoader(this.renderer, this.pageIndex, this.width, continuation);
    }

    @Override // k5.e_2
    public final Object invoke(Object obj, Object obj2) {
        return ((PageBitmapLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // c5.i_2
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PdfPageRenderCache pdfPageRenderCache = this.renderer;
        Bitmap bitmap = null;
        Bitmap bitmap2 = pdfPageRenderCache.getBitmap(this.pageIndex, this.width);
        if (bitmap2 != null) {
            return bitmap2;
        }
        PdfPageRenderCache pdfPageRenderCache2 = this.renderer;
        int i7 = this.pageIndex;
        int i8 = this.width;
        // The lock keeps the closed check, page opening and rendering from interleaving with other
        // code that takes the same lock, since PdfRenderer allows one open page at a time.
        synchronized (pdfPageRenderCache2.lock) {
            if (!pdfPageRenderCache2.closed) {
                try {
                    PdfRenderer.Page pageOpenPage = pdfPageRenderCache2.pdfRenderer.openPage(i7);
                    Bitmap bitmapCreateBitmap;
                    try {
                        // Height keeps the page's aspect ratio and is truncated, with a floor of
                        // 1: width 1000 on a 612 by 792 page gives 1000 * 792 / 612 = 1294.
                        int iHeight = (int) (i8 * ((float) pageOpenPage.getHeight()) / pageOpenPage.getWidth());
                        bitmapCreateBitmap = Bitmap.createBitmap(i8, iHeight < 1 ? 1 : iHeight, Bitmap.Config.ARGB_8888);
                        // -1 is opaque white in ARGB, so a page without its own background is not
                        // left transparent.
                        bitmapCreateBitmap.eraseColor(-1);
                        pageOpenPage.render(bitmapCreateBitmap, null, null, 1);
                        // The key holds the page in the high 32 bits and the width in the low
                        // bits: page 3 at width 800 gives (3 << 32) | 800.
                        pdfPageRenderCache2.bitmapCache.put(new Long(i8 | (long) i7 << 32), bitmapCreateBitmap);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            AutoCloseableKt.closeFinally(pageOpenPage, th);
                            throw th2;
                        }
                    }
                    AutoCloseableKt.closeFinally(pageOpenPage, null);
                    bitmap = bitmapCreateBitmap;
                } catch (OutOfMemoryError unused) {
                    pdfPageRenderCache2.bitmapCache.evictAll();
                } catch (Exception unused2) {
                }
            }
            return bitmap;
        }
    }
}
