/*
 * Immutable value that pairs a list of files with a count, with equals, hashCode and toString
 * based on both fields.
 */
package app.storage;

import java.io.File;
import java.util.ArrayList;

public final class CleanShareResult {
    public final ArrayList<File> files;
    public final int strippedCount;

    public CleanShareResult(int strippedCount, ArrayList<File> files) {
        // The list is stored as passed, not copied, so later changes to it by the caller also
        // change equality and hash.
        this.files = files;
        this.strippedCount = strippedCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CleanShareResult)) {
            return false;
        }
        CleanShareResult cleanShareResult = (CleanShareResult) obj;
        // Equal only when both lists hold equal files in the same order and the counts match.
        return this.files.equals(cleanShareResult.files) && this.strippedCount == cleanShareResult.strippedCount;
    }

    @Override
    public final int hashCode() {
        // Example: an empty list (hash 1) with strippedCount 2 gives 2 + 1 * 31 = 33.
        return Integer.hashCode(this.strippedCount) + (this.files.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CleanShareResult(files=");
        sb.append(this.files);
        sb.append(", strippedCount=");
        return sb.append(this.strippedCount).append(")").toString();
    }
}
