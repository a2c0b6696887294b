/*
 * Coroutine body that reports whether a file exists at the moment it runs, returning the Boolean
 * from File.exists as its result.
 */
package app.storage2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import java.io.File;

/** Checks whether the file exists. */
public final class FileExistsJob extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Checked when the body runs, not when the job is created.
     */
    public final File file;

    public FileExistsJob(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileExistsJob(this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileExistsJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // File.exists is false both for a missing path and when the check cannot be made. The
        // Boolean is boxed into the Object result.
        return this.file.exists();
    }
}
