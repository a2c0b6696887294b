package app.scan.ui2;

import com.solvinia.optimizer.data.model.DuplicateGroup;
import com.solvinia.optimizer.data.model.ScannedFile;
import com.solvinia.optimizer.data.model.StorageOverview;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a file list and its title to the callback. The order of the constructor arguments picks
 * the kind: overview first reports duplicates, callback first reports APKs.
 */
public final class StorageReportAction implements k5.a_2 {
    public final int kind;
    public final StorageOverview overview;
    public final k5.e_2 callback;

    public StorageReportAction(StorageOverview overview, k5.e_2 callback) {
        this.kind = 1;
        this.overview = overview;
        this.callback = callback;
    }

    public StorageReportAction(k5.e_2 callback, StorageOverview overview) {
        this.kind = 0;
        this.callback = callback;
        this.overview = overview;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                List<ScannedFile> apkFiles = this.overview.getApkFiles();
                this.callback.invoke(apkFiles, "APKs obsoletos");
                return V4.n_2.a;
            default:
                ArrayList list = new ArrayList<>();
                // Every group keeps its first file; the rest are reported.
                for (DuplicateGroup group : (Iterable<DuplicateGroup>) this.overview.getDuplicateGroups()) {
                    // Results from all groups are appended into one flat list in group order, and
                    // that list goes to the callback under a single title.
                    W4.t_2.p(list, W4.n_2.w(1, group.getFiles()));
                }
                this.callback.invoke(list, "Duplicados exactos");
                return V4.n_2.a;
        }
    }
}
