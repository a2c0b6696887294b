/*
 * Coroutine body that resizes one bitmap so its longer side becomes 180 px at the same aspect
 * ratio, finishing without suspending. create builds a fresh instance around the same bitmap, and
 * invoke runs that instance's invokeSuspend.
 */
package app.scan.ui2;

import android.graphics.Bitmap;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutine.LambdaImpl;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
import kotlin.Unit;

/**
 * Coroutine body that scales {@link #source} down so that its longer side is 180 px, keeping each
 * side at least 1 px.
 */
public final class BitmapDownscaleCoroutine extends LambdaImpl implements Function2<Object, Object, Object> {
    public final Bitmap source;

    public BitmapDownscaleCoroutine(Bitmap source, Continuation completion) {
        super(2, completion);
        this.source = source;
    }

    @Override public Continuation create(Object value, Continuation completion) {
        return new BitmapDownscaleCoroutine(source, completion);
    }

    @Override public Object invoke(Object p1, Object p2) {
        return ((BitmapDownscaleCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public Object invokeSuspend(Object $history) {
        CoroutineSingletons suspendReturn = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($history);
        Bitmap bitmap = source;
        int longestSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Clamped so a zero-sized bitmap gives a scale of 180 instead of dividing by zero.
        if (longestSide < 1) longestSide = 1;
        // Small images are enlarged as well. A 4000×3000 bitmap gives scale 0.045 and a 180×135
        // result, while 90×60 gives scale 2 and 180×120.
        float scale = 180f / longestSide;
        int targetW = MathKt.roundToInt(bitmap.getWidth() * scale);
        if (targetW < 1) targetW = 1;
        int targetH = MathKt.roundToInt(bitmap.getHeight() * scale);
        // Guards very thin images: for 1000×1 the height becomes round(0.18) = 0, which is raised
        // to 1.
        if (targetH < 1) targetH = 1;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetW, targetH, true);
        return scaled;
    }
}
