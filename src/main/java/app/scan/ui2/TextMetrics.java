/*
 * Value type holding an x position, a baseline and a size, compared by value and usable as a
 * UiMarker.
 */
package app.scan.ui2;

public final class TextMetrics implements UiMarker {
    public final float x;
    public final float baseline;
    public final float sizePt;

    public TextMetrics(float f, float f2, float f3) {
        this.x = f;
        this.baseline = f2;
        this.sizePt = f3;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextMetrics)) {
            return false;
        }
        TextMetrics textMetrics = (TextMetrics) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which
        // matches Float.hashCode, so equal objects hash alike.
        if (Float.compare(this.x, textMetrics.x) != 0) {
            return false;
        }
        if (Float.compare(this.baseline, textMetrics.baseline) != 0) {
            return false;
        }
        return Float.compare(this.sizePt, textMetrics.sizePt) == 0;
    }

    @Override
    public int hashCode() {
        // The hash combines x, then baseline, then sizePt, multiplying by 31 at each step.
        return (Float.hashCode(this.baseline) + Float.hashCode(this.x) * 31) * 31 + Float.hashCode(this.sizePt);
    }

    @Override
    public String toString() {
        return "New(x=" + this.x + ", baseline=" + this.baseline + ", sizePt=" + this.sizePt + ")";
    }
}
