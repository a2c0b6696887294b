/*
 * Coroutine body that passes a password character array to the view model's vault store unlock
 * call and returns that call's result unchanged.
 */
package app.storage2;

/** Passes the password to the vault store's unlock call. */
public final class ApplyPasswordJob extends c5.i_2 implements k5.e_2 {

    public final StorageViewModel viewModel;
    /**
     * Same array object as given to the constructor; create shares it with each copy.
     */
    public final char[] password;

    public ApplyPasswordJob(StorageViewModel viewModel, char[] password, a5.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.password = password;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        return new ApplyPasswordJob(this.viewModel, this.password, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyPasswordJob) create((t5.w_2) obj, (a5.d_2) obj2)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b5.a_2 suspended = b5.a_2.COROUTINE_SUSPENDED;
        H3.r5_2.b(result);
        // Whatever unlock returns becomes the job's result.
        return this.viewModel.vaultStore.unlock(this.password);
    }
}
