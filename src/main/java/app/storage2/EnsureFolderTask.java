/*
 * Records a chosen folder name in the shared UI state, and first creates the folder on disk when
 * the name is one of the two names the check recognizes. invokeSuspend does the disk step, then
 * swaps in a copy of SolviNiaUiState holding the new folder name through a compare-and-set loop.
 * It persists state only after that swap succeeds. invoke discards what invokeSuspend returns and
 * always answers Unit.
 */
package app.storage2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.io.File;

public final class EnsureFolderTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String $folderName;
    public final StorageViewModel this$0;

    public EnsureFolderTask(StorageViewModel storageViewModel, Continuation continuation, String str) {
        super(2, continuation);
        this.$folderName = str;
        this.this$0 = storageViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        String str = this.$folderName;
        return new EnsureFolderTask(this.this$0, continuation, str);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        EnsureFolderTask task = (EnsureFolderTask) create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The path is used exactly as given, so a relative name resolves against the process
        // working directory. The stored value is the name as passed in, whatever mkdirs returns.
        File file = new File(this.$folderName);
        // Only missing paths containing "SolviNia_Organizado" or "SolviNia_Escaneos" are created. Any
        // other missing path is stored with no folder on disk.
        if (!file.exists() && (this.$folderName.contains("SolviNia_Organizado") || this.$folderName.contains("SolviNia_Escaneos"))) {
            file.mkdirs();
        }
        MutableStateFlow mutableStateFlow = this.this$0.uiState;
        // If another writer replaces the state between getValue and compareAndSet, the swap fails.
        // The copy is then rebuilt from the newer value, so a concurrent change is not
        // overwritten.
        while (true) {
            Object value = mutableStateFlow.getValue();
            // In the first mask, -4097, only bit 12 (value 4096) is clear. $folderName sits in the
            // thirteenth field argument, and every other field argument is a null, false or zero.
            if (mutableStateFlow.compareAndSet(value, SolviNiaUiState.copy((SolviNiaUiState) value, null, null, false, false, null, false, false, null, null, null, null, null, this.$folderName, null, null, false, false, null, null, null, false, false, false, null, null, null, null, false, null, null, false, 0, null, 0, 0L, null, null, null, null, null, null, false, null, null, null, false, null, false, false, null, null, null, false, null, null, null, null, false, null, null, null, null, false, 0, 0, false, 0, null, null, false, null, 0, false, null, null, null, null, null, false, null, null, false, false, false, false, false, 0, null, null, null, false, false, null, false, false, null, null, false, false, false, false, null, null, -4097, -1, -1, 127))) {
                // persistState runs once per call, and only after a swap has succeeded.
                this.this$0.persistState();
                return Unit.INSTANCE;
            }
        }
    }
}
