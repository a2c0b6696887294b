package app.storage2;

import java.io.File;
import java.util.List;

/** Copies the source file to [targetFile] and returns the result with a status message. */
public final class SaveArchiveJob extends c5.i_2 implements k5.e_2 {

    public final String sourcePath;
    public final File targetFile;

    public SaveArchiveJob(String sourcePath, File targetFile, a5.d_2 continuation) {
        super(2, continuation);
        this.sourcePath = sourcePath;
        this.targetFile = targetFile;
    }

    @Override
    public final a5.d_2 create(Object scope, a5.d_2 continuation) {
        SaveArchiveJob job = new SaveArchiveJob(this.sourcePath, this.targetFile, continuation);
        // The scope is kept so `invokeSuspend` can read it after creation.
        job.scope = scope;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveArchiveJob) create((t5.w_2) scope, (a5.d_2) continuation)).invokeSuspend(V4.n_2.a);
    }

    public Object scope;

    @Override
    public final Object invokeSuspend(Object result) {
        b5.a_2 suspended = b5.a_2.COROUTINE_SUSPENDED;
        H3.r5_2.b(result);
        final t5.w_2 coroutineScope = (t5.w_2) scope;
        final String sourcePath = this.sourcePath;
        final File targetFile = this.targetFile;

        Object value;
        try {
            // Any throwable from the copy or from the listing below is caught and becomes the
            // failure value instead of being thrown.
            h5.l_2.c(new File(sourcePath), targetFile, false, 6);
            List items = H3.E5_2.c(targetFile);
            // The label is built only after the copy and the listing both succeed.
            String label = "Guardado sin contraseña: " + targetFile.getName();
            value = new V4.g_2(items, label);
        } catch (Throwable t) {
            value = H3.r5_2.a(t);
        }
        // Success and failure are both returned wrapped in a new `V4.j`.
        return new V4.j(value);
    }
}
