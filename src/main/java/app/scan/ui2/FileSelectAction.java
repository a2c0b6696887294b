/*
 * Reports a file's path when invoked, first passing Boolean.TRUE to onMime if enabled is false.
 * Both action codes run the same steps.
 */
package app.scan.ui2;

import kotlin.jvm.functions.Function1;

import com.solvinia.optimizer.data.model.ScannedFile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FileSelectAction implements Function0 {
    public final boolean enabled;
    public final Function1 onMime;
    public final Function1 onPath;
    public final ScannedFile file;
    public final int action;

    public FileSelectAction(boolean enabled, Function1 onMime, Function1 onPath, ScannedFile scannedFile, int action) {
        this.action = action;
        this.enabled = enabled;
        this.onMime = onMime;
        this.onPath = onPath;
        this.file = scannedFile;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                boolean enabled = this.enabled;
                Function1 onClick = this.onMime;
                // When enabled is false, onMime(TRUE) always runs before onPath. When enabled is
                // true only onPath runs. In both cases the path comes from the captured file at
                // call time.
                if (!enabled) {
                    onClick.invoke(Boolean.TRUE);
                }
                this.onPath.invoke(this.file.getPath());
                return Unit.INSTANCE;
            default:
                boolean enabled2 = this.enabled;
                Function1 onClick2 = this.onMime;
                if (!enabled2) {
                    onClick2.invoke(Boolean.TRUE);
                }
                this.onPath.invoke(this.file.getPath());
                return Unit.INSTANCE;
        }
    }
}
