/*
 * Decodes the image at a ScannedFile's path into an ARGB_8888 Bitmap inside a coroutine body,
 * passing 1600 to PhotoUtils.decodeSampledBitmap. create copies the file into a new instance for
 * each continuation, and invoke returns the decode result directly instead of Unit.
 */
package app.scan.ui2;

import android.graphics.Bitmap;

import app.storage.PhotoUtils;
import com.solvinia.optimizer.data.model.ScannedFile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ThumbnailLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ScannedFile file;

    public ThumbnailLoadCoroutine(ScannedFile file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ThumbnailLoadCoroutine(this.file, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ThumbnailLoadCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // There is no suspension point, so one invokeSuspend call always finishes and returns the
        // decoded value rather than COROUTINE_SUSPENDED.
        return PhotoUtils.decodeSampledBitmap(this.file.getPath(), 1600, Bitmap.Config.ARGB_8888);
    }
}
