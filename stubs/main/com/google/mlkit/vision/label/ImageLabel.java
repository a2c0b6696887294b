// Stand-in for ML Kit image labeling (not served): one label found in an image, with its text,
// its confidence (0..1) and its index in the label map.
package com.google.mlkit.vision.label;

public final class ImageLabel {
    private final String text;
    private final float confidence;
    private final int index;

    public ImageLabel(String text, float confidence, int index) {
        this.text = text;
        this.confidence = confidence;
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public float getConfidence() {
        return confidence;
    }

    public int getIndex() {
        return index;
    }
}
