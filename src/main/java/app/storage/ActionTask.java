/*
 * Runs one of nine UI actions, chosen by kind, and reads its inputs from four untyped captured
 * values whose meaning changes with the case. invoke casts those values for the selected branch
 * and does the work: a print write, state updates, callback calls or a coroutine launch. It
 * returns Unit when it completes normally. The caller must supply the exact types each branch
 * casts to; a mismatch surfaces as ClassCastException only when invoke runs.
 */
package app.storage;

import android.graphics.Bitmap;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;

import app.explorer.Closeables;
import app.explorer.StateAccessors;
import app.explorer.StreamCopier;

import app.scan.ui2.FileCategory;
import app.scan.ui2.FreeMode;
import app.scan.ui2.PageComposables;
import app.scan.ui2.PdfEditorPanels;
import app.scan.ui2.RefreshPdfsCoroutine;

import app.storage2.SolviNiaUiState;

import A.ExplorerScrollState;

import T.MutableState;

import W4.ArrayOps;
import W4.CollectionUtils;
import W4.EmptyCollection;
import W4.EmptyList;

import m0.ColorDefaults;

import d0.FileList;
import d0.FormValueMap;

import X.FileListMeta;

import t5.CoroutineBuilders;
import y5.e_2;

import k5.Function0;
import k5.Function1;
import k5.Function2;
import k5.Function3;

import V4.Unit;

import com.solvinia.optimizer.data.model.FormFieldInfo;
import com.solvinia.optimizer.data.model.PageRef;
import com.solvinia.optimizer.data.model.PdfEditSession;
import com.solvinia.optimizer.data.model.ScannedFile;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

// One action class for several UI callbacks; kind selects which one and what the captured values mean.
public final class ActionTask implements Function0 {

	/**
	 * Values 0 to 7 each have their own branch in invoke, and any other value runs the final undo
	 * branch.
	 */
	public final int kind;

	/**
	 * Its meaning depends on kind, for example the print adapter for kind 0 and the history list
	 * for the undo branch.
	 */
	public final Object first;

	public final Object second;

	public final Object third;

	public final Object fourth;

	public ActionTask(Object first, Object second, Object third, Object fourth, int kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	@Override
	public final Object invoke() {
		Unit unit = Unit.INSTANCE;
		Object third = this.third;
		int kind = this.kind;
		Object second = this.second;
		Object first = this.first;
		switch (kind) {
			case 0:
				// Copies the adapter's file into the print descriptor in 8192-byte chunks, closing
				// the output before the input. The cancel signal in second is checked only after
				// the whole copy, and a null signal counts as not cancelled. Any Exception raised
				// while opening or copying goes to onWriteFailed with its message instead of
				// propagating.
				PdfPrintAdapter pdfPrintAdapter = (PdfPrintAdapter) first;
				PrintDocumentAdapter.WriteResultCallback callback = (PrintDocumentAdapter.WriteResultCallback) third;
				ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.fourth;
				try {
					FileInputStream fileInputStream = new FileInputStream(pdfPrintAdapter.file);
					try {
						FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
						try {
							StreamCopier.copy(fileInputStream, fileOutputStream, 8192);
						} catch (Throwable th) {
							// Closes the output stream with the pending failure passed along, then
							// rethrows it, so the copy's own exception is the one that escapes.
							try {
								throw th;
							} catch (Throwable th2) {
								Closeables.close(fileOutputStream, th);
								throw th2;
							}
						}
						Closeables.close(fileOutputStream, null);
					} catch (Throwable th3) {
						try {
							throw th3;
						} catch (Throwable th4) {
							Closeables.close(fileInputStream, th3);
							throw th4;
						}
					}
					Closeables.close(fileInputStream, null);
					CancellationSignal cancellationSignal = (CancellationSignal) second;
					if (cancellationSignal != null && cancellationSignal.isCanceled()) {
						callback.onWriteCancelled();
					} else {
						callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
					}
				} catch (Exception e) {
					callback.onWriteFailed(e.getMessage());
				}
				return unit;
			case 1:
				// The selection state in third is emptied before second is called with the list
				// and the id of the category currently held in fourth.
				List it = CollectionUtils.toList((List) first);
				EmptyCollection emptyCollection = EmptyCollection.INSTANCE;
				((MutableState) third).setValue(emptyCollection);
				String value = ((FileCategory) ((MutableState) this.fourth).getValue()).id;
				Function2 function2 = (Function2) second;
				function2.invoke(it, value);
				return unit;
			case 2:
				// Does nothing while a merge is running. The state in fourth is reset to an empty
				// list only for two or more items, but third still receives a list of any size, so
				// a single-item list keeps that state.
				if (!((SolviNiaUiState) first).isMergingPdf) {
					List list = (List) second;
					if (list.size() >= 2) {
						EmptyList emptyList = EmptyList.INSTANCE;
						((MutableState) this.fourth).setValue(emptyList);
					}
					((Function1) third).invoke(list);
				}
				return unit;
			case 3:
				List panels = PdfEditorPanels.items;
				// Nothing happens without a current session in fourth. An empty edit session
				// reports a message through second instead of passing the session and edits to
				// third.
				PdfSession pdfSession = (PdfSession) ((MutableState) this.fourth).getValue();
				if (pdfSession != null) {
					PdfEditSession experimental = (PdfEditSession) first;
					if (experimental.isEmpty()) {
						((Function1) second).invoke("Aún no hay cambios para guardar.");
					} else {
						((Function2) third).invoke(pdfSession, experimental);
					}
				}
				return unit;
			case 4:
				// Stores the text from third under the field's name, then sets the state in fourth
				// to false.
				String name = ((FormFieldInfo) second).getName();
				((FormValueMap) first).put(name, (String) third);
				((MutableState) this.fourth).setValue(Boolean.FALSE);
				return unit;
			case 5:
				Function3 onExtract = (Function3) first;
				FileListMeta meta = ((FileList) second).snapshot().items;
				List<PageRef> list2 = (List) ((MutableState) third).getValue();
				// Keeps the pages from third whose id is in the set held by fourth, in third's
				// order. An empty selection still calls onExtract, with an empty list and the
				// fixed label.
				ArrayList res = new ArrayList();
				for (Object obj5 : list2) {
					if (((Set) ((MutableState) this.fourth).getValue()).contains(((PageRef) obj5).getId())) {
						res.add(obj5);
					}
				}
				onExtract.invoke(meta, res, "extraido");
				return unit;
			case 6:
				Integer num = (Integer) first;
				// A null index does nothing. Otherwise the flag in third is set to false before
				// the refresh coroutine for that index is launched in the scope from second.
				if (num != null) {
					int intValue = num.intValue();
					ColorDefaults colorDefaults = PageComposables.colorDefaults;
					((MutableState) third).setValue(Boolean.FALSE);
					CoroutineBuilders.launch((e_2) second, null, null, new RefreshPdfsCoroutine((ExplorerScrollState) this.fourth, intValue, null), 3);
				}
				return unit;
			case 7:
				FreeMode freeMode = (FreeMode) first;
				((MutableState) second).setValue(freeMode);
				// The chosen mode is stored even when no bitmap is loaded, and in that case the
				// crop spec is left untouched. A null ratio writes the current spec back as it
				// was.
				Bitmap bitmap = (Bitmap) ((MutableState) third).getValue();
				if (bitmap == null) {
					return unit;
				}
				MutableState editSpecState = (MutableState) this.fourth;
				Float f5 = freeMode.ratio;
				PhotoEditSpec newSpec;
				if (f5 == null) {
					newSpec = (PhotoEditSpec) editSpecState.getValue();
				} else if (f5.floatValue() == -1.0f) {
					// -1 means free cropping: reset to the full image
					newSpec = PhotoEditSpec.copy((PhotoEditSpec) editSpecState.getValue(), 0, false, new NormRect(), null, null, 27);
				} else {
					PhotoEditSpec currentEditSpecState = (PhotoEditSpec) editSpecState.getValue();
					float floatValue = f5.floatValue();
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					NormRect normRect;
					if (!(floatValue <= 0.0f) && width > 0 && height > 0) {
						// Largest centered rectangle with the requested aspect ratio
						float f6 = (float) width / height;
						// Example: a 4000x3000 bitmap with ratio 1 gives f6 about 1.333, so f7 is
						// 0.75 and the rectangle spans x 0.125 to 0.875 at full height. A
						// 3000x4000 bitmap takes the else branch with f9 0.75 and spans y 0.125 to
						// 0.875.
						if (f6 > floatValue) {
							float f7 = floatValue / f6;
							normRect = new NormRect((1.0f - f7) / 2.0f, 0.0f, (f7 + 1.0f) / 2.0f, 1.0f);
						} else {
							float f9 = f6 / floatValue;
							normRect = new NormRect(0.0f, (1.0f - f9) / 2.0f, 1.0f, (f9 + 1.0f) / 2.0f);
						}
					} else {
						// A non-positive ratio, or a bitmap with zero width or height, falls back
						// to a default NormRect.
						normRect = new NormRect();
					}
					newSpec = PhotoEditSpec.copy(currentEditSpecState, 0, false, normRect, null, null, 27);
				}
				editSpecState.setValue(newSpec);
				return unit;
			default:
				// Undo is skipped when history is empty or the committed flag is set. Otherwise
				// the last card is removed whatever its action. Only a favorite swipe whose file
				// path is still in the favorites set also calls third with that path.
				FileList history = (FileList) first;
				MutableState committed = (MutableState) this.fourth;
				if (history.isEmpty() || StateAccessors.readBoolean(committed)) {
					return unit;
				}
				CardItem cardItem = (CardItem) history.remove(ArrayOps.lastIndex(history));
				if (cardItem.action == SwipeAction.FAVORITE) {
					Set favoritePaths = ((SolviNiaUiState) second).favoritePaths;
					ScannedFile scannedFile = cardItem.file;
					if (favoritePaths.contains(scannedFile.getPath())) {
						((Function1) third).invoke(scannedFile.getPath());
					}
				}
				return unit;
		}
	}
}
