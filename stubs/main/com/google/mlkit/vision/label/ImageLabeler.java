// Stand-in for ML Kit image labeling (not served). It has no model, so process() finds no labels:
// its task succeeds with an empty list (no canned labels). After close() the task fails, as the
// real client's does.
package com.google.mlkit.vision.label;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;

public final class ImageLabeler implements Closeable {
    private final ImageLabelerOptionsBase options;
    private volatile boolean closed;

    ImageLabeler(ImageLabelerOptionsBase options) {
        this.options = options;
    }

    public Task<List<ImageLabel>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        return Tasks.forResult(Collections.<ImageLabel>emptyList());
    }

    @Override
    public void close() {
        closed = true;
    }
}
