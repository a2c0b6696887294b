package app.scan.ui2;

import app.storage2.AppUiState;

import java.util.List;

/**
 * Calls the callback with false only when loading is active, the semantic photo index is empty, no
 * indexing is running and the list has items.
 */
public final class ResultCheckCoroutine extends c5.i_2 implements k5.e_2 {
    public final AppUiState scanner;
    public final List list;
    public final k5.c_2 callback;
    public final T.X_2 state;

    public ResultCheckCoroutine(AppUiState scanner, List list, k5.c_2 callback, T.X_2 state, a5.d_2 continuation) {
        super(2, continuation);
        this.scanner = scanner;
        this.list = list;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final a5.d_2 create(Object value, a5.d_2 continuation) {
        return new ResultCheckCoroutine(this.scanner, this.list, this.callback, this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a new instance and runs it directly.
        ResultCheckCoroutine resultCheckCoroutine = (ResultCheckCoroutine) create((t5.w_2) scope, (a5.d_2) continuation);
        V4.n_2 unit = V4.n_2.a;
        resultCheckCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // invokeSuspend never returns this marker, so one call always completes the check.
        b5.a_2 suspended = b5.a_2.COROUTINE_SUSPENDED;
        H3.r5_2.b(result);
        if (CoroutineUtils.isLoading(this.state)) {
            AppUiState uiState = this.scanner;
            // All three conditions must hold. An empty list never triggers the callback.
            if (uiState.photoSemanticIndex.isEmpty() && !uiState.isIndexingPhotoSemantics && !this.list.isEmpty()) {
                Boolean bool = Boolean.FALSE;
                this.callback.invoke(bool);
            }
        }
        return V4.n_2.a;
    }
}
