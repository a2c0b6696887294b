/*
 * Commits a text entry through the onCommit callback when invoked, then prepares the inputs for
 * the next entry. Text, x, y, color and size are read from the stored states at call time, so the
 * latest values are always used.
 */
package app.scan.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableFloatState;
import kotlin.jvm.functions.Function5;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class TextCommitAction implements Function0 {

    public final Function5 onCommit;

    public final long color;

    public final MutableState textState;

    public final MutableFloatState xState;

    public final MutableFloatState yState;

    public final MutableFloatState sizeState;

    public TextCommitAction(Function5 onCommit, long color, MutableState textState, MutableFloatState xState, MutableFloatState yState, MutableFloatState sizeState) {
        this.onCommit = onCommit;
        this.color = color;
        this.textState = textState;
        this.xState = xState;
        this.yState = yState;
        this.sizeState = sizeState;
    }

    @Override
    public final Object invoke() {
        MutableState textState = this.textState;
        // Nothing is committed, cleared or moved when the text is blank.
        if (!StringsKt.isBlank((String) textState.getValue())) {
            // y is read before the shift below, so the committed entry keeps its current y and
            // only the following entry gets the larger value.
            String text = (String) textState.getValue();
            Float x = this.xState.getFloatValue();
            MutableFloatState yState = this.yState;
            Float y = yState.getFloatValue();
            Integer argb = ComposeValues.argbOf(this.color);
            Float size = this.sizeState.getFloatValue();
            // Arguments go in the order text, x, y, ARGB integer, size, matching the five slots of
            // the Function5.
            this.onCommit.invoke(text, x, y, argb, size);
            // Clearing to the empty string makes an immediate second invoke fall into the blank
            // check and commit nothing.
            textState.setValue("");
            // Moves y by 0.08 for the next entry. For example, 0.5 becomes 0.58 before coerceAtMost is
            // applied with 0.9.
            yState.setFloatValue(RangesKt.coerceAtMost(yState.getFloatValue() + 0.08f, 0.9f));
        }
        return Unit.INSTANCE;
    }
}
