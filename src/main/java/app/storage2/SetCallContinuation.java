package app.storage2;

import java.util.Set;

public final class SetCallContinuation extends c5.c_2 {
    public Object result;
    public int state;
    public B5.d_2 spilledMutex;
    public StorageViewModel spilledViewModel;
    public Object spilledArgument;
    public Set spilledValue;
    public final StorageViewModel viewModel;

    public SetCallContinuation(StorageViewModel viewModel, c5.c_2 continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of `state` before re-entering the call.
        this.state |= Integer.MIN_VALUE;
        // Re-enters `loadPhotoGroups` with null arguments.
        return this.viewModel.loadPhotoGroups(null, null, this);
    }
}
