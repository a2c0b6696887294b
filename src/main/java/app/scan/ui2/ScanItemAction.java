package app.scan.ui2;

import app.explorer.FileGroups;
import kotlin.collections.SetsKt;
import androidx.compose.runtime.MutableState;
import com.solvinia.optimizer.data.model.FolderSummary;
import com.solvinia.optimizer.data.model.ImageClassificationSuggestion;
import com.solvinia.optimizer.data.model.MessagingBucket;
import com.solvinia.optimizer.data.model.PdfViewerModelsKt;
import com.solvinia.optimizer.data.model.ScannedFile;
import com.solvinia.optimizer.data.model.SmartFolderDestination;
import com.solvinia.optimizer.data.model.TrashEntry;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Set;

/**
 * Click callbacks for scanned files, folders, classification suggestions and
 * trash entries; {@code mode} selects the action.
 */
public final class ScanItemAction implements Function0 {

    /**
     * Each mode reads the four fields under the types it casts to, so a mode must be paired with a
     * constructor that filled them to match. A mismatch fails with ClassCastException when
     * invoked.
     */
    public final int mode;
    public final Object callback;
    public final Object callback2;
    public final Object item;

    /**
     * Stores value in callback2, state in callback and otherState in item.
     */
    public ScanItemAction(final Object value, final MutableState state, final MutableState otherState, final int mode) {
        this.mode = mode;
        this.callback2 = value;
        this.callback = state;
        this.item = otherState;
    }

    /**
     * Argument order differs from the other general constructor: second goes to item and third to
     * callback.
     */
    public ScanItemAction(final Object first, final Object second, final Object third, final int mode) {
        this.mode = mode;
        this.callback2 = first;
        this.item = second;
        this.callback = third;
    }

    /**
     * Always mode 5: onOpen lands in item and folder in callback.
     */
    public ScanItemAction(final Function2 onOpen, final ScannedFile file, final FolderSummary folder) {
        this.mode = 5;
        this.item = onOpen;
        this.callback2 = file;
        this.callback = folder;
    }

    /**
     * Always mode 1: onOpen lands in callback and bucket in item.
     */
    public ScanItemAction(final Function2 onOpen, final ScannedFile file, final MessagingBucket bucket) {
        this.mode = 1;
        this.callback = onOpen;
        this.callback2 = file;
        this.item = bucket;
    }

    @Override
    public final Object invoke() {
        final Unit defaultValue = Unit.INSTANCE;
        switch (this.mode) {
            case 0: {
                final String groupName = ((MessagingBucket) this.item).getTitle();
                // Publishes the file and the bucket title together as one Pair.
                final Pair pair = new Pair(((ScannedFile) this.callback2), groupName);
                ((MutableState) this.callback).setValue(pair);
                return defaultValue;
            }
            case 1: {
                final List file = FileGroups.groupsOf(((ScannedFile) this.callback2));
                final String title = ((MessagingBucket) this.item).getTitle();
                ((Function2) this.callback).invoke(file, title);
                return defaultValue;
            }
            case 2: {
                final String id = ((ImageClassificationSuggestion) this.item).getFile().getId();
                final SmartFolderDestination destination = ((SmartFolderDestination) this.callback);
                ((Function2) this.callback2).invoke(id, destination);
                return defaultValue;
            }
            case 3: {
                // The path is handed on before the tab state switches to EXPLORER.
                final String folderPath = ((FolderSummary) this.item).getFolderPath();
                ((Function1) this.callback2).invoke(folderPath);
                final ExplorerTab explorerTab = ExplorerTab.EXPLORER;
                ((MutableState) this.callback).setValue(explorerTab);
                return defaultValue;
            }
            case 4: {
                final ScannedFile file = ((ScannedFile) this.callback2);
                // PDFs go to the Function2 in item with their path and MIME type. Any other file
                // is stored in the callback state instead.
                if (PdfViewerModelsKt.isPdfFile(file.getPath(), file.getMimeType())) {
                    final String path = file.getPath();
                    final String mimeType = file.getMimeType();
                    ((Function2) this.item).invoke(path, mimeType);
                } else {
                    ((MutableState) this.callback).setValue(file);
                }
                return defaultValue;
            }
            case 5: {
                final List file2 = FileGroups.groupsOf(((ScannedFile) this.callback2));
                final String displayName = ((FolderSummary) this.callback).getDisplayName();
                ((Function2) this.item).invoke(file2, displayName);
                return defaultValue;
            }
            // Sets the Boolean state in callback to true, then toggles the file id in the Set held
            // by item and writes the result back.
            case 6: {
                ((MutableState) this.callback).setValue(Boolean.TRUE);
                final MutableState selection = ((MutableState) this.item);
                selection.setValue(((Set) selection.getValue()).contains(((ScannedFile) this.callback2).getId()) ? kotlin.collections.SetsKt.minus((Set) selection.getValue(), ((ScannedFile) this.callback2).getId()) : kotlin.collections.SetsKt.plus((Set) selection.getValue(), ((ScannedFile) this.callback2).getId()));
                return defaultValue;
            }
            // Every unlisted mode, negatives included, lands here. It treats callback2 as a
            // TrashEntry and toggles its id the same way as mode 6.
            default: {
                ((MutableState) this.callback).setValue(Boolean.TRUE);
                final MutableState selection = ((MutableState) this.item);
                selection.setValue(((Set) selection.getValue()).contains(((TrashEntry) this.callback2).getId()) ? kotlin.collections.SetsKt.minus((Set) selection.getValue(), ((TrashEntry) this.callback2).getId()) : kotlin.collections.SetsKt.plus((Set) selection.getValue(), ((TrashEntry) this.callback2).getId()));
                return defaultValue;
            }
        }
    }
}
