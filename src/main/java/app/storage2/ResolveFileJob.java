/*
 * Coroutine body that picks a file name for a requested name within a directory. It delegates to
 * FileNames.uniqueFileName with a FileExistsPredicate built over that directory and returns the
 * chosen name.
 */
package app.storage2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.storage.FileExistsPredicate;
import app.storage.FileNames;

import java.io.File;

/** Resolves a file name for [name] against [file]. */
public final class ResolveFileJob extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The directory the name is resolved against, stored from the constructor's dir argument.
     */
    public final File file;
    public final String name;

    /**
     * The name comes first and the directory second, the reverse of the field order.
     */
    public ResolveFileJob(String name, File dir, Continuation continuation) {
        super(2, continuation);
        this.name = name;
        this.file = dir;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResolveFileJob(this.name, this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResolveFileJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The FileExistsPredicate is built from the directory and the constant 5. The name that
        // uniqueFileName returns is the job's result.
        return FileNames.INSTANCE.uniqueFileName(this.name, new FileExistsPredicate(this.file, 5));
    }
}
