/*
 * Report handler that hands a list of files and a fixed heading to callback. Kind 0 passes the
 * overview's APK files, and kind 1 passes the extra copies from every duplicate group. The two
 * constructors differ only in argument order, and that order is what sets the kind.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.DuplicateGroup;
import com.solvinia.optimizer.data.model.ScannedFile;
import com.solvinia.optimizer.data.model.StorageOverview;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

public final class StorageReportAction implements Function0 {
    public final int kind;
    public final StorageOverview overview;
    public final Function2 callback;

    /**
     * Overview first selects kind 1, the duplicate report.
     */
    public StorageReportAction(StorageOverview overview, Function2 callback) {
        this.kind = 1;
        this.overview = overview;
        this.callback = callback;
    }

    /**
     * Callback first selects kind 0, the APK report.
     */
    public StorageReportAction(Function2 callback, StorageOverview overview) {
        this.kind = 0;
        this.callback = callback;
        this.overview = overview;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                List<ScannedFile> apkFiles = this.overview.getApkFiles();
                // The overview's list is passed as is, not copied.
                this.callback.invoke(apkFiles, "APKs obsoletos");
                return Unit.INSTANCE;
            default:
                ArrayList list = new ArrayList<>();
                // Every group keeps its first file; the rest are reported.
                for (DuplicateGroup group : (Iterable<DuplicateGroup>) this.overview.getDuplicateGroups()) {
                    // Example: groups of 3 and 2 files yield 2 + 1 = 3 entries; a single-file
                    // group adds none.
                    CollectionsKt.addAll(list, CollectionsKt.drop(group.getFiles(), 1));
                }
                this.callback.invoke(list, "Duplicados exactos");
                return Unit.INSTANCE;
        }
    }
}
