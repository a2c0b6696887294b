/*
 * Loads a reduced bitmap from a content Uri together with a byte length for it, as a coroutine
 * body started through invoke. An asset file descriptor is opened only to read the declared length
 * and is closed right away. A separate input stream is then opened and decoded at half resolution.
 * The result is a Pair of bitmap and length, or null when the stream cannot be opened, the data
 * does not decode, or any step throws.
 */
package app.storage;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public final class ThumbnailLoader2 extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;
    public final ScanRenderer source;
    public final Uri uri;

    /**
     * The renderer's context supplies the ContentResolver; create copies the renderer and Uri and
     * records the scope object it receives.
     */
    public ThumbnailLoader2(ScanRenderer scanRenderer, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.source = scanRenderer;
        this.uri = uri;
    }

    @Override // c5.i_2
    public final Continuation create(Object obj, Continuation continuation) {
        ThumbnailLoader2 thumbnailLoader2 = new ThumbnailLoader2(this.source, this.uri, continuation);
        thumbnailLoader2.scope = obj;
        return thumbnailLoader2;
    }

    @Override // k5.e_2
    public final Object invoke(Object obj, Object obj2) {
        return ((ThumbnailLoader2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // c5.i_2
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ScanRenderer scanRenderer = this.source;
        Uri uri = this.uri;
        Object result;
        try {
            Long lValueOf = null;
            // Opening in read mode can throw when the Uri is missing or not readable; the outer
            // catch turns that into a null result.
            AssetFileDescriptor assetFileDescriptorOpenAssetFileDescriptor = scanRenderer.context.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (assetFileDescriptorOpenAssetFileDescriptor != null) {
                long length;
                try {
                    // getLength reports an unknown length as a negative value, which the check
                    // below discards along with zero.
                    length = assetFileDescriptorOpenAssetFileDescriptor.getLength();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(assetFileDescriptorOpenAssetFileDescriptor, th);
                        throw th2;
                    }
                }
                CloseableKt.closeFinally(assetFileDescriptorOpenAssetFileDescriptor, null);
                lValueOf = new Long(length);
                if (lValueOf.longValue() <= 0) {
                    lValueOf = null;
                }
            }
            // Fallback when the length is unknown or not positive
            long jLongValue = lValueOf != null ? lValueOf.longValue() : 1800000L;
            InputStream inputStreamOpenInputStream = scanRenderer.context.getContentResolver().openInputStream(uri);
            if (inputStreamOpenInputStream == null) {
                return null;
            }
            Bitmap bitmapDecodeStream;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 2 halves each dimension, so a 4000 by 3000 image decodes to
                // about 2000 by 1500, a quarter of the pixels.
                options.inSampleSize = 2;
                bitmapDecodeStream = BitmapFactory.decodeStream(inputStreamOpenInputStream, null, options);
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(inputStreamOpenInputStream, th);
                    throw th2;
                }
            }
            // The stream is closed before the null check, so a failed decode still releases it.
            CloseableKt.closeFinally(inputStreamOpenInputStream, null);
            if (bitmapDecodeStream == null) {
                return null;
            }
            result = new Pair(bitmapDecodeStream, new Long(jLongValue));
        } catch (Throwable th) {
            // Any throwable, decoding errors included, is caught here and mapped to null below
            // instead of reaching the caller.
            result = ResultKt.createFailure(th);
        }
        return result instanceof Result.Failure ? null : result;
    }
}
