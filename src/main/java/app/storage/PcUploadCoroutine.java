/*
 * Uploads a stream from the phone to a folder on a connected PC as one fixed-length HTTPS POST. It
 * checks the declared size, builds the upload path from the encoded folder and sanitized file
 * name, and configures the connection. Only then does it ask streamSupplier for the input and copy
 * it into the request body. It returns the reply's name field, or the sanitized name when that
 * field is absent. A finally block around the body and reply disconnects the connection.
 */
package app.storage;

import kotlin.io.CloseableKt;
import kotlin.ResultKt;
import app.explorer.SessionFileUtilsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import com.solvinia.optimizer.data.model.ConnectedPcPeer;

import java.io.InputStream;
import java.io.OutputStream;

import javax.net.ssl.HttpsURLConnection;

public final class PcUploadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public final long size;
	public final String fileName;
	public final PcRemoteClient client;
	public final ConnectedPcPeer peer;
	public final String dir;
	public final Function0 streamSupplier;

	public PcUploadCoroutine(long size, String fileName, PcRemoteClient pcRemoteClient, ConnectedPcPeer connectedPcPeer, String dir, Function0 uiActionHandler, Continuation continuation) {
		super(2, continuation);
		this.size = size;
		this.fileName = fileName;
		this.client = pcRemoteClient;
		this.peer = connectedPcPeer;
		this.dir = dir;
		this.streamSupplier = uiActionHandler;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		PcRemoteClient pcRemoteClient = this.client;
		ConnectedPcPeer connectedPcPeer = this.peer;
		return new PcUploadCoroutine(this.size, this.fileName, pcRemoteClient, connectedPcPeer, this.dir, this.streamSupplier, continuation);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return ((PcUploadCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		try {
			CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
			ResultKt.throwOnFailure(result);
			long length = this.size;
			// A size of zero or less is rejected before any connection opens.
			if (length <= 0) {
				throw new IllegalArgumentException("El archivo está vacío");
			}
			// A fallback name is passed to sanitizeFileName along with the given name.
			String sanifileName = SessionFileUtilsKt.sanitizeFileName(this.fileName, "desde_movil.bin");
			String dir = this.dir;
			PcRemoteClient pcRemoteClient = this.client;
			String path = "/pc-api/upload?dir=" + pcRemoteClient.urlEncode(dir) + "&name=" + pcRemoteClient.urlEncode(sanifileName);
			HttpsURLConnection connection = pcRemoteClient.openConnection2(this.peer, path, "POST", 8000, 120000);
			connection.setDoOutput(true);
			// The body must be exactly size bytes. HttpURLConnection reports an error when the
			// stream writes more or closes with fewer, so size must match what streamSupplier
			// delivers.
			connection.setFixedLengthStreamingMode(length);
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			try {
				InputStream input = (InputStream) this.streamSupplier.invoke();
				// A null stream throws before anything is written, and the outer finally still
				// disconnects.
				if (input == null) {
					throw new IllegalStateException("No se pudo leer archivo del teléfono");
				}
				try {
					OutputStream outputStream = connection.getOutputStream();
					try {
						// Copies in 128 KiB chunks until read returns a negative count.
						byte[] buffer = new byte[131072];
						while (true) {
							int read = input.read(buffer);
							if (read < 0) {
								break;
							}
							outputStream.write(buffer, 0, read);
						}
						outputStream.flush();
					} catch (Throwable th) {
						try {
							throw th;
						} catch (Throwable th2) {
							CloseableKt.closeFinally(outputStream, th);
							throw th2;
						}
					}
					CloseableKt.closeFinally(outputStream, null);
				} catch (Throwable th3) {
					try {
						throw th3;
					} catch (Throwable th4) {
						CloseableKt.closeFinally(input, th3);
						throw th4;
					}
				}
				CloseableKt.closeFinally(input, null);
				// The reply is read only after both streams are closed, so the full body has been
				// sent first.
				return pcRemoteClient.readJsonResponse(connection).optString("name", sanifileName);
			} finally {
				connection.disconnect();
			}
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	// Rethrows checked exceptions unchanged without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
