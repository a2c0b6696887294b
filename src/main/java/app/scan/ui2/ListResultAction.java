package app.scan.ui2;

import app.explorer.ExplorerScreenKt;

import java.util.List;

/**
 * Both kinds behave the same: take the files through W4.n_2.S, reset the four explorer states,
 * then hand the list to onResult.
 */
public final class ListResultAction implements k5.a_2 {
    public final int kind;
    public final List files;
    public final k5.c_2 onResult;
    public final T.X_2 pending;
    public final T.X_2 selected;
    public final T.X_2 message;
    public final T.X_2 running;

    public ListResultAction(List files, k5.c_2 onResult, T.X_2 pending, T.X_2 selected, T.X_2 message, T.X_2 running, int kind) {
        this.kind = kind;
        this.files = files;
        this.onResult = onResult;
        this.pending = pending;
        this.selected = selected;
        this.message = message;
        this.running = running;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                List list6 = W4.n_2.S(this.files);
                // The reset runs before onResult, so the callback runs with the explorer state
                // already reset.
                ExplorerScreenKt.resetExplorerState(this.pending, this.selected, this.message, this.running);
                this.onResult.invoke(list6);
                return V4.n_2.a;
            default:
                List list5 = W4.n_2.S(this.files);
                ExplorerScreenKt.resetExplorerState(this.pending, this.selected, this.message, this.running);
                this.onResult.invoke(list5);
                return V4.n_2.a;
        }
    }
}
