package app.storage2;

import app.storage.FileExistsPredicate;
import app.storage.FileNames;

import java.io.File;

/** Resolves a file name for [name] against [file]. */
public final class ResolveFileJob extends c5.i_2 implements k5.e_2 {

    public final File file;
    public final String name;

    /**
     * Name comes first, then the directory; the directory is stored in `file`.
     */
    public ResolveFileJob(String name, File dir, a5.d_2 continuation) {
        super(2, continuation);
        this.name = name;
        this.file = dir;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        return new ResolveFileJob(this.name, this.file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResolveFileJob) create((t5.w_2) obj, (a5.d_2) obj2)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b5.a_2 suspended = b5.a_2.COROUTINE_SUSPENDED;
        H3.r5_2.b(result);
        // The name is checked against `file` through the predicate, and the returned name is
        // passed on unchanged.
        return FileNames.uniqueFileName(this.name, new FileExistsPredicate(this.file, 5));
    }
}
