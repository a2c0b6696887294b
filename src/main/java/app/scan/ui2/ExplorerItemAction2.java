/*
 * Binds an ExplorerItem to a one-argument callback so it can serve as a no-argument action.
 * Invoking it passes the stored item to onAction and returns Unit.
 */
package app.scan.ui2;

import kotlin.jvm.functions.Function1;
import com.solvinia.optimizer.data.model.ExplorerItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExplorerItemAction2 implements Function0 {
    public final int kind;
    public final Function1 onAction;
    public final ExplorerItem item;

    public ExplorerItemAction2(Function1 onAction, ExplorerItem item, int kind) {
        this.kind = kind;
        this.onAction = onAction;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so kind does not change the result.
        switch (kind) {
            case 0:
                this.onAction.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.onAction.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
