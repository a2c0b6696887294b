/*
 * Resumption frame for PdfFormPhotoHelper.runOnIo. It saves the resume value, sets label's sign
 * bit and calls runOnIo again with this frame. It returns b5.a_2.COROUTINE_SUSPENDED as is and
 * wraps any other result in V4.j.
 */
package app.storage;

import app.explorer.PdfFormPhotoHelper;

public final class ValidateContinuation extends c5.c_2 {
    public int label;
    public Object result;

    public ValidateContinuation(a5.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        Object outcome = PdfFormPhotoHelper.runOnIo(null, null, this);
        if (outcome == b5.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new V4.j(outcome);
    }
}
