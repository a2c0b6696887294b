package app.ui.explorer;

import H3.r5_2;

import T.X_2;

import app.viewmodel.StorageUiState;
import app.storage2.StorageViewModel;

/**
 * Runs once when started. If the given state holder has a pending connect sub tab, it pushes that
 * tab into connectSubTab and then replaces the view model's uiState with an updated copy.
 */
public final class ApplyIntegerContinuation extends c5.i_2 implements k5.e_2 {
    public final StorageViewModel $viewModel;
    public final X_2 state;
    public final X_2 connectSubTab;

    public ApplyIntegerContinuation(StorageViewModel storageViewModel, X_2 mutableState, X_2 mutableState2, a5.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = storageViewModel;
        this.state = mutableState;
        this.connectSubTab = mutableState2;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        // Each run gets a fresh instance carrying the same captured holders.
        return new ApplyIntegerContinuation(this.$viewModel, this.state, this.connectSubTab, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyIntegerContinuation) create((t5.w_2) obj, (a5.d_2) obj2)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b5.a_2 coroutineSingletons = b5.a_2.COROUTINE_SUSPENDED;
        r5_2.b(obj);
        Integer num = ((StorageUiState) this.state.getValue()).pendingConnectSubTab;
        // A null pending tab means nothing is applied and the flow stays untouched.
        if (num != null) {
            // The tab holder is set before the flow is rewritten.
            this.connectSubTab.setValue(num);
            w5.G_2 mutableStateFlow = this.$viewModel.uiState;
            // The copy is rebuilt from each freshly read value, so a concurrent writer's change is
            // not overwritten.
            Object value;

            // Retry until the updated state is stored by compare-and-set.
            while (!mutableStateFlow.g(value = mutableStateFlow.getValue(), StorageUiState.copy((StorageUiState) value, null, null, false, false, null, false, false, null, null, null, null, null, null, null, null, false, false, null, null, null, false, false, false, null, null, null, null, false, null, null, false, 0, null, 0, 0L, null, null, null, null, null, null, false, null, null, null, false, null, false, false, null, null, null, false, null,
                    null, null, null, false, null, null, null, null, false, 0, 0, false, 0, null, null, false, null, 0, false, null, null, null, null, null, false, null, null, false, false, false, false, false, 0, null, null, null, false, false, null, false, false, null, null, false, false, false,
                    false, null, null, -1, -1, -1, 95))) {

            }
        }
        return V4.n_2.a;
    }
}
