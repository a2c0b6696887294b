package app.scan.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Commits the typed text with the current x, y, color and size, then clears the input for the next
 * entry.
 */
public final class TextCommitAction implements Function0 {

    public final k5.h_2 onCommit;

    public final long color;

    public final T.X_2 textState;

    public final T.a0_2 xState;

    public final T.a0_2 yState;

    public final T.a0_2 sizeState;

    public TextCommitAction(k5.h_2 onCommit, long color, T.X_2 textState, T.a0_2 xState, T.a0_2 yState, T.a0_2 sizeState) {
        this.onCommit = onCommit;
        this.color = color;
        this.textState = textState;
        this.xState = xState;
        this.yState = yState;
        this.sizeState = sizeState;
    }

    @Override
    public final Object invoke() {
        T.X_2 textState = this.textState;
        // Nothing is committed, cleared or moved when the s5.i_2.t check on the text returns true.
        if (!s5.i_2.t((String) textState.getValue())) {
            String text = (String) textState.getValue();
            Float x = this.xState.h();
            T.a0_2 yState = this.yState;
            Float y = yState.h();
            Integer argb = m0.M.E(this.color);
            Float size = this.sizeState.h();
            this.onCommit.a(text, x, y, argb, size);
            textState.setValue("");
            // Moves y by 0.08 for the next entry. For example, 0.5 becomes 0.58 before H3.U7.d is
            // applied with 0.9.
            yState.i(H3.U7.d(yState.h() + 0.08f, 0.9f));
        }
        return Unit.INSTANCE;
    }
}
