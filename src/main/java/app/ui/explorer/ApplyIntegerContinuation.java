/*
 * Coroutine body that moves a pending connect sub-tab index from the UI state into a Compose state
 * and then rewrites the view model's uiState. invoke builds a fresh instance through create, bound
 * to the new continuation, and runs invokeSuspend at once with Unit. That call finishes without
 * suspending. When the pending index is null, nothing is written. The Compose write always comes
 * before the state-flow write, and the state-flow write sits inside a retry loop.
 */
package app.ui.explorer;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableState;

import app.storage2.SolviNiaUiState;
import app.storage2.StorageViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ApplyIntegerContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Owner of uiState, the flow rewritten below.
     */
    public final StorageViewModel $viewModel;
    /**
     * Compose state whose SolviNiaUiState snapshot supplies the pending index.
     */
    public final MutableState state;
    /**
     * Receives the pending sub-tab index before uiState is rewritten.
     */
    public final MutableState connectSubTab;

    public ApplyIntegerContinuation(StorageViewModel storageViewModel, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = storageViewModel;
        this.state = mutableState;
        this.connectSubTab = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyIntegerContinuation(this.$viewModel, this.state, this.connectSubTab, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyIntegerContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before any state is touched.
        ResultKt.throwOnFailure(obj);
        Integer num = ((SolviNiaUiState) this.state.getValue()).getPendingConnectSubTab();
        if (num != null) {
            this.connectSubTab.setValue(num);
            MutableStateFlow mutableStateFlow = this.$viewModel.uiState;
            // Each attempt rereads the current value and rebuilds the copy from it, so a change
            // made between the read and the write causes another attempt instead of being
            // overwritten. Which fields the copy changes is set inside copy by its arguments,
            // including the trailing 95.
            Object value;

            // Retry until the updated state is stored by compare-and-set.
            while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(), SolviNiaUiState.copy((SolviNiaUiState) value, null, null, false, false, null, false, false, null, null, null, null, null, null, null, null, false, false, null, null, null, false, false, false, null, null, null, null, false, null, null, false, 0, null, 0, 0L, null, null, null, null, null, null, false, null, null, null, false, null, false, false, null, null, null, false, null,
                    null, null, null, false, null, null, null, null, false, 0, 0, false, 0, null, null, false, null, 0, false, null, null, null, null, null, false, null, null, false, false, false, false, false, 0, null, null, null, false, false, null, false, false, null, null, false, false, false,
                    false, null, null, -1, -1, -1, 95))) {

            }
        }
        return Unit.INSTANCE;
    }
}
