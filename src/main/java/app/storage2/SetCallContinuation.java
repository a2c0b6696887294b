/*
 * Continuation for applyPhotoChanges. On resume it stores the value in result, sets the top bit of
 * state, and re-enters applyPhotoChanges with null arguments and itself. Its spilled fields keep
 * the mutex, view model, argument and set across the suspension.
 */
package app.storage2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import java.util.Set;

public final class SetCallContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public Mutex spilledMutex;
    public StorageViewModel spilledViewModel;
    public Object spilledArgument;
    public Set spilledValue;
    public final StorageViewModel viewModel;

    public SetCallContinuation(StorageViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting only the sign bit leaves the lower bits of state, which hold the rest of the
        // saved state, as they were.
        this.state |= Integer.MIN_VALUE;
        return this.viewModel.applyPhotoChanges(null, null, this);
    }
}
