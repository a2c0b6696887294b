// Stand-in for ML Kit image labeling (not served): the base of the labeler options, holding the
// confidence threshold under which labels are dropped.
package com.google.mlkit.vision.label;

public class ImageLabelerOptionsBase {
    private final float confidenceThreshold;

    protected ImageLabelerOptionsBase(float confidenceThreshold) {
        this.confidenceThreshold = confidenceThreshold;
    }

    public final float getConfidenceThreshold() {
        return confidenceThreshold;
    }
}
