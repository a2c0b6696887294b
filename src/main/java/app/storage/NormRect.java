/*
 * Value type for a rectangle whose default and full-bounds check work in the 0 to 1 range, with
 * equality, hashing and a text form over its four edges.
 */
package app.storage;

public final class NormRect {
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;

    /**
     * Defaults to the whole unit square (0,0)-(1,1), for which isFullBounds returns true.
     */
    public NormRect() {
        this(0.0f, 0.0f, 1.0f, 1.0f);
    }

    public NormRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NormRect)) {
            return false;
        }
        NormRect normRect = (NormRect) obj;
        // Float.compare counts NaN as equal to itself and tells 0.0 from -0.0, which keeps equals
        // consistent with Float.hashCode.
        return Float.compare(this.left, normRect.left) == 0 && Float.compare(this.top, normRect.top) == 0 && Float.compare(this.right, normRect.right) == 0 && Float.compare(this.bottom, normRect.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bottom) + ((Float.hashCode(this.right) + ((Float.hashCode(this.top) + (Float.hashCode(this.left) * 31)) * 31)) * 31);
    }

    /**
     * Uses a 0.001 tolerance, so for example left 0.0005 and right 0.9995 still count as full
     * bounds; edges lying beyond 0 and 1 also pass.
     */
    public final boolean isFullBounds() {
        return this.left <= 0.001f && this.top <= 0.001f && this.right >= 0.999f && this.bottom >= 0.999f;
    }

    @Override
    public final String toString() {
        return "NormRect(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
