package app.scan.ui2;

import app.ui.explorer.ResultForwarder;
import com.solvinia.optimizer.data.model.ScannedFile;

public final class FileCallbackAction implements k5.a_2 {
    public final int variant;
    public final ResultForwarder onFile;
    public final ScannedFile file;

    public FileCallbackAction(ResultForwarder onFile, ScannedFile file, int variant) {
        this.variant = variant;
        this.onFile = onFile;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    onFile.invoke(file);
                    return V4.n_2.a;
                }
            default:
                {
                    onFile.invoke(file);
                    return V4.n_2.a;
                }
        }
    }
}
