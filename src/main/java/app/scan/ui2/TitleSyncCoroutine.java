/*
 * A coroutine body that copies the pending scan suggested folder from SolviNiaUiState into the
 * titleInput state and finishes without suspending.
 */
package app.scan.ui2;

import app.storage2.SolviNiaUiState;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TitleSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SolviNiaUiState uiState;
    public final MutableState titleInput;

    public TitleSyncCoroutine(SolviNiaUiState uiState, MutableState titleInput, Continuation continuation) {
        super(2, continuation);
        this.uiState = uiState;
        this.titleInput = titleInput;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a fresh instance that holds the same uiState and titleInput, bound to
        // the new continuation.
        return new TitleSyncCoroutine(uiState, titleInput, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is discarded and Unit is returned. This holds because the
        // body never returns COROUTINE_SUSPENDED.
        TitleSyncCoroutine coroutine = (TitleSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure result, before any state is touched.
        ResultKt.throwOnFailure(obj);
        String folder = uiState.getPendingScanSuggestedFolder();
        titleInput.setValue(folder);
        return Unit.INSTANCE;
    }
}
