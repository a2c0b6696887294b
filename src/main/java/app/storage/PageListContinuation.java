/*
 * Keeps the resumed value and state label for PhotoUtils.processFilesAsync and re-enters that
 * method when resumed.
 */
package app.storage;

import app.core.ResultBoxing;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PageListContinuation extends ContinuationImpl {
    public Object result;
    public final PhotoUtils owner;
    public int label;

    public PageListContinuation(PhotoUtils photoUtils, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = photoUtils;
    }

    @Override // c5.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label tells processFilesAsync that this is a resume rather than a new
        // call; a finished result is boxed, while COROUTINE_SUSPENDED passes through.
        this.label |= Integer.MIN_VALUE;
        Object objProcessFilesAsync = this.owner.processFilesAsync(null, null, this);
        return objProcessFilesAsync == CoroutineSingletons.COROUTINE_SUSPENDED ? objProcessFilesAsync : ResultBoxing.box(objProcessFilesAsync);
    }
}
