/*
 * Runs one of 29 small UI actions picked by an integer code, using two untyped captured objects
 * whose real types depend on the code. Most cases cast first and second, pass one to a callback,
 * to setValue on an X_2 or to a StorageViewModel method, and return V4.n_2.a. Cases 18, 27 and the
 * default return a computed value instead. A mismatch between the code and the argument types
 * surfaces as a ClassCastException only when invoke runs.
 */
package app.ui.explorer;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;

import H3.E5_2;
import H3.U7;

import T.X_2;
import T.b0_2;

import app.storage.ImageItem;
import app.storage.PdfEditRenderer;
import app.storage.PdfPageRenderCache;
import app.storage.PhotoEditSpec;
import app.pdf.PhotoFilter;
import app.storage.SharedStateHolder;
import app.pdf.ToolOption;

import app.scan.ui.FileItemHolder;
import app.files.FileRow;
import app.scan.ui.ReviewLambda;
import app.scan.ui.SelectionUpdater;

import app.gallery.GalleryMode;
import app.gallery.ListOption;
import app.scan.ui2.PathActionCallback;
import app.scan.ui2.PhotoGalleryComponents;
import app.gallery.SortOption;
import app.scan.ui2.StorageLocation;
import app.scan.ui2.TimelineRowMeta;

import app.viewmodel.StorageUiState;
import app.storage2.StorageViewModel;
import app.viewmodel.UiEvent;

import com.solvinia.optimizer.data.model.EmptyCleanupReport;
import com.solvinia.optimizer.data.model.ExplorerItem;
import com.solvinia.optimizer.data.model.FilePropertiesInfo;
import com.solvinia.optimizer.data.model.FileTypeGroup;
import com.solvinia.optimizer.data.model.NumberPosition;
import com.solvinia.optimizer.data.model.NumberStyle;
import com.solvinia.optimizer.data.model.PhotoPageSize;
import com.solvinia.optimizer.data.model.ScanEditorTool;
import com.solvinia.optimizer.data.model.SmartFolderDestination;
import com.solvinia.optimizer.data.model.StorageVolumeInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public final class UiActionHandler implements k5.a_2 {
    public final int action;
    public final Object first;

    public final Object second;

    /**
     * Arguments arrive as (first, code, second), not in field order.
     */
    public UiActionHandler(Object obj, int i, Object obj2) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                // E5_2.c turns the string in second into a list, which goes with the PDF MIME type
                // to the callback in first.
                List list = E5_2.c((String) this.second);
                ((k5.e_2) this.first).invoke(list, "application/pdf");
                return V4.n_2.a;
            }
            case 1:
                ((StorageViewModel) this.first).openFileLocation(((FilePropertiesInfo) this.second).getPath());
                return V4.n_2.a;
            case 2: {
                // Closes the editor, then rewrites uiState, and runs the callback in second only
                // after that write succeeds.
                StorageViewModel storageViewModel = (StorageViewModel) this.first;
                storageViewModel.closeEditor();
                w5.G_2 mutableStateFlow;
                Object value;
                // Retry until the updated state is stored by compare-and-set.
                do {
                    // The flow and its value are reread on every attempt, so the copy always
                    // starts from the latest state.
                    mutableStateFlow = storageViewModel.uiState;
                } while (!mutableStateFlow.g(value = mutableStateFlow.getValue(),
                        StorageUiState.copy((StorageUiState) value, null, null, false, false, null, false, false, null, null, null,
                        null, null, null, null, null, false, false, null, null, null, false, false, false, null,
                        null, null, null, false, null, null, false, 0, null, 0, 0L, null, null, null, null,
                        null, null, false, null, null, null, false, null, false, false, null, null, null, false,
                        null, null, null, null, false, null, null, null, null, false, 0, 0, false, 0, null,
                        null, false, null, 0, false, null, null, null, null, null, false, null, null, false,
                        false, false, false, false, 0, null, null, null, false, false, null, false, false, null,
                        null, false, false, false, false, null, null, -1, -13369345, -1, 127)));
                ((k5.a_2) this.second).invoke();
                return V4.n_2.a;
            }
            case 3:
                ((StorageViewModel) this.first).onEvent((UiEvent) this.second);
                return V4.n_2.a;
            case 4:
                ((X_2) this.second).setValue((FileItemHolder) this.first);
                return V4.n_2.a;
            case 5:
                ((X_2) this.second).setValue(((File) this.first).getAbsolutePath());
                return V4.n_2.a;
            // Passes the path of the row's item, not the row itself.
            case 6:
                ((k5.c_2) this.first).invoke(((FileRow) this.second).item.path);
                return V4.n_2.a;
            case 7:
                ((k5.c_2) this.first).invoke(((EmptyCleanupReport) this.second).getEmptyFolders());
                return V4.n_2.a;
            case 8:
                ((X_2) this.second).setValue((ScanEditorTool) this.first);
                return V4.n_2.a;
            case 9: {
                ArrayList list = (ArrayList) this.second;
                int sizeOf = W4.p_2.n(list);
                ArrayList arrayList = new ArrayList<>(sizeOf);
                for (ExplorerItem item : (ArrayList<ExplorerItem>) list) {
                    arrayList.add(item.getPath());
                }
                ((k5.e_2) this.first).invoke(arrayList, "*/*");
                return V4.n_2.a;
            }
            case 10: {
                X_2 state = (X_2) this.second;
                SmartFolderDestination current = (SmartFolderDestination) state.getValue();
                SmartFolderDestination destination = (SmartFolderDestination) this.first;
                // Choosing the destination already held clears it to null; any other choice
                // replaces it. The test is reference equality.
                state.setValue(current == destination ? null : destination);
                return V4.n_2.a;
            }
            case 11:
                ((k5.c_2) this.first).invoke((ImageItem) this.second);
                return V4.n_2.a;
            case 12:
                ((X_2) this.second).setValue((NumberStyle) this.first);
                return V4.n_2.a;
            case 13:
                ((X_2) this.second).setValue((NumberPosition) this.first);
                return V4.n_2.a;
            case 14:
                ((X_2) this.second).setValue((PhotoPageSize) this.first);
                return V4.n_2.a;
            case 15: {
                b0_2 stepCounter = (b0_2) this.second;
                // Advances by one but stops at pageRatios.size() - 1: with 5 ratios, a value of 4
                // is left unchanged, and with 1 ratio a value of 0 never moves.
                if (stepCounter.h() < ((PdfPageRenderCache) this.first).pageRatios.size() - 1) {
                    stepCounter.i(stepCounter.h() + 1);
                }
                return V4.n_2.a;
            }
            case 16: {
                X_2 state = (X_2) this.second;
                // Stores a new PhotoEditSpec, built by copy from the held one, with first as the
                // filter argument.
                state.setValue(PhotoEditSpec.copy((PhotoEditSpec) state.getValue(), 0, false, null, (PhotoFilter) this.first, null, 23));
                return V4.n_2.a;
            }
            case 17:
                ((X_2) this.second).setValue((ListOption) this.first);
                return V4.n_2.a;
            case 18: {
                List list = (List) this.first;
                // Stays 0 when the list has at most one row.
                float progress = 0.0f;
                if (list.size() > 1) {
                    int scrollIndex = ((A.K_2) this.second).d.b.h();
                    int firstIndex = ((TimelineRowMeta) W4.n_2.z(list)).itemIndex;
                    // span is the item-index distance between the rows returned by W4.n_2.G and
                    // W4.n_2.z, floored at 1 so the division never divides by zero.
                    int span = ((TimelineRowMeta) W4.n_2.G(list)).itemIndex - firstIndex;
                    if (span < 1) {
                        span = 1;
                    }
                    // The float cast comes before the division, so the ratio is fractional: first
                    // index 10, last 50 and scroll index 30 give 20 / 40 = 0.5, which is passed to
                    // U7.g with bounds 0 and 1.
                    progress = U7.g((float) (scrollIndex - firstIndex) / span, 0.0f, 1.0f);
                }
                return Float.valueOf(progress);
            }
            case 19: {
                m0.F_2 placeholderBrush = PhotoGalleryComponents.placeholderBrush;
                ((X_2) this.second).setValue((GalleryMode) this.first);
                return V4.n_2.a;
            }
            case 20:
                ((X_2) this.second).setValue((SortOption) this.first);
                return V4.n_2.a;
            // Cases 21 to 25 pass second to the callback in first; cases 22 and 24 are identical.
            case 21:
                ((PathActionCallback) this.first).invoke((StorageVolumeInfo) this.second);
                return V4.n_2.a;
            case 22:
                ((SelectionUpdater) this.first).invoke((List) this.second);
                return V4.n_2.a;
            case 23:
                ((SelectionUpdater) this.first).invoke((StorageLocation) this.second);
                return V4.n_2.a;
            case 24:
                ((SelectionUpdater) this.first).invoke((List) this.second);
                return V4.n_2.a;
            case 25:
                ((ReviewLambda) this.first).invoke((FileTypeGroup) this.second);
                return V4.n_2.a;
            case 26:
                ((X_2) this.second).setValue((ToolOption) this.first);
                return V4.n_2.a;
            case 27: {
                // Here first is the Application and second the view model, the reverse of cases 1
                // to 3. A new renderer is built on each call from the view model's ocrEngine
                // holder and an EditorActionHandler with code 16.
                StorageViewModel storageViewModel = (StorageViewModel) this.second;
                SharedStateHolder sharedStateHolder = storageViewModel.ocrEngine;
                EditorActionHandler editorActionHandler = new EditorActionHandler(storageViewModel, 16);
                return new PdfEditRenderer((Application) this.first, sharedStateHolder, editorActionHandler);
            }
            default:
                try {
                    // Any code above 27 opens the Uri in second through the ContentResolver in
                    // first; the caller owns the returned stream and must close it.
                    return ((ContentResolver) this.first).openInputStream((Uri) this.second);
                } catch (FileNotFoundException e) {
                    // The FileNotFoundException leaves invoke unwrapped, even though invoke
                    // declares no checked exception.
                    throw rethrow(e);
                }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is erased at run time, so the original exception object is thrown; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (E) thrown;
    }
}
