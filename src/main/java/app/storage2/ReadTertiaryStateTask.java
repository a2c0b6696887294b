/*
 * Loads the vault entries from preferences and returns them, typed only as Object. invoke makes a
 * fresh instance through create, which carries only the view model, and runs invokeSuspend once.
 */
package app.storage2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReadTertiaryStateTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<Object>, Object> {
    public final StorageViewModel this$0;

    public ReadTertiaryStateTask(StorageViewModel storageViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = storageViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ReadTertiaryStateTask(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<Object> continuation) {
        return ((ReadTertiaryStateTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The vault entries are read when the task runs and returned as loadVaultEntries gives
        // them. A failed input is rethrown by throwOnFailure first.
        return this.this$0.preferences.loadVaultEntries();
    }
}
