/*
 * Converts the stored ScannedFile with FileCardUtilsKt.toExplorerItem and passes the result to a
 * one-argument callback when invoked, returning Unit.
 */
package app.scan.ui2;

import app.explorer.FileCardUtilsKt;
import kotlin.jvm.functions.Function1;
import com.solvinia.optimizer.data.model.ScannedFile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScannedItemAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final ScannedFile file;

    public ScannedItemAction(Function1 callback, ScannedFile file, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // toExplorerItem is called again on every invocation, and nothing is kept between
                // calls; every kind takes this same path.
                this.callback.invoke(FileCardUtilsKt.toExplorerItem(this.file));
                return Unit.INSTANCE;
            default:
                this.callback.invoke(FileCardUtilsKt.toExplorerItem(this.file));
                return Unit.INSTANCE;
        }
    }
}
