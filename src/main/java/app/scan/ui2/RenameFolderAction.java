/*
 * A confirm callback for a folder-name input held in nameState. It passes the name to onConfirm
 * and hides the dialog by setting dialogVisible to false.
 */
package app.scan.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class RenameFolderAction implements Function0 {
    public final int variant;
    public final Function1 onConfirm;
    public final MutableState nameState;
    public final MutableState dialogVisible;

    public RenameFolderAction(Function1 onConfirm, MutableState nameState, MutableState dialogVisible, int variant) {
        this.variant = variant;
        this.onConfirm = onConfirm;
        this.nameState = nameState;
        this.dialogVisible = dialogVisible;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    // Variant 0 passes the raw text, including surrounding whitespace or an empty
                    // string, and always closes the dialog.
                    String value = (String) this.nameState.getValue();
                    onConfirm.invoke(value);
                    dialogVisible.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            default:
                {
                    MutableState nameState = this.nameState;
                    // Example: "  Fotos " trims to "Fotos" and is confirmed. "   " trims to an
                    // empty string, so nothing is confirmed and the dialog stays open with its
                    // text untouched.
                    String name = StringsKt.trim((String) nameState.getValue()).toString();
                    // Only confirm a non-blank name, then reset the input to the default
                    if (name.length() > 0) {
                        onConfirm.invoke(name);
                        dialogVisible.setValue(Boolean.FALSE);
                        nameState.setValue("Nueva carpeta");
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
