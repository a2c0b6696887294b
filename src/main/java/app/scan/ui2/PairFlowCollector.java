/*
 * Suspend lambda that starts two animations side by side in the scope it is given. One child runs
 * FloatAnimationCoroutine on the first Animatable and the other runs SpringToZeroKt.SpringToZero
 * on the second. Both are launched without waiting, so invokeSuspend returns Unit at once and the
 * animations finish on their own inside the scope.
 */
package app.scan.ui2;

import androidx.compose.animation.core.Animatable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PairFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Coroutine scope handed to create().
    public Object receiver;
    /**
     * Driven by FloatAnimationCoroutine in the first child.
     */
    public final Animatable firstFlow;
    /**
     * Driven by SpringToZero in the second child.
     */
    public final Animatable secondFlow;

    public PairFlowCollector(Animatable flow, Animatable flow2, Continuation continuation) {
        super(2, continuation);
        this.firstFlow = flow;
        this.secondFlow = flow2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance per start keeps each run's scope in its own receiver.
        PairFlowCollector parallelFlowCollector = new PairFlowCollector(this.firstFlow, this.secondFlow, continuation);
        parallelFlowCollector.receiver = obj;
        return parallelFlowCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PairFlowCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.receiver;
        // launch with the default start schedules the child at once; the two children run
        // concurrently and neither waits for the other.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new FloatAnimationCoroutine(this.firstFlow).invoke(c));
        // Started right after the first, so both animations begin in the same frame window.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> SpringToZeroKt.SpringToZero(this.secondFlow, c));
        return Unit.INSTANCE;
    }
}
