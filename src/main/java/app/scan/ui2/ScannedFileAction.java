/*
 * Hands the stored ScannedFile to a one-argument callback when invoked, returning Unit; kind 0 and
 * every other kind do the same.
 */
package app.scan.ui2;

import kotlin.jvm.functions.Function1;
import com.solvinia.optimizer.data.model.ScannedFile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScannedFileAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final ScannedFile file;

    public ScannedFileAction(Function1 callback, ScannedFile file, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The callback receives the same ScannedFile reference given to the constructor,
                // with no conversion.
                this.callback.invoke(this.file);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.file);
                return Unit.INSTANCE;
        }
    }
}
