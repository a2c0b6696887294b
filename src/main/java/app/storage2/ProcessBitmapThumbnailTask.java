/*
 * Runs a bitmap through ScanRenderer.applyFilter with whichever filter is active in the UI state
 * when the task runs. invoke makes a fresh copy through create and returns the bitmap that
 * applyFilter gives back.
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

public final class ProcessBitmapThumbnailTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Bitmap>, Object> {
    public final StorageViewModel this$0;
    public final Bitmap $bitmap;

    public ProcessBitmapThumbnailTask(StorageViewModel storageViewModel, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.this$0 = storageViewModel;
        this.$bitmap = bitmap;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ProcessBitmapThumbnailTask(this.this$0, this.$bitmap, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Bitmap> continuation) {
        return ((ProcessBitmapThumbnailTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        StorageViewModel storageViewModel = this.this$0;
        ScanRenderer scanRenderer = storageViewModel.getScanRenderer();
        // The filter is read here and not at construction. A filter change made after the task was
        // built but before it runs is therefore the one applied.
        ScanFilterMode scanFilterMode = ((SolviNiaUiState) storageViewModel.uiState.getValue()).getActiveScanFilter();
        scanRenderer.getClass();
        return scanRenderer.applyFilter(this.$bitmap, scanFilterMode);
    }
}
