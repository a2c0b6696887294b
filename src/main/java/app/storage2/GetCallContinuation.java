/*
 * Continuation for StorageViewModel.runWithLock. On resume it records the value in result and sets
 * the top bit of state. It then calls runWithLock again with itself, and the mutex, view model and
 * value are kept in the spilled fields.
 */
package app.storage2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
public final class GetCallContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public Mutex spilledMutex;
    public StorageViewModel spilledViewModel;
    public Object spilledValue;
    public final StorageViewModel viewModel;

    public GetCallContinuation(StorageViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Passes null as the middle argument; on re-entry the call is given this continuation
        // instead.
        return StorageViewModel.runWithLock(this.viewModel, null, this);
    }
}
