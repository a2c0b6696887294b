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
import n1.a_2;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import com.solvinia.optimizer.data.model.ScannedFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Copia archivos a una unidad USB OTG, dentro de la carpeta SolviNia_OTG_Backup, mediante el Storage Access Framework. */
public final class OtgBackupCopier extends SuspendLambda implements Function2 {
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

			Context context = this.host.application;
			Uri uri = this.treeUri;

			// getTreeDocumentId throws IllegalArgumentException when the URI is not a tree URI.
			String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);

			// When the URI also names a document inside the tree, that document becomes the root
			// instead of the tree root.
			if (DocumentsContract.isDocumentUri(context, uri)) {
				treeDocumentId = DocumentsContract.getDocumentId(uri);
			}

			Uri docUriUsingTree = DocumentsContract.buildDocumentUriUsingTree(uri, treeDocumentId);

			a_2 docFile = new a_2(context, docUriUsingTree);

			ContentResolver contentResolver = context.getContentResolver();

			Uri childDocumentsUriUsingTree = DocumentsContract.buildChildDocumentsUriUsingTree(docUriUsingTree, DocumentsContract.getDocumentId(docUriUsingTree));

			ArrayList<Uri> arrayList = new ArrayList<>();

			Cursor query = null;
			try {
				// A failed query or a null cursor is only logged. The child list then stays short
				// or empty, which leads to creating the folder.
				query = contentResolver.query(childDocumentsUriUsingTree, new String[]{"document_id"}, null, null, null);
				while (query.moveToNext()) {
					Uri uri2 = DocumentsContract.buildDocumentUriUsingTree(docUriUsingTree, query.getString(0));

					arrayList.add(uri2);
				}
			} catch (Exception e) {
				Log.w("DocumentFile", "Failed query: " + e);
			} finally {
				if (query != null) {
					query.close();
				}
			}
			Uri[] uriArr = (Uri[]) arrayList.toArray(new Uri[arrayList.size()]);

			int length = uriArr.length;

			a_2[] docFileArr = new a_2[length];
			for (int i = 0; i < uriArr.length; i++) {
				docFileArr[i] = new a_2(context, uriArr[i]);
			}

			// This is a linear search for the first child whose display name is exactly
			// SolviNia_OTG_Backup. A child whose name query fails has a null name and never matches.
			int i2 = 0;
			a_2 doc = null;
			while (true) {
				if (i2 >= length) {
					break;
				}

				a_2 candidate = docFileArr[i2];

				Uri column = (Uri) candidate.b;

				String query2 = null;
				ContentResolver resolver2 = ((Application) candidate.a).getContentResolver();

				Cursor cursor = null;
				try {
					cursor = resolver2.query(column, new String[]{"_display_name"}, null, null, null);
					if (cursor.moveToFirst()) {
						if (!cursor.isNull(0)) {
							query2 = cursor.getString(0);
						}
					}
				} catch (Exception e2) {
					Log.w("DocumentFile", "Failed query: " + e2);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}

				if ("SolviNia_OTG_Backup".equals(query2)) {
					doc = candidate;
					break;
				}

				i2++;
			}

			// If the folder is missing, it is created. If creation fails, files are copied
			// straight into the root instead.
			if (doc == null) {
				Uri parentUri = (Uri) docFile.b;
				Context context2 = (Application) docFile.a;
				Uri createDocumentUri = null;
				try {
					createDocumentUri = DocumentsContract.createDocument(context2.getContentResolver(), parentUri, "vnd.android.document/directory", "SolviNia_OTG_Backup");
				} catch (Exception ignored) {
				}

				a_2 createdFile = createDocumentUri != null ? new a_2(context2, createDocumentUri) : null;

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

					Context context3 = (Application) doc.a;

					Uri parentUri2 = (Uri) doc.b;
					Uri createDocumentUri2 = null;
					try {
						createDocumentUri2 = DocumentsContract.createDocument(context3.getContentResolver(), parentUri2, mimeType, fileName);
					} catch (Exception ignored) {
					}

					a_2 createdFile2 = createDocumentUri2 != null ? new a_2(context3, createDocumentUri2) : null;

					// A document that cannot be created skips this file only.
					if (createdFile2 == null) {
						continue;
					}

					OutputStream outputStream = this.host.application.getContentResolver().openOutputStream((Uri) createdFile2.b);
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
