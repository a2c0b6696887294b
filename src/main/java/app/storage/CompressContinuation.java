/*
 * Resumption frame for PreviewCompressor.compress, bound to the compressor that owns it. On resume
 * it stores the value, marks label and calls compress again on that owner with this frame. It
 * returns b5.a_2.COROUTINE_SUSPENDED as is and wraps anything else in V4.j.
 */
package app.storage;

import media.PreviewCompressor;

public final class CompressContinuation extends c5.c_2 {
    public int label;
    public Object result;
    public final PreviewCompressor owner;

    public CompressContinuation(PreviewCompressor previewCompressor, c5.c_2 completion) {
        super(completion);
        this.owner = previewCompressor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.compress(null, null, null, 0, 0, null, this);
        if (outcome == b5.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new V4.j(outcome);
    }
}
