package app.scan.ui2;

import app.explorer.FileCardUtils;
import app.ui.explorer.PickerActionLambda;
import com.solvinia.optimizer.data.model.ScannedFile;

/**
 * Hands a scanned file to the callback as an explorer item. Every kind behaves the same.
 */
public final class ScannedItemAction implements k5.a_2 {
    public final int kind;
    public final PickerActionLambda callback;
    public final ScannedFile file;

    public ScannedItemAction(PickerActionLambda callback, ScannedFile file, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // toExplorerItem runs on each invoke, not once at construction.
                this.callback.invoke(FileCardUtils.toExplorerItem(this.file));
                return V4.n_2.a;
            default:
                this.callback.invoke(FileCardUtils.toExplorerItem(this.file));
                return V4.n_2.a;
        }
    }
}
