package app.scan.ui2;

import app.storage2.AppUiState;

public final class TitleSyncCoroutine extends c5.i_2 implements k5.e_2 {
    public final AppUiState uiState;
    public final T.X_2 titleInput;

    public TitleSyncCoroutine(AppUiState uiState, T.X_2 titleInput, a5.d_2 continuation) {
        super(2, continuation);
        this.uiState = uiState;
        this.titleInput = titleInput;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        return new TitleSyncCoroutine(uiState, titleInput, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TitleSyncCoroutine coroutine = (TitleSyncCoroutine) create((t5.w_2) obj, (a5.d_2) obj2);
        V4.n_2 unit = V4.n_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b5.a_2 coroutineSingletons = b5.a_2.COROUTINE_SUSPENDED;
        H3.r5_2.b(obj);
        String folder = uiState.pendingScanSuggestedFolder;
        titleInput.setValue(folder);
        return V4.n_2.a;
    }
}
