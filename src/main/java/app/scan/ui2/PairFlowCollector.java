package app.scan.ui2;

/**
 * Coroutine body that starts two separate children in the scope it receives: one animates
 * firstFlow and one springs secondFlow to zero. It returns right after starting them and does not
 * wait for either.
 */
public final class PairFlowCollector extends c5.i_2 implements k5.e_2 {
    // Coroutine scope handed to create().
    public Object receiver;
    public final t.c_2 firstFlow;
    public final t.c_2 secondFlow;

    public PairFlowCollector(t.c_2 flow, t.c_2 flow2, a5.d_2 continuation) {
        super(2, continuation);
        this.firstFlow = flow;
        this.secondFlow = flow2;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        // Each run gets a new instance that holds the same two flows and its own continuation and
        // scope.
        PairFlowCollector parallelFlowCollector = new PairFlowCollector(this.firstFlow, this.secondFlow, continuation);
        parallelFlowCollector.receiver = obj;
        return parallelFlowCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PairFlowCollector) create((t5.w_2)obj, (a5.d_2)obj2)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b5.a_2 coroutineSingletons = b5.a_2.COROUTINE_SUSPENDED;
        H3.r5_2.b(obj);
        t5.w_2 scope = (t5.w_2)this.receiver;
        t5.y_2.r(scope, null, null, new FloatAnimationCoroutine(this.firstFlow, null), 3);
        t5.y_2.r(scope, null, null, new SpringToZero(this.secondFlow, null), 3);
        return V4.n_2.a;
    }
}
