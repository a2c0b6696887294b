package app.scan.ui2;

import app.storage.PdfPageRenderCache;
import androidx.compose.runtime.DisposableEffectResult;

/**
 * Closes the render cache, if there is one, when the effect is disposed.
 */
public final class OptionalCallbackRunner implements DisposableEffectResult {

    public final int mode;
    public final PdfPageRenderCache cache;

    /**
     * cache may be null; dispose then does nothing.
     */
    public OptionalCallbackRunner(final PdfPageRenderCache cache, final int mode) {
        this.mode = mode;
        this.cache = cache;
    }

    @Override
    public final void dispose() {
        // Both modes behave the same: they close the cache once, when one was given.
        switch (this.mode) {
            case 0: {
                final PdfPageRenderCache imageCache = this.cache;
                if (imageCache != null) {
                    imageCache.close();
                }
                return;
            }
            default: {
                final PdfPageRenderCache cache = this.cache;
                if (cache != null) {
                    cache.close();
                }
                return;
            }
        }
    }
}
