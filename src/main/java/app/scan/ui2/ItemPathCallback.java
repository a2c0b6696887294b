package app.scan.ui2;

import com.solvinia.optimizer.data.model.ExplorerItem;

public final class ItemPathCallback implements k5.a_2 {
        public final int kind;
        public final k5.c_2 callback;
        public final ExplorerItem item;

        public ItemPathCallback(k5.c_2 callback, ExplorerItem item, int kind) {
            this.kind = kind;
            this.callback = callback;
            this.item = item;
        }

        /**
         * The path is read when the callback is invoked, not at construction. kind is stored but
         * unused.
         */
        @Override public final Object invoke() { String it = item.getPath(); callback.invoke(it); return V4.n_2.a; }
    }
