/*
 * Packs three unrelated UI handlers into one no-argument function, with the mode fixed by
 * whichever constructor was used. Mode 0 maps explorer items to scanned files, resets the explorer
 * state and hands the list to a callback. Mode 1 reads the current text, size, color, font and
 * bold values from Compose state and passes them to a callback. Mode 2 raises a flag and launches
 * a coroutine that saves scan photos. The generic fields change meaning with the mode, so each
 * cast in invoke must match the constructor that set it.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.ExplorerItem;
import com.solvinia.optimizer.data.model.FontKind;
import com.solvinia.optimizer.data.model.ScannedFile;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import app.explorer.ExplorerItemViews;
import app.explorer.ExplorerScreenKt;
import collections.CollectionUtils2;
import coroutines.CoroutineLauncher;
import functions.ColorCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import scopes.UiScope;
import text.TextState;

import java.util.ArrayList;

public final class ExplorerActionTask implements Function0 {
    /** 0 converts explorer items, 1 applies the text settings, 2 launches the photo save. */
    public final int mode;
    /**
     * Holds the item list in mode 0, the text-settings callback in mode 1 and the UI scope in mode
     * 2.
     */
    public final Object primary;
    /**
     * Holds the result callback in modes 0 and 2 and the float size state in mode 1.
     */
    public final Object secondary;
    public final MutableState resultState;
    public final MutableState photosState;
    /**
     * Holds a state passed to the reset in mode 0, a state read as the bold flag in mode 1 and the
     * scanned file in mode 2.
     */
    public final Object selectedIds;
    /**
     * Holds a state passed to the reset in mode 0, the int color state in mode 1 and a second
     * callback in mode 2.
     */
    public final Object extra;

    public ExplorerActionTask(ArrayList items, Function1 callback, MutableState resultState, MutableState photosState, MutableState selectedIds, MutableState extra) {
        this.mode = 0;
        this.primary = items;
        this.secondary = callback;
        this.resultState = resultState;
        this.photosState = photosState;
        this.selectedIds = selectedIds;
        this.extra = extra;
    }

    /**
     * In this mode resultState must hold a TextState and photosState a FontKind; otherwise the
     * casts in invoke throw.
     */
    public ExplorerActionTask(ColorCallback colorCallback, MutableState resultState, MutableFloatState sizeState, MutableIntState colorState, MutableState photosState, MutableState selectedIds) {
        this.mode = 1;
        this.primary = colorCallback;
        this.resultState = resultState;
        this.secondary = sizeState;
        this.extra = colorState;
        this.photosState = photosState;
        this.selectedIds = selectedIds;
    }

    /**
     * The boolean flag state goes into resultState, and the file into selectedIds.
     */
    public ExplorerActionTask(UiScope scope, MutableState resultState, Function1 callback, ScannedFile file, MutableState photosState, Function1 extra) {
        this.mode = 2;
        this.primary = scope;
        this.resultState = resultState;
        this.secondary = callback;
        this.selectedIds = file;
        this.photosState = photosState;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                ArrayList items = (ArrayList) this.primary;
                // Sizes the output list to the item count, so the mapping loop does not have to
                // grow it.
                int size = CollectionUtils2.collectionSizeOf(items);
                ArrayList files = new ArrayList<>(size);
                for (ExplorerItem item : (ArrayList<ExplorerItem>) items) {
                    files.add(ExplorerItemViews.toScannedFile(item));
                }
                MutableState mutableState = this.resultState;
                MutableState mutableState2 = this.photosState;
                MutableState mutableState3 = (MutableState) this.extra;
                // The reset runs before the callback, so the callback runs after the explorer
                // state has already been reset.
                ExplorerScreenKt.resetExplorerState(mutableState, mutableState2, (MutableState) this.selectedIds, mutableState3);
                ((Function1) this.secondary).invoke(files);
                return Unit.INSTANCE;
            }
            case 1: {
                // In mode 1, resultState holds a TextState whose content text is forwarded.
                String text = ((TextState) this.resultState.getValue()).content.text;
                Float size = ((MutableFloatState) this.secondary).getFloatValue();
                Integer color = ((MutableIntState) this.extra).getIntValue();
                FontKind font = (FontKind) this.photosState.getValue();
                Boolean bold = (Boolean) ((MutableState) this.selectedIds).getValue();
                // Unboxing throws a NullPointerException if the state holds null, so the callback
                // is then never reached.
                bold.booleanValue();
                ((ColorCallback) this.primary).apply(text, size, color, font, bold);
                return Unit.INSTANCE;
            }
            default: {
                MutableState mutableState4 = this.resultState;
                // The flag is set to true before the coroutine is launched; the saver receives
                // this same state object.
                mutableState4.setValue(Boolean.TRUE);
                ScannedFile file = (ScannedFile) this.selectedIds;
                MutableState photosState = this.photosState;
                Function1 extra = (Function1) this.extra;
                Function1 callback = (Function1) this.secondary;
                ScanPhotoSaver saver = new ScanPhotoSaver(callback, file, photosState, mutableState4, extra, null);
                CoroutineLauncher.launch((UiScope) this.primary, null, null, saver, 3);
                return Unit.INSTANCE;
            }
        }
    }
}
