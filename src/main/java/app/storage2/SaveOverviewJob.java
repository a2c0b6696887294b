package app.storage2;

import com.solvinia.optimizer.data.model.StorageOverview;

/** Saves the overview and, when one is available, the media fingerprint. */
public final class SaveOverviewJob extends c5.i_2 implements k5.e_2 {

    public final StorageViewModel viewModel;
    public final StorageOverview overview;

    public SaveOverviewJob(StorageViewModel viewModel, StorageOverview overview, a5.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.overview = overview;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        return new SaveOverviewJob(this.viewModel, this.overview, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The value of `invokeSuspend` is returned directly, so callers can see null.
        return ((SaveOverviewJob) create((t5.w_2) obj, (a5.d_2) obj2)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b5.a_2 objCOROUTINE_SUSPENDED = b5.a_2.COROUTINE_SUSPENDED;
        H3.r5_2.b(result);
        StorageViewModel viewModel = this.viewModel;
        // The overview is saved before the fingerprint is read, so it is stored even when no
        // fingerprint exists.
        viewModel.preferences.saveOverview(this.overview);
        String fingerprint = viewModel.storageScanner.getMediaFingerprint();
        V4.n_2 unit;
        if (fingerprint != null) {
            viewModel.preferences.saveFingerprint(fingerprint);
            unit = V4.n_2.a;
        } else {
            // Null here means only that no fingerprint was available. The overview was already
            // saved.
            unit = null;
        }
        return unit;
    }
}
