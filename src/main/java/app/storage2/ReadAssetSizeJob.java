/*
 * Coroutine body that opens a URI for reading through a ContentResolver and returns the length its
 * AssetFileDescriptor reports, as a Long. The descriptor is closed with closeFinally on both the
 * success path and the failure path. A null descriptor yields -1, and any throwable leaves through
 * the rethrow helper without being wrapped.
 */
package app.storage2;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Reads the length of the asset behind [uri], or `-1` when no descriptor is returned. */
public final class ReadAssetSizeJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ContentResolver contentResolver;
    public final Uri uri;

    public ReadAssetSizeJob(ContentResolver contentResolver, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadAssetSizeJob(this.contentResolver, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadAssetSizeJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            Uri uri = this.uri;
            // Opened in read mode; a failure to open, such as FileNotFoundException, goes straight
            // to the outer catch.
            AssetFileDescriptor descriptor = this.contentResolver.openAssetFileDescriptor(uri, "r");
            long length;
            if (descriptor != null) {
                try {
                    // getLength can itself be AssetFileDescriptor.UNKNOWN_LENGTH, which is -1, so
                    // a -1 result does not by itself mean the descriptor was null.
                    length = descriptor.getLength();
                } catch (Throwable throwable) {
                    try {
                        throw throwable;
                    } finally {
                        // On failure the descriptor and the throwable are handed to `closeFinally`
                        // before the throwable propagates.
                        CloseableKt.closeFinally(descriptor, throwable);
                    }
                }
                // Success path: the descriptor is closed with no pending throwable once the length
                // is read.
                CloseableKt.closeFinally(descriptor, null);
            } else {
                // The resolver gave no descriptor, so nothing needs closing.
                length = -1L;
            }
            // Boxed because the body returns Object.
            return new Long(length);
        } catch (Throwable throwable) {
            // rethrow never returns; the throw in front of it only marks this path as ending for
            // Java's reachability rules.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not, is
        // thrown unchanged.
        throw (T) thrown;
    }
}
