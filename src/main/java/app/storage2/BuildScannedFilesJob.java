/*
 * Coroutine body that turns a list of ExplorerItem entries into ScannedFile rows in the same order
 * as the items. It first indexes the existing scanned files by path in a LinkedHashMap. Then, for
 * each item, it reuses the scanned file with the same path, or it builds a new ScannedFile whose
 * size comes from the item or from disk and whose category comes from the MIME type.
 */
package app.storage2;

import app.storage.ScanMapper;

import com.solvinia.optimizer.data.model.ExplorerItem;
import com.solvinia.optimizer.data.model.ScannedFile;
import com.solvinia.optimizer.data.model.StorageCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds `ScannedFile` rows for explorer items, reusing scanned entries with the same path. */
public final class BuildScannedFilesJob extends c5.i_2 implements k5.e_2 {

    /**
     * ExplorerItem entries; the output list has one row per entry in this order.
     */
    public final List items;
    /**
     * Existing ScannedFile entries that are reused when their path matches an item.
     */
    public final List scanned;

    public BuildScannedFilesJob(List scanned, List items, a5.d_2 continuation) {
        super(2, continuation);
        this.scanned = scanned;
        this.items = items;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        return new BuildScannedFilesJob(this.scanned, this.items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BuildScannedFilesJob) create((t5.w_2) obj, (a5.d_2) obj2)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b5.a_2 suspended = b5.a_2.COROUTINE_SUSPENDED;
        H3.r5_2.b(result);
        List scanned = this.scanned;
        int capacity = W4.A_2.b(W4.p_2.n(scanned));
        // The map capacity never goes below 16.
        Map map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Object element : scanned) {
            // When two scanned entries share a path, the later one wins, because put overwrites
            // the earlier value.
            map.put(((ScannedFile) element).getPath(), element);
        }
        Map map2 = map;
        List<ExplorerItem> items = this.items;
        List result2 = new ArrayList(W4.p_2.n(items));
        for (ExplorerItem item : items) {
            ScannedFile hit = (ScannedFile) map2.get(item.getPath());
            // Only items with no scanned match are built here; a match is added as the same
            // ScannedFile object.
            if (hit == null) {
                String id = com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.k(item.getPath().hashCode(),
                        "exp_");
                String name = item.getName();
                String path = item.getPath();
                long size;
                // A path that is still a directory on disk gets the walked sum. Any other
                // directory item gets File.length of its path. Non-directory items keep the size
                // stored on the item.
                if (item.isDirectory()) {
                    File directory = new File(item.getPath());
                    if (directory.isDirectory()) {
                        // Directory size is the sum of the lengths of the walked entries.
                        r5.d_2 walker = new r5.d_2(new r5.e_2(h5.l_2.j(directory), true, new ScanMapper(5)));
                        long totalSize = 0L;
                        while (walker.hasNext()) {
                            // The sum is kept as a long, so large trees do not overflow an int.
                            totalSize += ((File) walker.next()).length();
                        }
                        size = totalSize;
                    } else {
                        // Reached when the item says directory but the path is no longer one on
                        // disk; File.length is 0 for a path that does not exist.
                        size = directory.length();
                    }
                } else {
                    size = item.getSizeBytes();
                }
                // Category is PHOTOS when the MIME type check against image/ passes and OTHER
                // otherwise; the remaining fields get fixed values.
                hit = new ScannedFile(id, name, path, size, item.getLastModifiedMs(), item.getMimeType(), s5.p_2.h(item.getMimeType(), "image/") ? StorageCategory.PHOTOS : StorageCategory.OTHER, null, null, 0, 0, false, 3968, null);
            }
            result2.add(hit);
        }
        return result2;
    }
}
