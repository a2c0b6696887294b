/*
 * Coroutine body that copies a source path to a target file without overwriting. On success it
 * returns a kotlin Pair of a one-element list holding the target and a status label. If the copy
 * throws, it returns the throwable itself as the result.
 */
package app.storage2;

import java.io.File;
import java.util.List;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Copies the source file to [targetFile] and returns the result with a status message. */
public final class SaveArchiveJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String sourcePath;
    /**
     * Destination of the copy; its name also appears in the status label.
     */
    public final File targetFile;

    public SaveArchiveJob(String sourcePath, File targetFile, Continuation continuation) {
        super(2, continuation);
        this.sourcePath = sourcePath;
        this.targetFile = targetFile;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        SaveArchiveJob job = new SaveArchiveJob(this.sourcePath, this.targetFile, continuation);
        // The scope given to create is kept on the new instance so invokeSuspend can read it.
        job.scope = scope;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveArchiveJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public Object scope;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        final CoroutineScope coroutineScope = (CoroutineScope) scope;
        final String sourcePath = this.sourcePath;
        final File targetFile = this.targetFile;

        Object value;
        try {
            // overwrite is false, so an existing target makes copyTo throw
            // FileAlreadyExistsException, as does a missing source with NoSuchFileException; 8192
            // is the buffer size.
            FilesKt.copyTo(new File(sourcePath), targetFile, false, 8192);
            List items = CollectionsKt.listOf(targetFile);
            // The label names only the file, not its path, and its wording is fixed in Spanish.
            String label = "Guardado sin contraseña: " + targetFile.getName();
            value = new Pair(items, label);
        } catch (Throwable t) {
            // Every throwable, errors included, is caught and returned as the value, so callers
            // must check the result's type before using it as a Pair.
            value = t;
        }
        // Success and failure are both returned as they are (the failure as its throwable).
        return value;
    }
}
