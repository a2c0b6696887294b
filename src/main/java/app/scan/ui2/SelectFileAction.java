package app.scan.ui2;

import app.storage.PdfEntry;
import app.ui.explorer.PickerActionLambda;
import app.ui.explorer.ResultForwarder;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.List;
import java.util.Set;

public final class SelectFileAction implements k5.a_2 {
    public final int variant;
    public final Object subject;
    public final Object first;
    public final Object second;
    public final Object third;

    public SelectFileAction(Object subject, Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        V4.n_2 unit = V4.n_2.a;
        Object third = this.third;
        Object first = this.first;
        Object second = this.second;
        Object subject = this.subject;
        switch (variant) {
            case 0:
                {
                    T.X_2 selectionMode = (T.X_2) first;
                    m0.F_2 defaults = PhotoGalleryComponents.defaults;
                    boolean booleanValue = (Boolean) selectionMode.getValue();
                    ScannedFile file = (ScannedFile) subject;
                    if (booleanValue) {
                        // Toggle the file in the current selection
                        String id = file.getId();
                        T.X_2 selected = (T.X_2) second;
                        Set set;
                        if (((Set) selected.getValue()).contains(id)) {
                            set = W4.D_2.b((Set) selected.getValue(), id);
                        } else {
                            set = W4.D_2.e((Set) selected.getValue(), id);
                        }
                        selected.setValue(set);
                        if (set.isEmpty()) {
                            selectionMode.setValue(Boolean.FALSE);
                        }
                    } else {
                        String id = file.getId();
                        ((T.X_2) third).setValue(id);
                    }
                    return unit;
                }
            case 1:
                {
                    String folderPath = ((PhotoAlbumBucket) subject).folderPath;
                    m0.F_2 defaults = PhotoGalleryComponents.defaults;
                    ((T.X_2) first).setValue(folderPath);
                    PhotoGalleryComponents.resetFilters((T.X_2) second, (T.X_2) third);
                    return unit;
                }
            default:
                {
                    boolean empty = ((List) subject).isEmpty();
                    PdfEntry entry = (PdfEntry) second;
                    if (!empty) {
                        ((PickerActionLambda) first).invoke(entry);
                    } else {
                        ((ResultForwarder) third).invoke(entry);
                    }
                    return unit;
                }
        }
    }
}
