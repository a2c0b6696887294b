package app.storage;

import H3.d7_2;
import H3.r5_2;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Coroutine body that decodes a half-size bitmap from the uri and pairs it with the uri's byte
 * length. A missing stream or undecodable data returns null instead of throwing.
 */
public final class ThumbnailLoader2 extends c5.i_2 implements k5.e_2 {

    public Object scope;
    public final ScanRenderer source;
    public final Uri uri;

    public ThumbnailLoader2(ScanRenderer scanRenderer, Uri uri, a5.d_2 continuation) {
        super(2, continuation);
        this.source = scanRenderer;
        this.uri = uri;
    }

    @Override // c5.i_2
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        ThumbnailLoader2 thumbnailLoader2 = new ThumbnailLoader2(this.source, this.uri, continuation);
        thumbnailLoader2.scope = obj;
        return thumbnailLoader2;
    }

    @Override // k5.e_2
    public final Object invoke(Object obj, Object obj2) {
        return ((ThumbnailLoader2) create((t5.w_2) obj, (a5.d_2) obj2)).invokeSuspend(V4.n_2.a);
    }

    @Override // c5.i_2
    public final Object invokeSuspend(Object obj) {
        b5.a_2 coroutineSingletons = b5.a_2.COROUTINE_SUSPENDED;
        r5_2.b(obj);
        t5.w_2 coroutineScope = (t5.w_2) this.scope;
        ScanRenderer scanRenderer = this.source;
        Uri uri = this.uri;
        Object result;
        try {
            Long lValueOf = null;
            // The length is read through a descriptor that is closed before the stream is opened,
            // so only one handle on the uri is open at a time.
            AssetFileDescriptor assetFileDescriptorOpenAssetFileDescriptor = scanRenderer.context.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (assetFileDescriptorOpenAssetFileDescriptor != null) {
                long length;
                try {
                    length = assetFileDescriptorOpenAssetFileDescriptor.getLength();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        d7_2.a(assetFileDescriptorOpenAssetFileDescriptor, th);
                        throw th2;
                    }
                }
                d7_2.a(assetFileDescriptorOpenAssetFileDescriptor, null);
                lValueOf = new Long(length);
                // getLength reports -1 when the provider does not know the size, so anything not
                // positive is dropped here.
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
                // Halves each dimension, so a 4000x3000 image decodes as 2000x1500, a quarter of
                // the pixels.
                options.inSampleSize = 2;
                bitmapDecodeStream = BitmapFactory.decodeStream(inputStreamOpenInputStream, null, options);
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    d7_2.a(inputStreamOpenInputStream, th);
                    throw th2;
                }
            }
            // The stream is closed on both the success and the failure path before the result is
            // checked.
            d7_2.a(inputStreamOpenInputStream, null);
            if (bitmapDecodeStream == null) {
                return null;
            }
            result = new V4.g_2(bitmapDecodeStream, new Long(jLongValue));
        } catch (Throwable th) {
            result = r5_2.a(th);
        }
        return result instanceof V4.i_2 ? null : result;
    }
}
