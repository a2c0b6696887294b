/*
 * A click callback that routes a ScannedFile one of two ways depending on isFolder. The two
 * constructors set variant to 0 or 1 and store the opener as either a two-argument or a
 * one-argument function. Variant 0 sends folders to onItem and opens other files by path and MIME
 * type.
 */
package app.scan.ui2;

import kotlin.jvm.functions.Function1;
import com.solvinia.optimizer.data.model.ScannedFile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Function;

public final class FileClickAction implements Function0 {
    public final int variant;
    public final boolean isFolder;
    public final Function1 onItem;
    public final ScannedFile file;
    /**
     * Typed as the common Function supertype because its arity depends on variant: a Function2 for
     * variant 0 and a Function1 for variant 1. invoke casts it back, so the pairing set by each
     * constructor must hold.
     */
    public final Function onOpen;

    public FileClickAction(boolean isFolder, Function1 onItem, ScannedFile file, Function2 onOpen) {
        variant = 0;
        this.isFolder = isFolder;
        this.onItem = onItem;
        this.file = file;
        this.onOpen = onOpen;
    }

    /**
     * Variant 1 reverses the roles: a folder's path goes to onOpen, while a plain file goes whole
     * to onItem.
     */
    public FileClickAction(boolean isFolder, Function1 onOpen, ScannedFile file, Function1 onItem) {
        variant = 1;
        this.isFolder = isFolder;
        this.onOpen = onOpen;
        this.file = file;
        this.onItem = onItem;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    ScannedFile file = this.file;
                    if (isFolder) {
                        onItem.invoke(file);
                    } else {
                        String path = file.getPath();
                        String mimeType = file.getMimeType();
                        ((Function2) onOpen).invoke(path, mimeType);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ScannedFile file = this.file;
                    if (isFolder) {
                        ((Function1) onOpen).invoke(file.getPath());
                    } else {
                        onItem.invoke(file);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
