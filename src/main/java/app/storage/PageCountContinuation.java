/*
 * Keeps the resumed value and state label for PhotoUtils.readDescriptorAsync between suspensions.
 */
package app.storage;

public final class PageCountContinuation extends c5.c_2 {
    public Object result;
    public final PhotoUtils owner;
    public int label;

    public PageCountContinuation(PhotoUtils photoUtils, c5.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = photoUtils;
    }

    @Override // c5.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells readDescriptorAsync that this is a resume rather than a new call; a
        // finished value is wrapped in V4.j.
        this.label |= Integer.MIN_VALUE;
        Object objReadDescriptorAsync = this.owner.readDescriptorAsync(null, null, this);
        return objReadDescriptorAsync == b5.a_2.COROUTINE_SUSPENDED ? objReadDescriptorAsync : new V4.j(objReadDescriptorAsync);
    }
}
