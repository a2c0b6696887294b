package app.scan.ui2;

import app.scan.ui.SelectionUpdater;
import app.ui.explorer.PickerActionLambda;
import com.solvinia.optimizer.data.model.ScannedFile;

public final class FileClickAction implements k5.a_2 {
    public final int variant;
    public final boolean isFolder;
    public final PickerActionLambda onItem;
    public final ScannedFile file;
    public final V4.c_2 onOpen;

    public FileClickAction(boolean isFolder, PickerActionLambda onItem, ScannedFile file, k5.e_2 onOpen) {
        variant = 0;
        this.isFolder = isFolder;
        this.onItem = onItem;
        this.file = file;
        this.onOpen = onOpen;
    }

    public FileClickAction(boolean isFolder, SelectionUpdater onOpen, ScannedFile file, PickerActionLambda onItem) {
        variant = 1;
        this.isFolder = isFolder;
        this.onOpen = onOpen;
        this.file = file;
        this.onItem = onItem;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    ScannedFile file = this.file;
                    if (isFolder) {
                        onItem.invoke(file);
                    } else {
                        String path = file.getPath();
                        String mimeType = file.getMimeType();
                        ((k5.e_2) onOpen).invoke(path, mimeType);
                    }
                    return V4.n_2.a;
                }
            default:
                {
                    ScannedFile file = this.file;
                    if (isFolder) {
                        ((SelectionUpdater) onOpen).invoke(file.getPath());
                    } else {
                        onItem.invoke(file);
                    }
                    return V4.n_2.a;
                }
        }
    }
}
