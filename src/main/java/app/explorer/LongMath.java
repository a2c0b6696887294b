/*
 * Long arithmetic that guards against overflow: checked addition, division rounded by a
 * RoundingMode, binary gcd of non-negative values, and a multiply clamped to Long.MIN_VALUE or
 * Long.MAX_VALUE.
 */
package app.explorer;

import java.math.RoundingMode;


public abstract class LongMath {
    public static long checkedAdd3(long j, long j2) {
        long result = j + j2;
        // Overflow is possible only if the operands share a sign and the result's sign differs;
        // MAX_VALUE + 1 wraps to MIN_VALUE, failing both tests, so it throws.
        if (((j ^ j2) < 0) | ((j ^ result) >= 0)) {
            return result;
        }
        throw new ArithmeticException(new StringBuilder("overflow: checkedAdd(").append(j).append(", ")
                .append(j2).append(")").toString());
    }

    public static long divide(long p, long q, RoundingMode mode) {
        long div;
        long rem;
        long absRem;
        // A null mode fails here with NullPointerException.
        mode.getClass();
        div = p / q;
        rem = p - (q * div);
        if (rem == 0) {
            return div;
        }
        // Sign of the exact quotient, -1 or 1; rounding away from the truncated div adds it.
        int signum = (int) (((p ^ q) >> 63) | 1);
        switch (mode) {
            case UNNECESSARY:
                if (rem != 0) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                return div;
            case CEILING:
                if (signum <= 0) {
                    return div;
                }
                break;
            case FLOOR:
                if (signum >= 0) {
                    return div;
                }
                break;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                absRem = Math.abs(rem);
                // Equals 2*|rem| - |q| without doubling rem; divide(7, 2, HALF_UP) has div 3, rem
                // 1 and value 0, a tie, so it falls through to UP and returns 4.
                long cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                if (cmpRemToHalfDivisor != 0) {
                    if (cmpRemToHalfDivisor > 0) {
                        break;
                    } else {
                        return div;
                    }
                } else if (mode != RoundingMode.HALF_UP && (mode != RoundingMode.HALF_EVEN || (1 & div) == 0)) {
                    return div;
                }
            case UP:
                break;
            case DOWN:
                return div;
            default:
                throw new AssertionError();
        }
        return ((long) signum) + div;
    }

    public static long gcd(long a, long b) {
        MathPreconditions.checkNonNegative("a", a);
        MathPreconditions.checkNonNegative("b", b);
        if (a == 0) {
            return b;
        } else if (b == 0) {
            return a;
        } else {
            int aTwos = Long.numberOfTrailingZeros(a);
            a >>= aTwos;
            int bTwos = Long.numberOfTrailingZeros(b);
            b >>= bTwos;
            while (a != b) {
                long delta = a - b;
                // Branch-free min(delta, 0): a becomes |a - b| and b becomes min(a, b); a is even
                // as a difference of odd values, so its twos are shifted out.
                long minDeltaOrZero = delta & (delta >> 63);
                a = (delta - minDeltaOrZero) - minDeltaOrZero;
                b += minDeltaOrZero;
                a >>= Long.numberOfTrailingZeros(a);
            }
            // gcd(12, 18): odd parts 3 and 9 reduce to 3, shifted by the one shared factor of two
            // to give 6.
            return a << Math.min(aTwos, bTwos);
        }
    }

    public static long saturatedMultiply(long a, long b) {
        long limit;
        // Sums spare sign bits of both operands: above 65 the product is returned directly, below
        // 64 the limit is returned, and 64 or 65 is checked by division.
        int leadingZeros = Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a) + Long.numberOfLeadingZeros(b) + Long.numberOfLeadingZeros(~b);
        if (leadingZeros > 65) {
            return a * b;
        }
        if ((a ^ b) < 0) {
            limit = Long.MIN_VALUE;
        } else {
            limit = Long.MAX_VALUE;
        }
        // A negative a times MIN_VALUE always overflows, so it is clamped.
        if (!(leadingZeros < 64) && (b != Long.MIN_VALUE || a >= 0)) {
            long result = a * b;
            return (a == 0 || result / a == b) ? result : limit;
        }
        return limit;
    }
}
