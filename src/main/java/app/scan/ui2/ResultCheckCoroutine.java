/*
 * Runs a coroutine body that calls the callback with false only when all of these hold: the state
 * flag is true, the scanner's photo semantic index is empty, no indexing is in progress, and the
 * list has items. It never suspends, so each run finishes in one pass.
 */
package app.scan.ui2;

import app.storage2.SolviNiaUiState;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class ResultCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SolviNiaUiState scanner;
    public final List list;
    public final Function1 callback;
    public final MutableState state;

    public ResultCheckCoroutine(SolviNiaUiState scanner, List list, Function1 callback, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.scanner = scanner;
        this.list = list;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Builds a fresh instance bound to the new continuation with the same four captured
        // values; the incoming value is ignored.
        return new ResultCheckCoroutine(this.scanner, this.list, this.callback, this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke starts from a new instance and runs its body at once, returning Unit rather
        // than the body's result.
        ResultCheckCoroutine resultCheckCoroutine = (ResultCheckCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        resultCheckCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the resumed value carries one, before any state is read.
        ResultKt.throwOnFailure(result);
        // The state must hold a non-null Boolean because it is unboxed here; false skips every
        // other check.
        if ((Boolean) this.state.getValue()) {
            SolviNiaUiState uiState = this.scanner;
            // Example: an empty index, no indexing and a list of three items give callback(false);
            // an empty list or any index entry skips the call.
            if (uiState.getPhotoSemanticIndex().isEmpty() && !uiState.isIndexingPhotoSemantics() && !this.list.isEmpty()) {
                Boolean bool = Boolean.FALSE;
                this.callback.invoke(bool);
            }
        }
        return Unit.INSTANCE;
    }
}
