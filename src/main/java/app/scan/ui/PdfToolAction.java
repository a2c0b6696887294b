/*
 * Turns a one-argument callback and a MutableState into a no-argument action whose behavior
 * depends on kind. Most kinds read the state, cast it to the type that kind expects, and pass it
 * on. Kind 2 also resets the crop. Kinds 6 to 12 clear a flag through ToolMenuComposables.setFlag
 * and report a fixed PdfToolMode. Kinds 13 and 16 empty the state. Because each reading branch
 * casts, the state must hold that branch's type, or a ClassCastException is thrown.
 */
package app.scan.ui;

import app.scan.ui2.ToolMenuComposables;
import androidx.compose.runtime.MutableState;

import com.solvinia.optimizer.data.model.CropBounds;
import com.solvinia.optimizer.data.model.PdfToolMode;
import com.solvinia.optimizer.data.model.PhotoPageSize;

import java.text.SimpleDateFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class PdfToolAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final MutableState state;

    public PdfToolAction(Function1 function1, MutableState mutableState, int kind) {
        this.kind = kind;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit2 = Unit.INSTANCE;
        Function1 function1 = this.callback;
        MutableState mutableState = this.state;
        // ToolPanelComposable creates this class with kinds 0, 1, 14, 17 and 18.
        switch (this.kind) {
            case 0:
                function1.invoke((String) mutableState.getValue());
                return unit2;
            case 1:
                function1.invoke((String) mutableState.getValue());
                return unit2;
            case 2:
                // The callback receives the bounds as they stand, and the state is replaced only
                // after the callback returns.
                function1.invoke((CropBounds) mutableState.getValue());
                // Reset the crop to the default inset
                mutableState.setValue(new CropBounds(0.05f, 0.05f, 0.95f, 0.95f));
                return unit2;
            case 3:
                function1.invoke((String) mutableState.getValue());
                return unit2;
            case 4:
                function1.invoke((String) mutableState.getValue());
                return unit2;
            case 5:
                function1.invoke((PhotoPageSize) mutableState.getValue());
                return unit2;
            case 6:
                // The flag is cleared before the mode is reported, so a callback that reads the
                // same state already sees false.
                ToolMenuComposables.setFlag(mutableState, false);
                function1.invoke(PdfToolMode.ORGANIZE);
                return unit2;
            case 7:
                ToolMenuComposables.setFlag(mutableState, false);
                function1.invoke(PdfToolMode.SIGN);
                return unit2;
            case 8:
                ToolMenuComposables.setFlag(mutableState, false);
                function1.invoke(PdfToolMode.COMPRESS);
                return unit2;
            case 9:
                ToolMenuComposables.setFlag(mutableState, false);
                function1.invoke(PdfToolMode.NUMBER);
                return unit2;
            case 10:
                ToolMenuComposables.setFlag(mutableState, false);
                function1.invoke(PdfToolMode.TO_IMAGES);
                return unit2;
            case 11:
                ToolMenuComposables.setFlag(mutableState, false);
                function1.invoke(PdfToolMode.FORM);
                return unit2;
            case 12:
                ToolMenuComposables.setFlag(mutableState, false);
                function1.invoke(PdfToolMode.PASSWORD);
                return unit2;
            case 13:
                // The value is read into a local first, so the callback gets the old text, such as
                // "abc", while the state already holds an empty string.
                String objTakeAndClear = (String) mutableState.getValue();
                mutableState.setValue("");
                function1.invoke(objTakeAndClear);
                return unit2;
            case 14:
                // Here the state must hold a TextFieldValue, and only its text is passed on.
                function1.invoke(((androidx.compose.ui.text.input.TextFieldValue) mutableState.getValue()).getText());
                return unit2;
            case 15:
                // Only the passed copy is trimmed: "  note " arrives as "note", and the state
                // keeps the spaces.
                function1.invoke(StringsKt.trim((String) mutableState.getValue()).toString());
                return unit2;
            case 16:
                // The empty string is passed no matter what the state held before.
                mutableState.setValue("");
                function1.invoke("");
                return unit2;
            case 17:
                function1.invoke((String) mutableState.getValue());
                return unit2;
            default:
                function1.invoke((String) mutableState.getValue());
                return unit2;
        }
    }
}
