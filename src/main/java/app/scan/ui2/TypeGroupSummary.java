/*
 * Immutable pair of an item count and a byte total, compared and hashed by both fields.
 */
package app.scan.ui2;

public final class TypeGroupSummary {
    public final int count;
    public final long totalBytes;

    public TypeGroupSummary(int i, long j) {
        this.count = i;
        this.totalBytes = j;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypeGroupSummary)) {
            return false;
        }
        TypeGroupSummary typeGroupSummary = (TypeGroupSummary) obj;
        // Both fields must match exactly, and the int count is compared first.
        if (this.count != typeGroupSummary.count) {
            return false;
        }
        return this.totalBytes == typeGroupSummary.totalBytes;
    }

    @Override
    public int hashCode() {
        // Example: count 2 and totalBytes 5 give 2 * 31 + 5 = 67.
        return Long.hashCode(this.totalBytes) + (Integer.hashCode(this.count) * 31);
    }

    @Override
    public String toString() {
        return "TypeGroupSummary(count=" + this.count + ", totalBytes=" + this.totalBytes + ")";
    }
}
