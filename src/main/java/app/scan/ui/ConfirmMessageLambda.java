/*
 * Draws one line of colored text in one of three styles picked by kind. The styles are 10 sp
 * medium weight with 8 by 3 padding, 13 sp plain with no modifier, or 15 sp bold with 1 sp letter
 * spacing and 12 by 5 padding. Text and color are fixed at construction, and each call returns
 * Unit after drawing or skipping the group.
 */
package app.scan.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.core.ComposeCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConfirmMessageLambda implements Function2 {

    public final int kind;

    public final String text;

    public final long color;

    /**
     * The parameter order is kind, color, then text, which is unlike the field order. Any kind
     * other than 0 or 1 selects the bold style.
     */
    public ConfirmMessageLambda(int kind, long color, String text) {
        this.kind = kind;
        this.text = text;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The second argument is read as a Number here. When its low two bits are 2 and
                // getSkipping() is true, only skipToGroupEnd() runs.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    long fontSize = TextUnitKt.getSp(10);
                    FontWeight fontWeight = FontWeight.Companion.getMedium();
                    ComposeCalls.Text(this.text, ComposeCalls.padding(Modifier.Companion, 8, 3), this.color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    long fontSize2 = TextUnitKt.getSp(13);
                    // Kind 1 passes no modifier, so this text gets no padding and keeps the
                    // default weight.
                    ComposeCalls.Text(this.text, null, this.color, fontSize2, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 3072, 0, 131058);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    FontWeight fontWeight2 = FontWeight.Companion.getBold();
                    long fontSize3 = TextUnitKt.getSp(15);
                    // Only this style fills the letter-spacing argument of Text, while the other
                    // two kinds pass 0L there.
                    long letterSpacing = TextUnitKt.getSp(1);
                    ComposeCalls.Text(this.text, ComposeCalls.padding(Modifier.Companion, 12, 5), this.color, fontSize3, null, fontWeight2, null, letterSpacing, null, null, 0L, 0, false, 0, 0, null, null, composer3, 12782640, 0, 130896);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
