/*
 * Builds the File for a new merged PDF report in a "Unidos" folder under the scan renderer's
 * output directory, as a coroutine body. invoke makes a fresh copy through create and runs
 * invokeSuspend once. invokeSuspend returns the File without creating the file itself.
 */
package app.storage2;

import app.storage.FileExistsPredicate;
import app.storage.FileNames;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CreateReportFileTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super File>, Object> {
    public final StorageViewModel this$0;

    public CreateReportFileTask(StorageViewModel storageViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = storageViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new CreateReportFileTask(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super File> continuation) {
        return ((CreateReportFileTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        File file = new File(this.this$0.getScanRenderer().outputDir(), "Unidos");
        // mkdirs creates the folder and any missing parents, and changes nothing if the folder is
        // already there.
        file.mkdirs();
        // The fixed Locale.US pattern gives minute resolution, so names look like
        // Unido_yyyyMMdd_HHmm.pdf whatever the device locale. Two reports made in the same minute
        // share a base name, so the name goes through uniqueFileName together with a
        // FileExistsPredicate over the same folder.
        String str = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(new Date());
        File file2 = new File(file, FileNames.INSTANCE.uniqueFileName("Unido_" + str + ".pdf", new FileExistsPredicate(file, 4)));
        return file2;
    }
}
