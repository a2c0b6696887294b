/*
 * Decides how a tapped file is opened. If any of the three captured flags is set, or
 * FileScreenKt.isTextFile accepts the file, the whole ScannedFile goes to the one-argument
 * callback. Otherwise the file's path and MIME type go to the two-argument callback.
 */
package app.scan.ui;

import com.solvinia.optimizer.data.model.ScannedFile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FileOpenAction implements Function0 {
    public final boolean skipHidden;
    public final boolean skipTrashed;
    public final boolean skipSystem;
    public final ScannedFile file;
    public final Function1 onDirectory;
    public final Function2 onFile;

    public FileOpenAction(boolean skipHidden, boolean skipTrashed, boolean skipSystem, ScannedFile file, Function1 fileTooBig, Function2 handleResponse) {
        this.skipHidden = skipHidden;
        this.skipTrashed = skipTrashed;
        this.skipSystem = skipSystem;
        this.file = file;
        this.onDirectory = fileTooBig;
        this.onFile = handleResponse;
    }

    @Override
    public final Object invoke() {
        // The checks short-circuit from left to right, so isTextFile is called only when all three
        // flags are false.
        if (skipHidden || skipTrashed || skipSystem || FileScreenKt.isTextFile(file)) {
            onDirectory.invoke(file);
        } else {
            onFile.invoke(file.getPath(), file.getMimeType());
        }

        return Unit.INSTANCE;
    }


}
