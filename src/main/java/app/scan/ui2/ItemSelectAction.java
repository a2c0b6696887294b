/*
 * Zero-argument action that, once triggered, delivers the captured ExplorerItem to the stored
 * onItem function.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.ExplorerItem;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemSelectAction implements Function0 {
    public final int switching;
    public final Function1 onItem;
    public final ExplorerItem item;

    public ItemSelectAction(Function1 pickerActionLambda, ExplorerItem explorerItem, int i) {
        this.switching = i;
        this.onItem = pickerActionLambda;
        this.item = explorerItem;
    }

    @Override
    public final Object invoke() {
        // Both branches call onItem with item, so selection works the same for any switching
        // value; Unit is the result.
        switch (this.switching) {
            case 0:
                this.onItem.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.onItem.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
