/*
 * Groups the files of a given storage overview by folder through the view model's fileMatcher. The
 * overview is captured when the task is built, so grouping uses that snapshot and not whatever
 * uiState holds when the task runs. invoke makes a fresh copy through create and returns the map
 * exactly as groupByFolder gives it back.
 */
package app.storage2;

import app.storage.classify.ScanHelper;
import com.solvinia.optimizer.data.model.ScannedFile;
import com.solvinia.optimizer.data.model.StorageOverview;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;
import java.util.Map;

public final class ListScannedFilesTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Map<String, ? extends List<? extends ScannedFile>>>, Object> {
    public final StorageViewModel this$0;
    public final StorageOverview $overview;

    public ListScannedFilesTask(StorageViewModel storageViewModel, StorageOverview storageOverview, Continuation continuation) {
        super(2, continuation);
        this.this$0 = storageViewModel;
        this.$overview = storageOverview;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ListScannedFilesTask(this.this$0, this.$overview, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Map<String, ? extends List<? extends ScannedFile>>> continuation) {
        return ((ListScannedFilesTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ScanHelper scanHelper = this.this$0.fileMatcher;
        // All of the overview's files go in at once, and an empty list is passed on the same way.
        // The map's keys and grouping rule are set inside ScanHelper.groupByFolder, not here.
        List<ScannedFile> allScannedFiles = this.$overview.getAllScannedFiles();
        // getClass() null-checks the matcher before the call.
        scanHelper.getClass();
        return scanHelper.groupByFolder(allScannedFiles);
    }
}
