/*
 * Builds a file list from a PhotoAiReport and hands it, with a fixed title, to onResult. Variant 0
 * extracts the file of each blurry photo item; any other variant passes getOldScreenshots()
 * directly.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.PhotoAiReport;
import com.solvinia.optimizer.data.model.PhotoIssueItem;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PhotoIssueListAction implements Function0 {
    public final int switching;
    public final Function2 onResult;
    public final PhotoAiReport report;

    public PhotoIssueListAction(int i, PhotoAiReport photoAiReport, Function2 function2) {
        this.switching = i;
        this.onResult = function2;
        this.report = photoAiReport;
    }

    @Override
    public final Object invoke() {
        int i = this.switching;
        Function2 function2 = this.onResult;
        PhotoAiReport photoAiReport = this.report;
        switch (i) {
            case 0:
                Iterable blurryPhotos = photoAiReport.getBlurryPhotos();
                // collectionSizeOrDefault uses the real size when blurryPhotos is a Collection and
                // 10 otherwise. For example, three blurry items give a capacity of 3 and a
                // three-element list in the same order.
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(blurryPhotos, 10));
                for (PhotoIssueItem item : (Iterable<PhotoIssueItem>) blurryPhotos) {
                    list.add(item.getFile());
                }
                function2.invoke(list, "Fotos borrosas");
                return Unit.INSTANCE;
            default:
                List<ScannedFile> oldScreenshots = photoAiReport.getOldScreenshots();
                // The list from getOldScreenshots() is passed on here without further processing.
                function2.invoke(oldScreenshots, "Capturas antiguas");
                return Unit.INSTANCE;
        }
    }
}
