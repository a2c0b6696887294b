/*
 * Coroutine body that, when the UI state has a pending global-search-open flag, sets the
 * searchOpen Compose state to true and then rewrites the view model's uiState. invoke creates a
 * new instance for the given continuation and runs invokeSuspend with Unit, and that call never
 * suspends. A false flag leaves both states untouched. The rewrite uses the same retry loop as
 * ApplyIntegerContinuation, with 111 as the trailing copy argument instead of 95.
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

public final class ClearFlagContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds uiState, the flow rewritten after searchOpen is set.
     */
    public final StorageViewModel $viewModel;
    public final MutableState state;
    /**
     * Set to TRUE when the pending flag is seen; this class never sets it to false.
     */
    public final MutableState searchOpen;

    public ClearFlagContinuation(StorageViewModel storageViewModel, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = storageViewModel;
        this.state = mutableState;
        this.searchOpen = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the captured references are copied; the scope argument is ignored.
        return new ClearFlagContinuation(this.$viewModel, this.state, this.searchOpen, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearFlagContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the flag is read.
        ResultKt.throwOnFailure(obj);
        if (((SolviNiaUiState) this.state.getValue()).getPendingGlobalSearchOpen()) {
            this.searchOpen.setValue(Boolean.TRUE);
            MutableStateFlow mutableStateFlow = this.$viewModel.uiState;
            // value is reread on every attempt and the copy is rebuilt from it, so a concurrent
            // update forces another attempt rather than being lost.
            Object value;

            // Retry until the updated state is stored by compare-and-set.
            while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(), SolviNiaUiState.copy((SolviNiaUiState) value, null, null, false, false, null, false, false, null, null, null, null, null, null, null, null, false, false, null, null, null, false, false, false, null, null, null, null, false, null, null, false, 0, null, 0, 0L, null, null, null, null, null, null, false, null, null, null, false, null, false, false, null, null, null, false, null, null, null, null, false, null, null, null, null, false, 0, 0, false, 0, null, null, false, null, 0, false, null, null, null, null, null, false, null, null, false, false, false, false, false, 0, null, null, null, false, false, null, false, false,
                    null, null, false, false, false, false, null, null, -1, -1, -1, 111))) {

            }
        }
        return Unit.INSTANCE;
    }
}
