package app.storage2;

import app.storage.ScanRenderer;

import android.graphics.Bitmap;

import com.solvinia.optimizer.data.model.ScanFilterMode;
import com.solvinia.optimizer.data.model.ScannedPageDraft;

/** Applies the current `ScanFilterMode` to the draft's original bitmap. */
public final class ApplyFilterJob extends c5.i_2 implements k5.e_2 {

    public final ScannedPageDraft draft;
    public final StorageViewModel viewModel;

    public ApplyFilterJob(StorageViewModel viewModel, ScannedPageDraft draft, a5.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.draft = draft;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        return new ApplyFilterJob(this.viewModel, this.draft, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyFilterJob) create((t5.w_2) obj, (a5.d_2) obj2)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b5.a_2 suspended = b5.a_2.COROUTINE_SUSPENDED;
        H3.r5_2.b(result);
        StorageViewModel viewModel = this.viewModel;
        // The filter always starts from the original bitmap, never from an earlier filtered
        // result.
        Bitmap originalBitmap = this.draft.getOriginalBitmap();
        // The mode is read when the job runs, so a filter changed after scheduling is the one
        // applied.
        ScanFilterMode mode = ((StorageUiState) viewModel.uiState.getValue()).activeScanFilter;
        return ScanRenderer.applyFilter(originalBitmap, mode);
    }
}
