/*
 * Maps a value through two paired tables by linear interpolation and mirrors negative inputs. The
 * magnitude is looked up and the sign reapplied, so the mapping is odd and 0 maps to 0.
 * sourceValues must be sorted ascending for the binary search, and both tables need the same
 * nonzero length.
 */
package app.playback;

import java.util.Arrays;

/** Piecewise-linear lookup from one sorted table of values to its paired table. */
public abstract class Interpolation {
    public static float interpolate(float sourceValue, float[] sourceValues, float[] targetValues) {
        float sourceValuePositive = Math.abs(sourceValue);
        float sign = Math.signum(sourceValue);
        int index = Arrays.binarySearch(sourceValues, sourceValuePositive);
        if (index >= 0) {
            return sign * targetValues[index];
        }
        // The insertion point minus one, which is the last point below the input. For example,
        // table [1, 2, 4] → [10, 20, 30] with input -3 gives lowerIndex 1, amount 0.5 and a result
        // of -25.
        int lowerIndex = -(index + 1) - 1;
        float startX;
        float startY;
        float endX;
        float endY;
        if (lowerIndex >= sourceValues.length - 1) {
            // Past the last point: scale by the last point's ratio.
            startX = sourceValues[sourceValues.length - 1];
            startY = targetValues[sourceValues.length - 1];
            if (startX == 0f) {
                return 0f;
            }
            return sourceValue * (startY / startX);
        } else if (lowerIndex == -1) {
            // Before the first point: interpolate from the origin.
            startX = 0f;
            startY = 0f;
            endX = sourceValues[0];
            endY = targetValues[0];
        } else {
            startX = sourceValues[lowerIndex];
            endX = sourceValues[lowerIndex + 1];
            startY = targetValues[lowerIndex];
            endY = targetValues[lowerIndex + 1];
        }
        float amount = startX != endX ? (sourceValuePositive - startX) / (endX - startX) : 0f;
        amount = Math.max(0f, Math.min(1f, amount));
        return sign * (startY + (endY - startY) * amount);
    }
}
