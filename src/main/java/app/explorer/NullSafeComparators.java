package app.explorer;

public abstract class NullSafeComparators {
    /** Null-safe comparison of two [Comparable] values; null sorts first. */
    public static int compareNullable(Comparable a, Comparable b) {
        // The same reference, including two nulls, returns 0 without calling compareTo.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }
}
