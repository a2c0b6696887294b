package app.storage2;

public final class GetCallContinuation extends c5.c_2 {
    public Object result;
    public int state;
    public B5.d_2 spilledMutex;
    public StorageViewModel spilledViewModel;
    public Object spilledValue;
    public final StorageViewModel viewModel;

    public GetCallContinuation(StorageViewModel viewModel, c5.c_2 continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of `state` before re-entering the call.
        this.state |= Integer.MIN_VALUE;
        // Re-enters `runWithLock` with a null argument.
        return StorageViewModel.runWithLock(this.viewModel, null, this);
    }
}
