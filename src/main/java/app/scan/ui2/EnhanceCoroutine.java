package app.scan.ui2;

import android.graphics.Bitmap;

import app.storage.PdfEditRenderer;

import com.solvinia.optimizer.data.model.EnhanceEdit;

/**
 * Coroutine body that applies an enhance edit to a bitmap and returns the result as the coroutine
 * value. The body makes no suspending call itself.
 */
public final class EnhanceCoroutine extends c5.i_2 implements k5.e_2 {
    public final PdfEditRenderer processor;
    public final Bitmap bitmap;
    public final EnhanceEdit enhanceEdit;

    public EnhanceCoroutine(PdfEditRenderer pdfEditRenderer, Bitmap bitmap, EnhanceEdit enhanceEdit, a5.d_2 continuation) {
        super(2, continuation);
        this.processor = pdfEditRenderer;
        this.bitmap = bitmap;
        this.enhanceEdit = enhanceEdit;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        // The scope argument is ignored, and only the processor, bitmap and edit carry over to the
        // new instance.
        Bitmap bitmap = this.bitmap;
        EnhanceEdit enhanceEdit = this.enhanceEdit;
        return new EnhanceCoroutine(this.processor, bitmap, enhanceEdit, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EnhanceCoroutine) create((t5.w_2)obj, (a5.d_2)obj2)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b5.a_2 coroutineSingletons = b5.a_2.COROUTINE_SUSPENDED;
        H3.r5_2.b(obj);
        EnhanceEdit enhanceEdit = this.enhanceEdit;
        return this.processor.applyEnhance(this.bitmap, enhanceEdit);
    }
}
