package app.font

import androidx.compose.ui.unit.fontscaling.FontScaleConverter as ScaleConverter
import app.playback.Interpolation
import java.util.Arrays

/**
 * Interpolates between the values in [fromSpValues] and
 * [toDpValues] to convert sp to dp and vice versa.
 */
class FontScaleConverter(
        /**
         * The "from" values. The arrays [fromSpValues] and
         * [toDpValues] must have the same number of elements.
         */
        val fromSpValues: FloatArray, /**
         * The "to" values, in the same order as their corresponding "from" values in
         * [fromSpValues].
         */
        val toDpValues: FloatArray
) : ScaleConverter {

    /**
     * A length mismatch or empty arrays throw at construction, so interpolation always gets paired
     * tables with at least one point.
     */
    init {
        if (fromSpValues.size != toDpValues.size || fromSpValues.size == 0) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
    }
    /**
     * Uses the same two tables with their roles swapped, looking up toDpValues and reading from
     * fromSpValues.
     */
    override fun convertDpToSp(dp: Float): Float {
        return Interpolation.interpolate(dp, toDpValues, fromSpValues)
    }

    override fun convertSpToDp(sp: Float): Float {
        return Interpolation.interpolate(sp, fromSpValues, toDpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is FontScaleConverter) {
            return false
        }

        // Compares array contents rather than references, so converters built from equal tables
        // are equal; hashCode hashes the same contents.
        return Arrays.equals(fromSpValues, other.fromSpValues) && Arrays.equals(toDpValues, other.toDpValues)
    }

    override fun hashCode(): Int {
        var hash = Arrays.hashCode(fromSpValues)
        hash = hash * 31 + Arrays.hashCode(toDpValues)
        return hash
    }

    override fun toString(): String {
        val fromArray = Arrays.toString(fromSpValues)
        val toArray = Arrays.toString(toDpValues)
        return "FontScaleConverter{" +
                "fromSpValues=" + fromArray +
                ", toDpValues=" + toArray +
                "}"
    }
}
