// Stand-in for ML Kit image labeling (com.google.mlkit:image-labeling), which no registry serves:
// getClient hands out a labeler built from the given options.
package com.google.mlkit.vision.label;

public final class ImageLabeling {
    private ImageLabeling() {
    }

    public static ImageLabeler getClient(ImageLabelerOptionsBase options) {
        return new ImageLabeler(options);
    }
}
