/*
 * Loads the image file at $path into a memory-reduced Bitmap inside a coroutine, and returns null
 * when the file is missing, unreadable, has unknown bounds or fails to decode. A first decode
 * reads only the image size. The sample size is then derived from that, and a second decode builds
 * the pixels. The body has no suspension point, so the result comes back straight from
 * invokeSuspend.
 */
package app.scan.ui;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;

public final class LoadBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $path;
    public Object L$0;

    /**
     * The arity of 2 matches the scope and the continuation that invoke receives.
     */
    public LoadBitmapCoroutine(String str, Continuation continuation) {
        super(2, continuation);
        this.$path = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance with the same path, and the scope is stored in L$0 for
        // invokeSuspend.
        LoadBitmapCoroutine loadBitmapCoroutine = new LoadBitmapCoroutine(this.$path, continuation);
        loadBitmapCoroutine.L$0 = obj;
        return loadBitmapCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadBitmapCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object unused) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // If the value the coroutine resumed with is a failure, its exception is rethrown before
        // any file work starts.
        ResultKt.throwOnFailure(unused);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        File file = new File(this.$path);
        Bitmap bitmap = null;
        if (file.exists() && file.canRead()) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With this flag set, the decode fills outWidth and outHeight without allocating
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                int iMax = Math.max(options.outWidth, options.outHeight);
                // When bounds cannot be read, both sizes stay non-positive and the method returns
                // null without a second decode.
                if (iMax > 0) {
                    // Double the sample size until the longer side fits within 1280 pixels.
                    int i = 1;
                    // Example: a 4000 by 3000 image has a longer side of 4000. The loop tries
                    // 2000, which is still over 1280, and then 1000, which fits, so inSampleSize
                    // becomes 4.
                    while (iMax / i > 1280) {
                        i *= 2;
                    }
                    String absolutePath = file.getAbsolutePath();
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = i;
                    // RGB_565 stores 2 bytes per pixel and keeps no alpha.
                    options2.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeFile(absolutePath, options2);
                }
                unused = bitmap;
            } catch (Throwable th) {
                // Any Throwable from either decode is turned into a failure value instead of
                // propagating.
                unused = ResultKt.createFailure(th);
            }
            // A failure leaves bitmap at null, so a decode error looks the same to the caller as a
            // missing file.
            if (!(unused instanceof Result.Failure)) {
                bitmap = (Bitmap) unused;
            }
        }
        return bitmap;
    }
}
