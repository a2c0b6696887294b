/*
 * Resumption frame for the suspending PdfFormPhotoHelper.renderPhotoPages. invokeSuspend keeps the
 * resume value in result, marks label and calls renderPhotoPages again with this frame. It returns
 * the suspended marker unchanged and wraps any other outcome with ResultBoxing.box.
 */
package app.storage;

import app.explorer.PdfFormPhotoHelper;
import app.core.ResultBoxing;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CleanContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public CleanContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        Object outcome = PdfFormPhotoHelper.renderPhotoPages(null, null, null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
