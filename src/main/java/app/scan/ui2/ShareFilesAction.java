/*
 * Shares a list of scanned files by turning them into their paths and passing them, with a
 * wildcard MIME type, to onShare. Both action codes do the same.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShareFilesAction implements Function0 {
    public final List files;
    public final Function2 onShare;
    public final int action;

    public ShareFilesAction(int action, List files, Function2 onShare) {
        this.action = action;
        this.onShare = onShare;
        this.files = files;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                List files = this.files;
                Function2 onShare = this.onShare;
                Iterable fileItems = files;
                // collectionSizeOrDefault presizes the list to the list's size, since a List is a
                // Collection. The fallback of 10 is only for non-collection iterables.
                Collection paths = new ArrayList(CollectionsKt.collectionSizeOrDefault(fileItems, 10));
                for (Object item : fileItems) {
                    paths.add(((ScannedFile) item).getPath());
                }
                // An empty file list still leads to one onShare call, with an empty path list.
                onShare.invoke((List) paths, "*/*");
                return Unit.INSTANCE;
            default:
                List files2 = this.files;
                Function2 onShare2 = this.onShare;
                Iterable fileItems2 = files2;
                Collection paths2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(fileItems2, 10));
                for (Object item2 : fileItems2) {
                    paths2.add(((ScannedFile) item2).getPath());
                }
                onShare2.invoke((List) paths2, "*/*");
                return Unit.INSTANCE;
        }
    }
}
