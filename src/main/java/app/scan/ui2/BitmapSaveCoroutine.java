/*
 * Saves a Bitmap to a File as a PNG inside a coroutine body. The constructor captures the file and
 * the bitmap. create copies them into a new instance bound to the given continuation, and invoke
 * runs that copy's invokeSuspend at once and returns Unit. invokeSuspend opens the stream,
 * compresses into it and closes it on both the normal and the failing path. Any Throwable, checked
 * ones included, leaves through sneakyThrow.
 */
package app.scan.ui2;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BitmapSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final File file;

    public final Bitmap bitmap;

    public BitmapSaveCoroutine(File file, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BitmapSaveCoroutine(this.file, this.bitmap, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        BitmapSaveCoroutine coroutine = (BitmapSaveCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed Result passed in is rethrown here, before the file is opened or created.
            ResultKt.throwOnFailure(obj);
            FileOutputStream fileOutputStream = new FileOutputStream(this.file);
            Bitmap bitmap = this.bitmap;
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // Runs while th is propagating: closeFinally closes the stream and, if close
                    // also throws, adds that failure to th as suppressed rather than replacing it.
                    CloseableKt.closeFinally(fileOutputStream, th);
                }
            }
            // On the normal path close gets a null cause, so an exception from close itself
            // propagates.
            CloseableKt.closeFinally(fileOutputStream, null);
            return Unit.INSTANCE;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
