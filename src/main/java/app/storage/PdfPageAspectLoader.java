package app.storage;

import H3.U7;
import H3.m7_2;
import H3.r5_2;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Opens the document and records each page's height/width ratio. On success the returned
 * PdfPageRenderCache owns both the renderer and the descriptor.
 */
public final class PdfPageAspectLoader extends c5.i_2 implements k5.e_2 {

    public Object scope;
    public final ParcelFileDescriptor descriptor;
    public final String fileName;

    public PdfPageAspectLoader(ParcelFileDescriptor parcelFileDescriptor, String str, a5.d_2 continuation) {
        super(2, continuation);
        this.descriptor = parcelFileDescriptor;
        this.fileName = str;
    }

    @Override // c5.i_2
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        PdfPageAspectLoader pdfPageAspectLoader = new PdfPageAspectLoader(this.descriptor, this.fileName, continuation);
        pdfPageAspectLoader.scope = obj;
        return pdfPageAspectLoader;
    }

    @Override // k5.e_2
    public final Object invoke(Object obj, Object obj2) {
        return ((PdfPageAspectLoader) create((t5.w_2) obj, (a5.d_2) obj2)).invokeSuspend(V4.n_2.a);
    }

    @Override // c5.i_2
    public final Object invokeSuspend(Object obj) {
        ParcelFileDescriptor parcelFileDescriptor = this.descriptor;
        b5.a_2 coroutineSingletons = b5.a_2.COROUTINE_SUSPENDED;
        r5_2.b(obj);
        t5.w_2 coroutineScope = (t5.w_2) this.scope;
        try {
            // PdfRenderer throws SecurityException for password-protected documents, which is
            // reported as PdfPasswordException below.
            PdfRenderer pdfRenderer = new PdfRenderer(parcelFileDescriptor);
            p5.b_2 intRangeUntil = U7.m(0, pdfRenderer.getPageCount());
            ArrayList arrayList = new ArrayList(W4.p_2.n(intRangeUntil));
            Iterator it = intRangeUntil.iterator();
            // Collect the height/width ratio of every page
            while (it.hasNext()) {
                int iNextInt = ((p5.c_2) it).a();
                PdfRenderer.Page pageOpenPage = pdfRenderer.openPage(iNextInt);
                float fHeight;
                int iWidth;
                try {
                    fHeight = pageOpenPage.getHeight();
                    iWidth = pageOpenPage.getWidth();
                } catch (Throwable th4) {
                    try {
                        throw th4;
                    } catch (Throwable th5) {
                        m7_2.a(pageOpenPage, th4);
                        throw th5;
                    }
                }
                // Clamping the width to at least 1 avoids division by zero. A 612x792 page gives
                // 792/612 ≈ 1.29.
                if (iWidth < 1) {
                    iWidth = 1;
                }
                float ratio = fHeight / iWidth;
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next openPage.
                m7_2.a(pageOpenPage, null);
                arrayList.add(new Float(ratio));
            }
            if (!arrayList.isEmpty()) {
                return new V4.j(new PdfPageRenderCache(parcelFileDescriptor, pdfRenderer, arrayList));
            }
            // A document with zero pages is closed here and reported as a failure, not returned as
            // an empty cache.
            pdfRenderer.close();
            parcelFileDescriptor.close();
            return new V4.j(r5_2.a(new IllegalStateException("El PDF no tiene páginas.")));
        } catch (SecurityException unused) {
            // A failure while closing is swallowed so that the password error is still returned.
            try {
                parcelFileDescriptor.close();
            } catch (Throwable th) {
                r5_2.a(th);
            }
            return new V4.j(r5_2.a(new PdfPasswordException("Este PDF tiene contraseña.")));
        } catch (Exception unused3) {
            try {
                parcelFileDescriptor.close();
            } catch (Throwable th) {
                r5_2.a(th);
            }
            return new V4.j(r5_2.a(new IllegalStateException("No se pudo abrir '" + this.fileName
                    + "': está dañado o no disponible.")));
        }
    }
}
