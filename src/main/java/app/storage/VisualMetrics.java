/*
 * Immutable record of image measurements: size, aspect, brightness, sharpness and several ratios.
 * It has value-based equals, hashCode and toString. Every value is taken as given in the
 * constructor, and nothing here computes or range-checks them.
 */
package app.storage;

public final class VisualMetrics {
    public final double aspectRatio;
    public final double brightness;
    public final double darkEdgeRatio;
    public final double flatBandRatio;
    public final int height;
    public final boolean isTallScreenAspect;
    public final int maxDim;
    public final double sharpness;
    public final double whitePaperRatio;
    public final int width;

    /**
     * aspectRatio, maxDim and isTallScreenAspect are passed in rather than derived here, so
     * nothing checks that they agree with width and height.
     */
    public VisualMetrics(int width, int height, double aspectRatio, boolean isTallScreenAspect, int maxDim, double whitePaperRatio, double darkEdgeRatio, double flatBandRatio, double sharpness, double brightness) {
        this.width = width;
        this.height = height;
        this.aspectRatio = aspectRatio;
        this.isTallScreenAspect = isTallScreenAspect;
        this.maxDim = maxDim;
        this.whitePaperRatio = whitePaperRatio;
        this.darkEdgeRatio = darkEdgeRatio;
        this.flatBandRatio = flatBandRatio;
        this.sharpness = sharpness;
        this.brightness = brightness;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VisualMetrics)) {
            return false;
        }
        VisualMetrics visualMetrics = (VisualMetrics) obj;
        // Double.compare treats NaN as equal to NaN and separates 0.0 from -0.0, so two metrics
        // that both hold NaN still compare equal.
        return this.width == visualMetrics.width && this.height == visualMetrics.height && Double.compare(this.aspectRatio, visualMetrics.aspectRatio) == 0 && this.isTallScreenAspect == visualMetrics.isTallScreenAspect && this.maxDim == visualMetrics.maxDim && Double.compare(this.whitePaperRatio, visualMetrics.whitePaperRatio) == 0 && Double.compare(this.darkEdgeRatio, visualMetrics.darkEdgeRatio) == 0 && Double.compare(this.flatBandRatio, visualMetrics.flatBandRatio) == 0 && Double.compare(this.sharpness, visualMetrics.sharpness) == 0 && Double.compare(this.brightness, visualMetrics.brightness) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds all ten fields, in constructor order from width to brightness, into a base-31
        // polynomial, so any changed field usually changes the hash.
        return Double.hashCode(this.brightness) + ((Double.hashCode(this.sharpness) + ((Double.hashCode(this.flatBandRatio) + ((Double.hashCode(this.darkEdgeRatio) + ((Double.hashCode(this.whitePaperRatio) + (Integer.hashCode(this.maxDim) + ((Boolean.hashCode(this.isTallScreenAspect) + ((Double.hashCode(this.aspectRatio) + ((Integer.hashCode(this.height) + (Integer.hashCode(this.width) * 31)) * 31)) * 31)) * 31)) * 31) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Lists the fields in constructor order, which makes logged values easy to match to
        // constructor arguments.
        StringBuilder sb = new StringBuilder("VisualMetrics(width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", aspectRatio=");
        sb.append(this.aspectRatio);
        sb.append(", isTallScreenAspect=");
        sb.append(this.isTallScreenAspect);
        sb.append(", maxDim=");
        sb.append(this.maxDim);
        sb.append(", whitePaperRatio=");
        sb.append(this.whitePaperRatio);
        sb.append(", darkEdgeRatio=");
        sb.append(this.darkEdgeRatio);
        sb.append(", flatBandRatio=");
        sb.append(this.flatBandRatio);
        sb.append(", sharpness=");
        sb.append(this.sharpness);
        sb.append(", brightness=");
        sb.append(this.brightness);
        sb.append(")");
        return sb.toString();
    }
}
