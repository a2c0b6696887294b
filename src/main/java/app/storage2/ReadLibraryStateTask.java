/*
 * Loads the trash entries saved in preferences and returns them as the task's result. invoke
 * builds a fresh instance through create, which carries only the view model, and then runs
 * invokeSuspend once. A failure passed into invokeSuspend is rethrown by throwOnFailure before any
 * read.
 */
package app.storage2;

import com.solvinia.optimizer.data.model.TrashEntry;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class ReadLibraryStateTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<? extends TrashEntry>>, Object> {
    public final StorageViewModel this$0;

    public ReadLibraryStateTask(StorageViewModel storageViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = storageViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ReadLibraryStateTask(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super List<? extends TrashEntry>> continuation) {
        return ((ReadLibraryStateTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Nothing is kept on the task between runs. Each run asks the preferences store again and
        // returns its list unchanged.
        return this.this$0.preferences.loadTrashEntries();
    }
}
