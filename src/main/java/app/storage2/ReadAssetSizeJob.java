package app.storage2;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

/** Reads the length of the asset behind [uri], or `-1` when no descriptor is returned. */
public final class ReadAssetSizeJob extends c5.i_2 implements k5.e_2 {

    public final ContentResolver contentResolver;
    public final Uri uri;

    public ReadAssetSizeJob(ContentResolver contentResolver, Uri uri, a5.d_2 continuation) {
        super(2, continuation);
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public final a5.d_2 create(Object obj, a5.d_2 continuation) {
        return new ReadAssetSizeJob(this.contentResolver, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadAssetSizeJob) create((t5.w_2) obj, (a5.d_2) obj2)).invokeSuspend(V4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            b5.a_2 suspended = b5.a_2.COROUTINE_SUSPENDED;
            H3.r5_2.b($result);
            Uri uri = this.uri;
            // A null descriptor gives -1.
            AssetFileDescriptor descriptor = this.contentResolver.openAssetFileDescriptor(uri, "r");
            long length;
            if (descriptor != null) {
                try {
                    // `getLength()` can itself report an unknown length as -1, so callers cannot
                    // tell that case from a null descriptor.
                    length = descriptor.getLength();
                } catch (Throwable throwable) {
                    try {
                        throw throwable;
                    } finally {
                        // On failure the descriptor and the throwable are handed to `H3.d7_2.a`
                        // before the throwable propagates.
                        H3.d7_2.a(descriptor, throwable);
                    }
                }
                // On success the same call is made with a null throwable.
                H3.d7_2.a(descriptor, null);
            } else {
                length = -1L;
            }
            return new Long(length);
        } catch (Throwable throwable) {
            // Every throwable, checked ones included, propagates unchanged rather than wrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to `T` is erased, so the original throwable is thrown as is.
        throw (T) thrown;
    }
}
