/*
 * A no-argument callback that hands its stored ScannedFile to onFile and returns Unit. The variant
 * field is kept, but both branches make the same call.
 */
package app.scan.ui2;

import kotlin.jvm.functions.Function1;
import com.solvinia.optimizer.data.model.ScannedFile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FileCallbackAction implements Function0 {
    public final int variant;
    public final Function1 onFile;
    public final ScannedFile file;

    public FileCallbackAction(Function1 onFile, ScannedFile file, int variant) {
        this.variant = variant;
        this.onFile = onFile;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    // The file is passed unchanged, so onFile receives the same reference that was
                    // given to the constructor.
                    onFile.invoke(file);
                    return Unit.INSTANCE;
                }
            default:
                {
                    onFile.invoke(file);
                    return Unit.INSTANCE;
                }
        }
    }
}
