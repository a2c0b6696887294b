/*
 * Forwards a captured scanned file to a one-argument callback when invoked. Kind 0 and kind 2 hand
 * over the ScannedFile itself. Kinds 1, 3, 4, 5 and 6, and any other value, hand over the path
 * string from getPath. The callback must accept whichever type its kind supplies.
 */
package app.scan.ui;

import com.solvinia.optimizer.data.model.ScannedFile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FileCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final ScannedFile file;

    /**
     * The third argument is the kind; for example, kind 3 with a file results in
     * callback(file.getPath()).
     */
    public FileCallbackAction(Function1 tabProvider, ScannedFile file, int it) {
        this.kind = it;
        this.callback = tabProvider;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Function1 func1 = callback;
                func1.invoke(file);
                break;

            } case 3: {
                Function1 callback2 = callback;
                String path3 = file.getPath();
                callback2.invoke(path3);
                break;

            } case 5: {
                Function1 callback6 = callback;
                String path6 = file.getPath();
                callback6.invoke(path6);
                break;

            } case 2: {
                Function1 callback3 = callback;
                callback3.invoke(file);
                break;

            } case 4: {
                Function1 callback5 = callback;
                String path5 = file.getPath();
                callback5.invoke(path5);
                break;

            } case 1: {
                Function1 callback4 = callback;
                String path4 = file.getPath();
                callback4.invoke(path4);
                break;

            } case 6: {
                Function1 callback7 = callback;
                String path7 = file.getPath();
                callback7.invoke(path7);
                break;

            } default: {
                // Values outside 0 to 6, negatives included, also pass the path.
                String path2 = file.getPath();
                callback.invoke(path2);
            }
        }

        return Unit.INSTANCE;
    }


}
