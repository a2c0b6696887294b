package app.storage;

import H3.r5_2;

import java.io.File;

/**
 * Renames the file at $path within its own directory to the sanitized $newName. It refuses to
 * overwrite an existing entry and returns the new File on success.
 */
public final class FileRenamer extends c5.i_2 implements k5.e_2 {
    public final String $newName;
    public final String $path;
    public final PhotoUtils $this_run;

    public FileRenamer(PhotoUtils photoUtils, a5.d_2 continuation, String newName, String path) {
        super(2, continuation);
        this.$this_run = photoUtils;
        this.$newName = newName;
        this.$path = path;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        PhotoUtils photoUtils = this.$this_run;
        return new FileRenamer(photoUtils, continuation, this.$newName, this.$path);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((FileRenamer) create(receiver, (a5.d_2) continuation)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b5.a_2 suspended = b5.a_2.COROUTINE_SUSPENDED;
        r5_2.b(obj);
        // The name is sanitized before any check, so every check and the target path use the
        // sanitized form, not the raw input.
        String strSanitizeFileName = PhotoUtils.sanitizeFileName(this.$this_run, this.$newName);
        // A name that fails this check is rejected before the file system is touched.
        if (s5.i_2.t(strSanitizeFileName)) {
            V4.i_2 objFailure = r5_2.a(new IllegalArgumentException("Nombre inválido"));
            return new V4.j(objFailure);
        }
        File file = new File(this.$path);
        if (!file.exists()) {
            V4.i_2 objFailure2 = r5_2.a(new IllegalStateException("Elemento no encontrado"));
            return new V4.j(objFailure2);
        }
        // The target always stays in the source's parent directory, so a rename never moves the
        // file elsewhere.
        File file2 = new File(file.getParentFile(), strSanitizeFileName);
        Object obj2 = file2;
        if (!file2.exists()) {
            Object objFailure3 = !file.renameTo(file2) ? r5_2.a(new IllegalStateException(Q.t0_2.A("No se pudo renombrar '", strSanitizeFileName, "'"))) : obj2;
            return new V4.j(objFailure3);
        }
        V4.i_2 objFailure4 = r5_2.a(new IllegalStateException(Q.t0_2.A("Ya existe '", strSanitizeFileName, "'")));
        return new V4.j(objFailure4);
    }
}
