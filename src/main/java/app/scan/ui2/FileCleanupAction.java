/*
 * Zero-argument action that reports one scanned file to a two-argument callback, in a shape set by
 * an int chosen at construction. Kinds 0–5 send a single-item list plus a Spanish category label,
 * while every other kind sends the path and MIME type strings.
 */
package app.scan.ui2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.List;

/**
 * A {@link Function0} that passes a one-element list of {@link #file}
 * and a category label to {@link #onResult}; for kind 6 and above it passes the file's path and
 * MIME type instead.
 */
public final class FileCleanupAction implements Function0 {
    public final Function2 onResult;
    public final ScannedFile file;
    /**
     * Sets the argument types onResult receives, so the callback paired with a kind must accept
     * them: (List, String) for kinds 0–5 and (String, String) otherwise.
     */
    public final int actionKind;

    public FileCleanupAction(Function2 onResult, ScannedFile file, int actionKind) {
        this.actionKind = actionKind;
        this.onResult = onResult;
        this.file = file;
    }

    @Override public Object invoke() {
        // Read once into a local so every branch uses the same reference.
        ScannedFile file = this.file;
        switch (actionKind) {
            case 0: {
                // Each of these branches builds a one-element list. For example, kind 3 calls
                // onResult([file], "Residuo").
                List group = CollectionsKt.listOf(file);
                onResult.invoke(group, "Duplicado");
                return Unit.INSTANCE;
            }
            case 1: {
                List group = CollectionsKt.listOf(file);
                onResult.invoke(group, "Archivo 0 B");
                return Unit.INSTANCE;
            }
            case 2: {
                List group = CollectionsKt.listOf(file);
                onResult.invoke(group, "APK");
                return Unit.INSTANCE;
            }
            case 3: {
                List group = CollectionsKt.listOf(file);
                onResult.invoke(group, "Residuo");
                return Unit.INSTANCE;
            }
            case 4: {
                List group = CollectionsKt.listOf(file);
                onResult.invoke(group, "Archivo pesado");
                return Unit.INSTANCE;
            }
            case 5: {
                List group = CollectionsKt.listOf(file);
                onResult.invoke(group, "Captura antigua");
                return Unit.INSTANCE;
            }
            case 6: {
                // Case 6 and the default are identical, so kinds 7, 100 and −1 all send the path
                // and MIME type.
                String path = file.getPath();
                String mimeType = file.getMimeType();
                onResult.invoke(path, mimeType);
                return Unit.INSTANCE;
            }
            default: {
                String path = file.getPath();
                String mimeType = file.getMimeType();
                onResult.invoke(path, mimeType);
                return Unit.INSTANCE;
            }
        }
    }
}
