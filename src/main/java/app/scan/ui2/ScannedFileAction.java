package app.scan.ui2;

import app.ui.explorer.ShareActionLambda;
import com.solvinia.optimizer.data.model.ScannedFile;

/**
 * Hands the stored file to the callback unchanged on each invoke. Every kind behaves the same.
 */
public final class ScannedFileAction implements k5.a_2 {
    public final int kind;
    public final ShareActionLambda callback;
    public final ScannedFile file;

    public ScannedFileAction(ShareActionLambda callback, ScannedFile file, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.file);
                return V4.n_2.a;
            default:
                this.callback.invoke(this.file);
                return V4.n_2.a;
        }
    }
}
