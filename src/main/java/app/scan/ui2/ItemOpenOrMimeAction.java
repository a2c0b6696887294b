/*
 * Opens an ExplorerItem by routing on its kind. Directories go to onDirectory with their path, and
 * anything else goes to onFile with its path and MIME type. The item and both callbacks are fixed
 * at construction, and exactly one callback runs per invocation.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.ExplorerItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemOpenOrMimeAction implements Function0 {
    public final int switching;
    public final ExplorerItem item;
    public final Function1 onDirectory;
    public final Function2 onFile;

    /**
     * The Function1 parameter becomes onDirectory and the Function2 becomes onFile; the int only
     * picks a switch branch.
     */
    public ItemOpenOrMimeAction(ExplorerItem explorerItem, Function1 pathActionCallback, Function2 function2, int i) {
        this.switching = i;
        this.item = explorerItem;
        this.onDirectory = pathActionCallback;
        this.onFile = function2;
    }

    @Override
    public final Object invoke() {
        switch (this.switching) {
            case 0:
                {
                    ExplorerItem item = this.item;
                    // isDirectory() alone decides the route, and getMimeType() is read only for
                    // items that are not directories.
                    if (item.isDirectory()) {
                        this.onDirectory.invoke(item.getPath());
                    } else {
                        String path = item.getPath();
                        String mimeType = item.getMimeType();
                        this.onFile.invoke(path, mimeType);
                    }
                    return Unit.INSTANCE;
                }
            // Any switching value other than 0 lands here and behaves exactly as variant 0.
            default:
                {
                    ExplorerItem item = this.item;
                    if (item.isDirectory()) {
                        this.onDirectory.invoke(item.getPath());
                    } else {
                        String path = item.getPath();
                        String mimeType = item.getMimeType();
                        this.onFile.invoke(path, mimeType);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
