/*
 * Serves as a single no-argument click handler whose mode chooses between building a photo list
 * for a PDF and clearing a selection before passing the files on. Mode 0 looks up the selected ids
 * among the files and keeps those with a convertible photo path. It then either stores them in
 * photosState or sends a message through the callback when none qualify. Every other mode resets a
 * selection and hands a list made from the files to the callback.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.PdfExtrasModelsKt;
import com.solvinia.optimizer.data.model.ScannedFile;

import androidx.compose.runtime.MutableState;
import app.explorer.TrashScreenKt2;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class PhotoSelectionTask implements Function0 {
    /** 0 collects the selected photos for a PDF, the others reset the selection and pass the files on. */
    public final int mode;
    public final List files;
    public final Function1 callback;
    public final MutableState selectedIds;
    public final MutableState photosState;

    public PhotoSelectionTask(List files, Function1 callback, MutableState selectedIds, MutableState photosState, int mode) {
        this.mode = mode;
        this.files = files;
        this.callback = callback;
        this.selectedIds = selectedIds;
        this.photosState = photosState;
    }

    @Override
    public final Object invoke() {
        List listConverted;
        switch (this.mode) {
            case 0: {
                Iterable files = this.files;
                // Sizes the id map from the file count, using 10 when files is not a collection,
                // with a floor of 16; for example 5 files still get a capacity of 16.
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(files, 10));
                int initialCapacity = capacity < 16 ? 16 : capacity;
                LinkedHashMap filesById = new LinkedHashMap<>(initialCapacity);
                for (Object file : files) {
                    // Keys are file ids in insertion order; a later file with a duplicate id
                    // replaces the earlier one.
                    filesById.put(((ScannedFile) file).getId(), file);
                }
                Set selected = (Set) this.selectedIds.getValue();
                ArrayList selectedFiles = new ArrayList<>();
                // The result follows the iteration order of the selected-id set rather than the
                // file order, and ids with no matching file are skipped.
                for (String id : (Iterable<String>) selected) {
                    ScannedFile file = (ScannedFile) filesById.get(id);
                    if (file != null) {
                        selectedFiles.add(file);
                    }
                }
                ArrayList photos = new ArrayList<>();
                for (Object file : selectedFiles) {
                    // Files whose path is not a convertible photo, such as videos, are dropped
                    // here.
                    if (PdfExtrasModelsKt.isConvertiblePhoto(((ScannedFile) file).getPath())) {
                        photos.add(file);
                    }
                }
                // When nothing qualifies, photosState is left unchanged and the callback receives
                // a Spanish user message instead of a list.
                if (photos.isEmpty()) {
                    this.callback.invoke("Marca fotos (no videos) para crear el PDF.");
                } else {
                    this.photosState.setValue(photos);
                }
                return Unit.INSTANCE;
            }
            case 1:
                listConverted = CollectionsKt.toList(this.files);
                // The reset runs before the callback, so the callback sees the selection already
                // cleared.
                PhotoGalleryComponents.resetFilters(this.selectedIds, this.photosState);
                this.callback.invoke(listConverted);
                return Unit.INSTANCE;
            // Mode 2 performs exactly the same steps as mode 1.
            case 2:
                listConverted = CollectionsKt.toList(this.files);
                PhotoGalleryComponents.resetFilters(this.selectedIds, this.photosState);
                this.callback.invoke(listConverted);
                return Unit.INSTANCE;
            // Any mode other than 0, 1 or 2 resets through the trash screen helper instead of the
            // gallery one.
            default:
                listConverted = CollectionsKt.toList(this.files);
                TrashScreenKt2.resetSelection(this.selectedIds, this.photosState);
                this.callback.invoke(listConverted);
                return Unit.INSTANCE;
        }
    }
}
