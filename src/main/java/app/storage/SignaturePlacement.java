package app.storage;

/**
 * Immutable box for a signature: a page index plus a left, top, width and height as floats. It has
 * value-based equals, hashCode and toString.
 */
public final class SignaturePlacement {
    public final float height;
    public final float left;
    public final int page;
    public final float top;
    public final float width;

    /**
     * The constructor takes page last, while equals, hashCode and toString treat page first;
     * arguments are matched by position, so keep this order in mind when calling it.
     */
    public SignaturePlacement(float left, float top, float width, float height, int page) {
        this.page = page;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignaturePlacement)) {
            return false;
        }
        SignaturePlacement signaturePlacement = (SignaturePlacement) obj;
        // Float.compare counts NaN as equal to NaN and tells 0.0 from -0.0, unlike ==, so equals
        // stays consistent with hashCode.
        return this.page == signaturePlacement.page && Float.compare(this.left, signaturePlacement.left) == 0 && Float.compare(this.top, signaturePlacement.top) == 0 && Float.compare(this.width, signaturePlacement.width) == 0 && Float.compare(this.height, signaturePlacement.height) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines page, left, top, width and height in that order as a base-31 polynomial, so the
        // same values in different fields hash differently.
        return Float.hashCode(this.height) + (Float.hashCode(this.width) + ((Float.hashCode(this.top) + ((Float.hashCode(this.left) + (Integer.hashCode(this.page) * 31)) * 31)) * 31)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SignaturePlacement(page=");
        sb.append(this.page);
        sb.append(", left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(")");
        return sb.toString();
    }
}
