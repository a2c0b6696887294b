/*
 * Zero-argument function that reads the path of the captured ExplorerItem and passes that String
 * to the callback, returning Unit.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.ExplorerItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemPathCallback implements Function0 {
        public final int kind;
        public final Function1 callback;
        public final ExplorerItem item;

        public ItemPathCallback(Function1 callback, ExplorerItem item, int kind) {
            this.kind = kind;
            this.callback = callback;
            this.item = item;
        }

        /**
         * The path is read on every invoke rather than at construction. A null item throws
         * NullPointerException before the callback runs.
         */
        @Override public final Object invoke() { String it = item.getPath(); callback.invoke(it); return Unit.INSTANCE; }
    }
