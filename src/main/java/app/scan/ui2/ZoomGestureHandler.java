/*
 * Single-argument handler that runs once per tap offset it receives. On each call it copies the
 * current values of zoomStart and zoomEnd into samples, then derives the target zoom from the
 * first of them. It then hands samples, threshold, transform, onUpdate, the zoom and the offset to
 * PdfZoomContent.applyZoomPan.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.PdfViewerModelsKt;

/**
 * Double-tap handler: stores the current zoom values into samples and applies the
 * double-tap zoom at the tapped offset through PdfZoomContent.applyZoomPan.
 */
public final class ZoomGestureHandler implements k5.c_2 {

    public final k5.e_2 onUpdate;
    public final float threshold;
    /**
     * Written in place on every call, so the caller's array sees the latest two values. It must
     * have a length of at least 2, or index 1 throws.
     */
    public final float[] samples;
    public final T.X_2 zoomEnd;
    public final T.X_2 zoomStart;
    public final A.K_2 transform;

    public ZoomGestureHandler(float[] samples, T.X_2 zoomStart, T.X_2 zoomEnd, float threshold, A.K_2 transform, k5.e_2 onUpdate) {
        this.samples = samples;
        this.zoomStart = zoomStart;
        this.zoomEnd = zoomEnd;
        this.threshold = threshold;
        this.transform = transform;
        this.onUpdate = onUpdate;
    }

    @Override
    public final Object invoke(Object tap) {
        l0.c_2 offset = (l0.c_2) tap;
        T.R0_2 start = this.zoomStart;
        T.R0_2 end = this.zoomEnd;
        // Both values must be Numbers when read, since each is cast before being converted to
        // float.
        this.samples[0] = ((Number) start.getValue()).floatValue();
        this.samples[1] = ((Number) end.getValue()).floatValue();
        // The target zoom depends only on samples[0], the value just read from zoomStart.
        float zoom = PdfViewerModelsKt.doubleTapZoom(this.samples[0]);
        // The tap position is passed as offset.a, and 0L is always passed as the last argument.
        PdfZoomContent.applyZoomPan(this.samples, this.threshold, this.transform, this.onUpdate, zoom, offset.a, 0L);

        return V4.n_2.a;
    }
}
