/*
 * Coroutine body that runs a gallery access scan in one step. invokeSuspend takes the installed
 * user apps from the captured GalleryAccessScanner and passes them to collectAccessInfo on the
 * same scanner, returning that result as the coroutine value. It does not suspend; create copies
 * only the scanner and drops the receiver, and invoke builds a fresh instance through create and
 * runs it with Unit.
 */
package app.storage;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ScanLoopRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GalleryAccessScanner $this_run;

    public ScanLoopRunner(GalleryAccessScanner galleryAccessScanner, Continuation continuation) {
        super(2, continuation);
        this.$this_run = galleryAccessScanner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScanLoopRunner(this.$this_run, continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((ScanLoopRunner) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        GalleryAccessScanner galleryAccessScanner = this.$this_run;
        return galleryAccessScanner.collectAccessInfo(galleryAccessScanner.getInstalledUserApps());
    }
}
