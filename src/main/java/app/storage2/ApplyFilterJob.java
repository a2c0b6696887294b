/*
 * Coroutine body that renders a scanned page with the filter the UI currently has selected. It
 * takes the draft's original bitmap and the active ScanFilterMode from the view model's uiState,
 * then returns whatever the view model's scan renderer produces from them. create rebuilds the job
 * with the same view model and draft for each run, and invoke starts that copy with Unit.
 */
package app.storage2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.storage.ScanRenderer;

import android.graphics.Bitmap;

import com.solvinia.optimizer.data.model.ScanFilterMode;
import com.solvinia.optimizer.data.model.ScannedPageDraft;

/** Applies the current `ScanFilterMode` to the draft's original bitmap. */
public final class ApplyFilterJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ScannedPageDraft draft;
    public final StorageViewModel viewModel;

    public ApplyFilterJob(StorageViewModel viewModel, ScannedPageDraft draft, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.draft = draft;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyFilterJob(this.viewModel, this.draft, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyFilterJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before any bitmap or state is read.
        ResultKt.throwOnFailure(result);
        StorageViewModel viewModel = this.viewModel;
        Bitmap originalBitmap = this.draft.getOriginalBitmap();
        // The filter is read when the body runs, not when the job is built, so a filter change
        // made between launch and run is applied.
        ScanFilterMode mode = ((SolviNiaUiState) viewModel.uiState.getValue()).getActiveScanFilter();
        // The renderer's return value is the job's result as is.
        return viewModel.getScanRenderer().applyFilter(originalBitmap, mode);
    }
}
