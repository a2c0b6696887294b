package app.storage;

import H3.r5_2;

/**
 * Ignores its receiver. It lists installed user apps first, then collects their access info.
 */
public final class ScanLoopRunner extends c5.i_2 implements k5.e_2 {
    public final GalleryAccessScanner $this_run;

    public ScanLoopRunner(GalleryAccessScanner galleryAccessScanner, a5.d_2 continuation) {
        super(2, continuation);
        this.$this_run = galleryAccessScanner;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        return new ScanLoopRunner(this.$this_run, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((ScanLoopRunner) create(receiver, (a5.d_2) continuation)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b5.a_2 suspended = b5.a_2.COROUTINE_SUSPENDED;
        r5_2.b(obj);
        GalleryAccessScanner galleryAccessScanner = this.$this_run;
        // The result is returned as is, without wrapping, and nothing here suspends.
        return GalleryAccessScanner.collectAccessInfo(galleryAccessScanner, GalleryAccessScanner.getInstalledUserApps(galleryAccessScanner));
    }
}
