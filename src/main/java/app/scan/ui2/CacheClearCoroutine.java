package app.scan.ui2;

/**
 * Suspend block that calls cache.b() once and completes without suspending.
 */
public final class CacheClearCoroutine
extends app.coroutine.SuspendLambda
implements k5.Function2 {
    public final k0.n_2 cache;

    @Override
    public final Object invokeSuspend(Object object) {
        Object object2 = b5.CoroutineSingletons.COROUTINE_SUSPENDED;
        H3.r5_2.b(object);
        this.cache.b();
        return V4.Unit.INSTANCE;
    }

    public CacheClearCoroutine(k0.n_2 target, a5.Continuation continuation) {
        super(2, continuation);
        this.cache = target;
    }

    @Override
    public final a5.Continuation create(Object object, a5.Continuation continuation) {
        // Each create makes a fresh instance bound to the same cache, so repeated launches do not
        // share continuation state.
        return new CacheClearCoroutine(this.cache, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        t5.CoroutineScope coroutineScope = (t5.CoroutineScope)object;
        a5.Continuation continuation = (a5.Continuation)object2;
        return ((CacheClearCoroutine)this.create(coroutineScope, continuation)).invokeSuspend(V4.Unit.INSTANCE);
    }
}
