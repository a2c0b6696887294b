/*
 * Binds a scanned file to a state holder and applies a choice that depends on the action code.
 * Codes 0, 5 and any code above 6 put a (file, label) Pair into the state. Codes 1 to 4 and 6
 * toggle the file's id through TrashScreenKt.toggleSelection. So the state passed in must suit the
 * code's path.
 */
package app.scan.ui2;

import androidx.compose.runtime.MutableState;

import app.explorer.TrashScreenKt;

import com.solvinia.optimizer.data.model.ScannedFile;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FileDialogAction implements Function0 {
    public final ScannedFile file;
    public final MutableState state;
    public final int action;

    public FileDialogAction(ScannedFile scannedFile, MutableState state, int action) {
        this.action = action;
        this.file = scannedFile;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                ScannedFile file = this.file;
                MutableState dialogState = this.state;
                // The Pair from TuplesKt.to pairs the file with the literal "Duplicado". Code 5
                // uses "Residuo" and the default uses "Archivo pesado".
                dialogState.setValue(TuplesKt.to(file, "Duplicado"));
                return Unit.INSTANCE;
            case 1:
                ScannedFile file1 = this.file;
                MutableState selection1 = this.state;
                // The selection is keyed by getId(), not by the file object, so two ScannedFile
                // instances with the same id toggle the same entry.
                TrashScreenKt.toggleSelection(selection1, file1.getId());
                return Unit.INSTANCE;
            case 2:
                ScannedFile file2 = this.file;
                MutableState selection2 = this.state;
                TrashScreenKt.toggleSelection(selection2, file2.getId());
                return Unit.INSTANCE;
            case 3:
                ScannedFile file3 = this.file;
                MutableState selection3 = this.state;
                TrashScreenKt.toggleSelection(selection3, file3.getId());
                return Unit.INSTANCE;
            case 4:
                ScannedFile file4 = this.file;
                MutableState selection4 = this.state;
                TrashScreenKt.toggleSelection(selection4, file4.getId());
                return Unit.INSTANCE;
            case 5:
                ScannedFile file5 = this.file;
                MutableState dialogState5 = this.state;
                dialogState5.setValue(TuplesKt.to(file5, "Residuo"));
                return Unit.INSTANCE;
            case 6:
                ScannedFile file6 = this.file;
                MutableState selection6 = this.state;
                TrashScreenKt.toggleSelection(selection6, file6.getId());
                return Unit.INSTANCE;
            default:
                ScannedFile file7 = this.file;
                MutableState dialogState7 = this.state;
                dialogState7.setValue(TuplesKt.to(file7, "Archivo pesado"));
                return Unit.INSTANCE;
        }
    }

}
