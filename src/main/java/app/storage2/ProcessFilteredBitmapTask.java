/*
 * Applies a filter chosen by the caller to an already processed bitmap. The tasks that use the
 * active filter read it from uiState. Here the bitmap and the filter mode are both fixed when the
 * task is built, and create copies them into each new instance. Later filter changes in the UI
 * state do not affect the result.
 */
package app.storage2;

import android.graphics.Bitmap;
import app.storage.ScanRenderer;
import com.solvinia.optimizer.data.model.ScanFilterMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProcessFilteredBitmapTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Bitmap>, Object> {
    public final StorageViewModel this$0;
    public final Bitmap $processed;
    public final ScanFilterMode $filterMode;

    public ProcessFilteredBitmapTask(StorageViewModel storageViewModel, Bitmap bitmap, ScanFilterMode scanFilterMode, Continuation continuation) {
        super(2, continuation);
        this.this$0 = storageViewModel;
        this.$processed = bitmap;
        this.$filterMode = scanFilterMode;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        Bitmap bitmap = this.$processed;
        ScanFilterMode scanFilterMode = this.$filterMode;
        return new ProcessFilteredBitmapTask(this.this$0, bitmap, scanFilterMode, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Bitmap> continuation) {
        return ((ProcessFilteredBitmapTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.this$0.getScanRenderer().getClass();
        // getScanRenderer is called twice: once for the null check above and once for the call
        // itself. Both calls must return a usable renderer.
        return this.this$0.getScanRenderer().applyFilter(this.$processed, this.$filterMode);
    }
}
