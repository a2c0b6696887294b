/*
 * Adds two ints in long arithmetic; if narrowing the sum back to int changes it, throws
 * ArithmeticException naming both operands.
 */
package app.explorer;

import shared.ClassChainRegistry;

public abstract class IntMath {
    public static int checkedAdd2(int i, int i2) {
        long result = ((long) i) + ((long) i2);
        int n = (int) result;
        if (((long) n) == result) {
            return n;
        }
        throw new ArithmeticException(ClassChainRegistry.concat("overflow: checkedAdd(", i, ", ", i2, ")"));
    }
}
