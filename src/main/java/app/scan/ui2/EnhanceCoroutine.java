/*
 * Suspend lambda that runs PdfEditRenderer.applyEnhance on a captured bitmap with the captured
 * enhance settings and returns its result as the coroutine's value. It has no suspension points:
 * invoke builds a fresh instance through create and runs invokeSuspend straight to the end.
 */
package app.scan.ui2;

import android.graphics.Bitmap;

import app.storage.PdfEditRenderer;

import com.solvinia.optimizer.data.model.EnhanceEdit;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class EnhanceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PdfEditRenderer processor;
    public final Bitmap bitmap;
    public final EnhanceEdit enhanceEdit;

    public EnhanceCoroutine(PdfEditRenderer pdfEditRenderer, Bitmap bitmap, EnhanceEdit enhanceEdit, Continuation continuation) {
        super(2, continuation);
        this.processor = pdfEditRenderer;
        this.bitmap = bitmap;
        this.enhanceEdit = enhanceEdit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Bitmap bitmap = this.bitmap;
        EnhanceEdit enhanceEdit = this.enhanceEdit;
        return new EnhanceCoroutine(this.processor, bitmap, enhanceEdit, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unit is passed as the initial result, which throwOnFailure lets through.
        return ((EnhanceCoroutine) create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        EnhanceEdit enhanceEdit = this.enhanceEdit;
        // The result of applyEnhance, or any exception it throws, goes straight to the caller.
        return this.processor.applyEnhance(this.bitmap, enhanceEdit);
    }
}
