/*
 * Sorts largest first by swapping the operands given to compareValues. Kind 0 compares TreemapNode
 * byte counts and any other kind compares FolderSummary totals. For example, sizes 10 and 30
 * become compareValues(30, 10), which is positive, so 30 sorts ahead.
 */
package app.scan.ui;

import kotlin.comparisons.ComparisonsKt;

import com.solvinia.optimizer.data.model.FolderSummary;

import java.util.Comparator;

/**
 * Orders entries by size, largest first.
 */
public final class SizeComparator implements Comparator {

    /**
     * Kind fixes the expected element type, so a list with elements of the other type throws
     * ClassCastException during the sort.
     */
    public final int kind;

    public SizeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Long secondSize = Long.valueOf(((TreemapNode) obj2).getBytes());
                Long firstSize = Long.valueOf(((TreemapNode) obj).getBytes());
                return ComparisonsKt.compareValues(secondSize, firstSize);
            default:
                long totalBytes = ((FolderSummary) obj2).getTotalBytes();
                return ComparisonsKt.compareValues(Long.valueOf(totalBytes), Long.valueOf(((FolderSummary) obj).getTotalBytes()));
        }
    }
}
