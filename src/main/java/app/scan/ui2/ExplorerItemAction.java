/*
 * Zero-argument function that calls handler with the ExplorerItem captured at construction and
 * returns Unit.INSTANCE.
 */
package app.scan.ui2;

import kotlin.jvm.functions.Function1;
import com.solvinia.optimizer.data.model.ExplorerItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExplorerItemAction implements Function0 {
    public final int kind;
    public final Function1 handler;
    public final ExplorerItem item;

    public ExplorerItemAction(Function1 handler, ExplorerItem item, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.item = item;
    }

    /**
     * Whatever handler returns is discarded; a null item is handed to handler unchanged.
     */
    @Override public final Object invoke() { handler.invoke(item); return Unit.INSTANCE; }
}
