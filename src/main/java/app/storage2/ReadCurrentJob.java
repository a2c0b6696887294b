package app.storage2;

/** Reads the media fingerprint from the storage scanner. */
public final class ReadCurrentJob extends c5.i_2 implements k5.e_2 {

    public final StorageViewModel viewModel;

    public ReadCurrentJob(StorageViewModel viewModel, a5.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        return new ReadCurrentJob(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The value of `invokeSuspend` is passed through unchanged.
        return ((ReadCurrentJob) create((t5.w_2) obj, (a5.d_2) obj2)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b5.a_2 suspended = b5.a_2.COROUTINE_SUSPENDED;
        H3.r5_2.b(result);
        // Can be null; `SaveOverviewJob` saves a fingerprint only when this is non-null.
        return this.viewModel.storageScanner.getMediaFingerprint();
    }
}
