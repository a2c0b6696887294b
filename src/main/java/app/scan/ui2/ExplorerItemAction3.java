/*
 * A no-argument callback that converts its ScannedFile to an ExplorerItem through
 * FileCardUtilsKt.toExplorerItem and passes the result to onItem. Both variant branches do exactly
 * this.
 */
package app.scan.ui2;

import app.explorer.FileCardUtilsKt;
import kotlin.jvm.functions.Function1;
import com.solvinia.optimizer.data.model.ExplorerItem;
import com.solvinia.optimizer.data.model.ScannedFile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExplorerItemAction3 implements Function0 {
    public final int variant;
    public final Function1 onItem;
    public final ScannedFile file;

    public ExplorerItemAction3(Function1 onItem, ScannedFile file, int variant) {
        this.variant = variant;
        this.onItem = onItem;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    // A new ExplorerItem is built on every call and nothing is cached between
                    // invocations. onItem receives it as an untyped argument, so it must accept an
                    // ExplorerItem.
                    ExplorerItem item = FileCardUtilsKt.toExplorerItem(file);
                    onItem.invoke(item);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ExplorerItem item = FileCardUtilsKt.toExplorerItem(file);
                    onItem.invoke(item);
                    return Unit.INSTANCE;
                }
        }
    }
}
