// Stand-in for ML Kit image labeling (not served): the options of the default (base model)
// labeler, built with a confidence threshold (10% unless set).
package com.google.mlkit.vision.label.defaults;

import com.google.mlkit.vision.label.ImageLabelerOptionsBase;

public class ImageLabelerOptions extends ImageLabelerOptionsBase {
    public static final ImageLabelerOptions DEFAULT_OPTIONS = new Builder().build();

    protected ImageLabelerOptions(float confidenceThreshold) {
        super(confidenceThreshold);
    }

    public static class Builder {
        private float confidenceThreshold = 0.1f;

        public Builder setConfidenceThreshold(float confidenceThreshold) {
            this.confidenceThreshold = confidenceThreshold;
            return this;
        }

        public ImageLabelerOptions build() {
            return new ImageLabelerOptions(confidenceThreshold);
        }
    }
}
