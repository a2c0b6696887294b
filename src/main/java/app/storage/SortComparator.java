/*
 * Orders model objects for list sorting by one numeric field, chosen by a fixed mode number. Each
 * mode casts both arguments to one model type, which is ScannedFile, DuplicateGroup,
 * InstalledAppInfo or CategorySlice, so a list must hold only the type its mode expects or the
 * cast fails with a ClassCastException.
 */
package app.storage;

import kotlin.comparisons.ComparisonsKt;

import com.solvinia.optimizer.data.model.CategorySlice;
import com.solvinia.optimizer.data.model.DuplicateGroup;
import com.solvinia.optimizer.data.model.InstalledAppInfo;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.util.Comparator;

/** Comparator for list sorting; the mode selects the compared field and the direction. */
public final class SortComparator implements Comparator {
    /**
     * Chosen once at construction; values 0 to 13 have explicit cases and any other value uses the
     * default branch.
     */
    public final int mode;

    public SortComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Ascending modes compare obj with obj2 and descending modes swap them. Modes 1, 3 and 12
        // sort files oldest first; 7 and default newest first; 0, 4, 8, 9, 10 and 13 largest file
        // first; 2 and 5 by reclaimable bytes, largest first; 6 sorts apps and 11 sorts category
        // slices, largest first.
        switch (this.mode) {
            case 0:
                return ComparisonsKt.compareValues(((ScannedFile) obj2).getSizeBytes(), ((ScannedFile) obj).getSizeBytes());
            case 1:
                return ComparisonsKt.compareValues(((ScannedFile) obj).getLastModifiedMs(), ((ScannedFile) obj2).getLastModifiedMs());
            case 2:
                return ComparisonsKt.compareValues(((DuplicateGroup) obj2).getReclaimableBytes(), ((DuplicateGroup) obj).getReclaimableBytes());
            case 3:
                return ComparisonsKt.compareValues(((ScannedFile) obj).getLastModifiedMs(), ((ScannedFile) obj2).getLastModifiedMs());
            case 4:
                return ComparisonsKt.compareValues(((ScannedFile) obj2).getSizeBytes(), ((ScannedFile) obj).getSizeBytes());
            case 5:
                return ComparisonsKt.compareValues(((DuplicateGroup) obj2).getReclaimableBytes(), ((DuplicateGroup) obj).getReclaimableBytes());
            case 6:
                return ComparisonsKt.compareValues(((InstalledAppInfo) obj2).getTotalBytes(), ((InstalledAppInfo) obj).getTotalBytes());
            case 7:
                return ComparisonsKt.compareValues(((ScannedFile) obj2).getLastModifiedMs(), ((ScannedFile) obj).getLastModifiedMs());
            case 8:
                return ComparisonsKt.compareValues(((ScannedFile) obj2).getSizeBytes(), ((ScannedFile) obj).getSizeBytes());
            case 9:
                return ComparisonsKt.compareValues(((ScannedFile) obj2).getSizeBytes(), ((ScannedFile) obj).getSizeBytes());
            case 10:
                return ComparisonsKt.compareValues(((ScannedFile) obj2).getSizeBytes(), ((ScannedFile) obj).getSizeBytes());
            case 11:
                return ComparisonsKt.compareValues(((CategorySlice) obj2).getBytes(), ((CategorySlice) obj).getBytes());
            case 12:
                return ComparisonsKt.compareValues(((ScannedFile) obj).getLastModifiedMs(), ((ScannedFile) obj2).getLastModifiedMs());
            case 13:
                return ComparisonsKt.compareValues(((ScannedFile) obj2).getSizeBytes(), ((ScannedFile) obj).getSizeBytes());
            default:
                // Any mode outside 0 to 13, negative values included, lands here and sorts files
                // by modification time, newest first.
                return ComparisonsKt.compareValues(((ScannedFile) obj2).getLastModifiedMs(), ((ScannedFile) obj).getLastModifiedMs());
        }
    }
}
