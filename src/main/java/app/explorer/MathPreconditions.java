package app.explorer;

/** Argument checks for the math helpers. */
public abstract class MathPreconditions {
    public static long checkNonNegative(String role, long x) {
        if (x < 0) {
            throw new IllegalArgumentException(role + " (" + x + ") must be >= 0");
        }
        return x;
    }
}
