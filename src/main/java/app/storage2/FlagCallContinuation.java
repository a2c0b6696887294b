/*
 * Continuation holding the suspended state of a reloadScanFolders call. On resume it stores the
 * incoming value in result, sets the top bit of state, and re-enters reloadScanFolders with false
 * and itself. The spilled fields hold the flag and view model across that suspension.
 */
package app.storage2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class FlagCallContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public boolean spilledFlag;
    public StorageViewModel spilledViewModel;
    public final StorageViewModel viewModel;

    public FlagCallContinuation(StorageViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Or-ing Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of state
        // unchanged.
        this.state |= Integer.MIN_VALUE;
        return this.viewModel.reloadScanFolders(false, this);
    }
}
