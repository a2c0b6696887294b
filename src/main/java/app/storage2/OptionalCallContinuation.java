/*
 * Continuation for runPdfOperation. On resume it stores the value, sets the top bit of state, and
 * re-enters runPdfOperation with null arguments and itself.
 */
package app.storage2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class OptionalCallContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public StorageViewModel spilledViewModel;
    public final StorageViewModel viewModel;

    public OptionalCallContinuation(StorageViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        Object objRunPdfOperation = this.viewModel.runPdfOperation(null, null, this);
        // The suspended marker is passed up untouched so the caller keeps waiting; any other
        // result is wrapped in a new V4.j before being returned.
        return objRunPdfOperation == CoroutineSingletons.COROUTINE_SUSPENDED ? objRunPdfOperation : new V4.j(objRunPdfOperation);
    }
}
