package app.scan.ui2;

import android.graphics.Bitmap;

import app.storage.PhotoUtils;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Bitmap loader: if the file is readable, decodes it with
 * PhotoUtils.decodeSampledBitmap(path, 2048, RGB_565); otherwise returns null.
 */
public final class BitmapLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ScannedFile photo;

    public BitmapLoadCoroutine(final ScannedFile photo, final Continuation completion) {
        super(2, completion);
        this.photo = photo;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        return new BitmapLoadCoroutine(photo, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the body at once in a fresh instance. The body has no suspension point, so the
        // result is the Bitmap or null directly.
        return ((BitmapLoadCoroutine) create(((CoroutineScope) p1), ((Continuation) p2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any file access.
        ResultKt.throwOnFailure(result);
        final ScannedFile photo = this.photo;
        // Missing or unreadable files yield null without decoding. RGB_565 stores two bytes per
        // pixel instead of the four of ARGB_8888.
        return new File(photo.getPath()).canRead() ? PhotoUtils.decodeSampledBitmap(photo.getPath(), 2048, Bitmap.Config.RGB_565) : null;
    }
}
