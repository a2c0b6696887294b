package app.storage;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.documentfile.provider.DocumentFile;

import android.content.Context;
import android.net.Uri;

import com.solvinia.optimizer.data.model.ScannedFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Copia archivos a una unidad USB OTG, dentro de la carpeta SolviNia_OTG_Backup, mediante el Storage Access Framework. */
public final class OtgBackupCopier extends SuspendLambda implements Function2<Object, Object, Object> {
	public final Uri treeUri;
	public final DirectWebServer host;
	public final List files;

	public OtgBackupCopier(DirectWebServer directWebServer, Uri uri, List list, Continuation continuation) {
		super(2, continuation);
		this.host = directWebServer;
		this.treeUri = uri;
		this.files = list;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		Uri uri = this.treeUri;
		List list = this.files;
		return new OtgBackupCopier(this.host, uri, list, continuation);
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		return ((OtgBackupCopier) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object $result) {
		try {
			CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

			ResultKt.throwOnFailure($result);

			Context context = this.host.getContext();
			Uri uri = this.treeUri;

			// fromTreeUri throws IllegalArgumentException when the URI is not a tree URI. When the
			// URI also names a document inside the tree, that document becomes the root.
			DocumentFile docFile = DocumentFile.fromTreeUri(context, uri);

			// A failed child query is only logged. The child list then stays short or empty, which
			// leads to creating the folder.
			DocumentFile[] docFileArr = docFile.listFiles();

			int length = docFileArr.length;

			// This is a linear search for the first child whose display name is exactly
			// SolviNia_OTG_Backup. A child whose name query fails has a null name and never matches.
			int i2 = 0;
			DocumentFile doc = null;
			while (true) {
				if (i2 >= length) {
					break;
				}

				DocumentFile candidate = docFileArr[i2];

				String query2 = candidate.getName();

				if ("SolviNia_OTG_Backup".equals(query2)) {
					doc = candidate;
					break;
				}

				i2++;
			}

			// If the folder is missing, it is created. If creation fails, files are copied
			// straight into the root instead.
			if (doc == null) {
				DocumentFile createdFile = docFile.createDirectory("SolviNia_OTG_Backup");

				if (createdFile != null) {
					doc = createdFile;
				} else {
					doc = docFile;
				}
			}

			Iterator iterator = this.files.iterator();

			int copiedCount = 0;
			while (iterator.hasNext()) {
				ScannedFile file = (ScannedFile) iterator.next();

				File sourceFile = new File(file.getPath());
				// Missing or unreadable sources are skipped silently and not counted.
				if (sourceFile.exists() && sourceFile.canRead()) {

					String mimeType = file.getMimeType();
					String fileName = file.getName();

					DocumentFile createdFile2 = doc.createFile(mimeType, fileName);

					// A document that cannot be created skips this file only.
					if (createdFile2 == null) {
						continue;
					}

					OutputStream outputStream = this.host.getContext().getContentResolver().openOutputStream(createdFile2.getUri());
					// A null output stream also skips the file without counting it.
					if (outputStream != null) {

						try {
							FileInputStream fis = new FileInputStream(sourceFile);
							try {
								// The copy uses a 128 KiB buffer. An exception here closes both
								// streams and ends the whole run, while files copied earlier stay
								// on the drive.
								ByteStreamsKt.copyTo(fis, outputStream, 131072);
							} catch (Throwable th) {
								try {
									throw th;
								} catch (Throwable th2) {
									CloseableKt.closeFinally(fis, th);
									throw th2;
								}
							}
							CloseableKt.closeFinally(fis, null);
							// The count rises only after a file is copied in full.
							copiedCount++;
						} catch (Throwable th3) {
							CloseableKt.closeFinally(outputStream, th3);
							throw th3;
						}
						CloseableKt.closeFinally(outputStream, null);
					}
				}
			}

			// The return value is the number of files fully copied, not the number requested.
			return new Integer(copiedCount);
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	/** Lets checked exceptions from the coroutine body pass without a throws clause. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
