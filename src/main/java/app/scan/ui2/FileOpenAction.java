/*
 * Chooses how to open a scanned file when invoked, using flags captured at construction. showPath
 * wins, then isDirectory, and otherwise the file is opened by path and MIME type.
 */
package app.scan.ui2;

import kotlin.jvm.functions.Function1;

import com.solvinia.optimizer.data.model.ScannedFile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FileOpenAction implements Function0 {
    public final boolean showPath;
    public final Function1 onPath;
    public final ScannedFile file;
    public final boolean isDirectory;
    public final Function1 onDirectory;
    public final Function2 onOpen;

    public FileOpenAction(boolean showPath, Function1 onPath, ScannedFile scannedFile, boolean isDirectory, Function1 onDirectory, Function2 onOpen) {
        this.showPath = showPath;
        this.onPath = onPath;
        this.file = scannedFile;
        this.isDirectory = isDirectory;
        this.onDirectory = onDirectory;
        this.onOpen = onOpen;
    }

    @Override
    public final Object invoke() {
        ScannedFile it = this.file;
        // The order matters. With showPath and isDirectory both true, only onPath runs, with the
        // path string, and onDirectory is never called.
        if (this.showPath) {
            this.onPath.invoke(it.getPath());
        } else if (this.isDirectory) {
            this.onDirectory.invoke(it);
        } else {
            this.onOpen.invoke(it.getPath(), it.getMimeType());
        }
        return Unit.INSTANCE;
    }
}
