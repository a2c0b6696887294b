package app.storage2;

/** Loads the list from the view model's preferences. */
public final class ListJob extends c5.i_2 implements k5.e_2 {

    public final StorageViewModel viewModel;

    public ListJob(StorageViewModel viewModel, a5.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        return new ListJob(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The value of `invokeSuspend` is passed through unchanged.
        return ((ListJob) create((t5.w_2) obj, (a5.d_2) obj2)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b5.a_2 suspended = b5.a_2.COROUTINE_SUSPENDED;
        H3.r5_2.b(result);
        // The list is returned as loaded, with no default substituted.
        return this.viewModel.preferences.list();
    }
}
