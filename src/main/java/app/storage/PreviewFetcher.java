/*
 * Downloads one remote file from the connected PC into a byte array for preview, streaming the
 * body in 64 KiB chunks. The whole work runs in a single pass of invokeSuspend: build the request
 * path, open the HTTPS connection through the client, check the status, accumulate bytes and
 * enforce the size cap. Any non-2xx status or an oversized body ends the call with an
 * IllegalStateException, and the connection is disconnected on every path.
 */
package app.storage;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.solvinia.optimizer.data.model.ConnectedPcPeer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Downloads a file from the connected PC into memory for preview, up to a size limit.
 */
public final class PreviewFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PcRemoteClient client;
    public final ConnectedPcPeer peer;
    public final String path;
    /**
     * Inclusive cap on the downloaded body: a total of exactly maxBytes is accepted, and one byte
     * more aborts the download.
     */
    public final int maxBytes;

    public PreviewFetcher(PcRemoteClient c, ConnectedPcPeer p, String str, int i, Continuation continuation) {
        super(2, continuation);
        this.client = c;
        this.peer = p;
        this.path = str;
        this.maxBytes = i;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each coroutine start gets a fresh instance carrying the same client, peer, path and
        // limit; the scope argument is not stored.
        return new PreviewFetcher(this.client, this.peer, this.path, this.maxBytes, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PreviewFetcher) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            byte[] byteArray;
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

            ResultKt.throwOnFailure($result);

            // The path is URL-encoded by the client before it is appended, so characters such as
            // spaces or ampersands cannot break the query string.
            String str = "/pc-api/stream?path=".concat(this.client.urlEncode(this.path));
            HttpsURLConnection openConnection2 = this.client.openConnection2(this.peer, str, "GET", 8000, 30000);
            try {
                int responseCode = openConnection2.getResponseCode();
                // Only 200 to 299 reads the body; redirects and errors go to the else branch and
                // throw.
                if (200 <= responseCode && responseCode < 300) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    Closeable inputStream = new BufferedInputStream(openConnection2.getInputStream());
                    try {
                        InputStream inputStream2 = (InputStream) inputStream;
                        int i = 65536;
                        byte[] bArr = new byte[i];
                        // Running total of bytes received, checked against maxBytes after every
                        // read.
                        int i2 = 0;
                        while (true) {
                            int read = inputStream2.read(bArr);
                            if (read < 0) {
                                break;
                            }
                            i2 += read;
                            int i3 = this.maxBytes;
                            // The check comes before the write, so at most one chunk past the cap
                            // is ever read. Example: with maxBytes 100000 the first read adds
                            // 65536 and is kept, and a second full read brings the total to
                            // 131072, which throws without buffering that chunk.
                            if (i2 > i3) {
                                throw new IllegalStateException("Archivo demasiado grande para vista previa en RAM");
                            }
                            byteArrayOutputStream.write(bArr, 0, read);
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(inputStream, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(inputStream, null);
                    byteArray = byteArrayOutputStream.toByteArray();
                } else {
                    // The status is fetched again for the message; HttpURLConnection caches it, so
                    // this does not repeat the request.
                    throw new IllegalStateException("No se pudo cargar vista previa (HTTP " + openConnection2.getResponseCode() + ")");
                }
            } finally {
                // Runs on success, on the size-limit exception and on the HTTP error, so the
                // connection is always released.
                openConnection2.disconnect();
            }

            return byteArray;
        } catch (Throwable undeclared) {
            // Rethrows any failure unchanged, including checked IOExceptions, to the coroutine
            // caller.
            throw sneakyThrow(undeclared);
        }
    }

    /** Lets checked exceptions from the coroutine body pass without a throws clause. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
