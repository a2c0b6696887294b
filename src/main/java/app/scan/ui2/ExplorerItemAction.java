package app.scan.ui2;

import app.ui.explorer.FileInfoForwarder;
import com.solvinia.optimizer.data.model.ExplorerItem;

public final class ExplorerItemAction implements k5.a_2 {
    public final int kind;
    public final FileInfoForwarder handler;
    public final ExplorerItem item;

    public ExplorerItemAction(FileInfoForwarder handler, ExplorerItem item, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.item = item;
    }

    /**
     * Hands the stored item to handler on every call. kind is stored but never read here.
     */
    @Override public final Object invoke() { handler.invoke(item); return V4.n_2.a; }
}
