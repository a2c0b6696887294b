package app.scan.ui2;

import app.ui.explorer.ShareActionLambda;
import com.solvinia.optimizer.data.model.ExplorerItem;

public final class ExplorerItemCallback implements k5.a_2 {
    public final int kind;
    public final ShareActionLambda handler;
    public final ExplorerItem item;

    public ExplorerItemCallback(ShareActionLambda handler, ExplorerItem item, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.item = item;
    }

    /**
     * Hands the stored item to handler on every call. kind is stored but never read here.
     */
    @Override public final Object invoke() { handler.invoke(item); return V4.n_2.a; }
}
