/*
 * Writes a list of entries to preferences through saveScannedDocuments and finishes with Unit. The
 * list is captured when the task is built, and create passes the same list object to each new
 * instance. Changes made to that list before the task runs are therefore what gets saved. invoke
 * discards invokeSuspend's return and always answers Unit.
 */
package app.storage2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;

public final class SaveTrashEntriesTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final StorageViewModel this$0;
    public final ArrayList $trashEntries;

    public SaveTrashEntriesTask(StorageViewModel storageViewModel, Continuation continuation, ArrayList arrayList) {
        super(2, continuation);
        this.this$0 = storageViewModel;
        this.$trashEntries = arrayList;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        ArrayList arrayList = this.$trashEntries;
        return new SaveTrashEntriesTask(this.this$0, continuation, arrayList);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        SaveTrashEntriesTask task = (SaveTrashEntriesTask) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The list is handed over as it is, and an empty list is passed on the same way. A failed
        // input stops at throwOnFailure, so nothing is saved in that case.
        this.this$0.preferences.saveScannedDocuments(this.$trashEntries);
        return Unit.INSTANCE;
    }
}
