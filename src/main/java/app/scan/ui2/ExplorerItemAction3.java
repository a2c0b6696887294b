package app.scan.ui2;

import app.explorer.FileCardUtils;
import app.ui.explorer.PickerActionLambda;
import com.solvinia.optimizer.data.model.ExplorerItem;
import com.solvinia.optimizer.data.model.ScannedFile;

public final class ExplorerItemAction3 implements k5.a_2 {
    public final int variant;
    public final PickerActionLambda onItem;
    public final ScannedFile file;

    public ExplorerItemAction3(PickerActionLambda onItem, ScannedFile file, int variant) {
        this.variant = variant;
        this.onItem = onItem;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    ExplorerItem item = FileCardUtils.toExplorerItem(file);
                    onItem.invoke(item);
                    return V4.n_2.a;
                }
            default:
                {
                    ExplorerItem item = FileCardUtils.toExplorerItem(file);
                    onItem.invoke(item);
                    return V4.n_2.a;
                }
        }
    }
}
