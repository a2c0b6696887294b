package app.storage2;

import java.io.File;

/** Checks whether the file exists. */
public final class FileExistsJob extends c5.i_2 implements k5.e_2 {

    public final File file;

    public FileExistsJob(File file, a5.d_2 continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        return new FileExistsJob(this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileExistsJob) create((t5.w_2) obj, (a5.d_2) obj2)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b5.a_2 suspended = b5.a_2.COROUTINE_SUSPENDED;
        H3.r5_2.b(result);
        // Checked when the job runs, not when it is created, and returned as a boxed Boolean.
        return this.file.exists();
    }
}
