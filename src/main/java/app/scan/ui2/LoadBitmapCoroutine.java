/*
 * Coroutine body that reads an image file from disk into a Bitmap without suspending. create
 * builds a fresh instance around the same File, and invoke runs that instance's invokeSuspend.
 */
package app.scan.ui2;

import android.graphics.BitmapFactory;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutine.LambdaImpl;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.io.File;

/**
 * Coroutine body that decodes {@link #file} into a bitmap, or returns null when it is not a
 * regular file.
 */
public final class LoadBitmapCoroutine extends LambdaImpl implements Function2<Object, Object, Object> {
    public final File file;

    public LoadBitmapCoroutine(File file, Continuation completion) {
        super(2, completion);
        this.file = file;
    }

    @Override public Continuation create(Object value, Continuation completion) {
        return new LoadBitmapCoroutine(file, completion);
    }

    @Override public Object invoke(Object p1, Object p2) {
        return ((LoadBitmapCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public Object invokeSuspend(Object $history) {
        CoroutineSingletons suspendReturn = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($history);
        File file = this.file;
        // Directories and missing paths fail isFile and give null without decoding. A regular file
        // that BitmapFactory cannot decode also yields null, so the result must be checked for
        // null in both cases.
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
