package app.storage2;

public final class FlagCallContinuation extends c5.c_2 {
    public Object result;
    public int state;
    public boolean spilledFlag;
    public StorageViewModel spilledViewModel;
    public final StorageViewModel viewModel;

    public FlagCallContinuation(StorageViewModel viewModel, c5.c_2 continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of `state` before re-entering the call.
        this.state |= Integer.MIN_VALUE;
        // Always re-enters with `false` for the flag.
        return StorageViewModel.syncFolderProfiles(this.viewModel, false, this);
    }
}
