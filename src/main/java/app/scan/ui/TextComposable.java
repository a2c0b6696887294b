/*
 * Emits this.text through ComposeCalls.Text in one of thirteen styles chosen by kind, using the
 * Composer taken from the first argument. Each branch first masks the second argument, an Integer,
 * with 3. If that gives 2 and getSkipping() is true, the branch only calls skipToGroupEnd;
 * otherwise it makes its own Text call. Branches differ only in the Text arguments: the padding
 * modifier, color, font size, weight, two int slots and the trailing ints. Kinds 2, 4 and 11 are
 * identical, and so are kinds 5 to 8.
 */
package app.scan.ui;

import app.util.ColorPalette;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import app.core.ComposeCalls;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposable implements Function2 {
    /**
     * Values 0 to 11 each have their own case, and any other value uses the default branch.
     */
    public final int kind;
    /**
     * The text is passed unchanged as the first argument of every Text call, and no branch checks
     * or alters it.
     */
    public final String text;

    public TextComposable(String str, int kind) {
        this.kind = kind;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The cast to Composer runs before the flag test in every branch, so a first
                // argument that is not a Composer throws ClassCastException even on the skip path.
                Composer composer = (Composer) obj;
                // When the low flag bits equal 2 and getSkipping() holds, only skipToGroupEnd() runs
                // and no text is emitted.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // Case 0 adds padding(10, 6), contrastColor, FontWeight.Medium and 1 in the
                    // fourteenth slot. Its trailing ints differ from the plainer cases to match
                    // those filled arguments.
                    ComposeCalls.Text(this.text, ComposeCalls.padding(Modifier.Companion, 10, 6), ColorPalette.contrastColor(), TextUnitKt.getSp(11), null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 200112, 3072, 122832);
                    break;
                }
            case 1:
                Composer composer2 = (Composer) obj;
                // Every case uses the same guard. A flag value of 6 or 2 gives 2 and skips when
                // getSkipping() is true, while 1, 3 or 4 always render.
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    break;
                } else {
                    // Case 1 is the only case that passes 2 in both the twelfth and fourteenth
                    // slots, with ColorPalette.onSurface and FontWeight.SemiBold.
                    ComposeCalls.Text(this.text, null, ColorPalette.onSurface(), TextUnitKt.getSp(16), null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 2, false, 2, 0, null, null, composer2, 199680, 3120, 120786);
                    break;
                }
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                    break;
                } else {
                    // Kinds 2, 4 and 11 make this exact call at 11 sp; kind 3 differs only in
                    // using 10 sp, and kind 9 in using 13 sp. In these calls the first trailing
                    // int is 3072 and the last is 131062. Kinds 5 to 8, which give no size, pass 0
                    // and 131070 instead.
                    ComposeCalls.Text(this.text, null, 0L, TextUnitKt.getSp(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 3072, 0, 131062);
                    break;
                }
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                    break;
                } else {
                    ComposeCalls.Text(this.text, null, 0L, TextUnitKt.getSp(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 3072, 0, 131062);
                    break;
                }
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                    break;
                } else {
                    ComposeCalls.Text(this.text, null, 0L, TextUnitKt.getSp(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 3072, 0, 131062);
                    break;
                }
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                    break;
                } else {
                    // Kinds 5, 6, 7 and 8 set no modifier, color, size or weight and leave each of
                    // those slots null or zero, so their output depends entirely on the defaults
                    // ComposeCalls.Text applies to such values.
                    ComposeCalls.Text(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 131070);
                    break;
                }
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                    break;
                } else {
                    ComposeCalls.Text(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 131070);
                    break;
                }
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                    break;
                } else {
                    ComposeCalls.Text(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 131070);
                    break;
                }
            case 8:
                Composer composer9 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                    break;
                } else {
                    ComposeCalls.Text(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 0, 0, 131070);
                    break;
                }
            case 9:
                Composer composer10 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                    break;
                } else {
                    ComposeCalls.Text(this.text, null, 0L, TextUnitKt.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 3072, 0, 131062);
                    break;
                }
            case 10:
                Composer composer11 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                    break;
                } else {
                    // Case 10 matches case 0 except for padding(10, 4) and no FontWeight
                    // argument. Its trailing ints change accordingly.
                    ComposeCalls.Text(this.text, ComposeCalls.padding(Modifier.Companion, 10, 4), ColorPalette.contrastColor(), TextUnitKt.getSp(11), null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer11, 3504, 3072, 122864);
                    break;
                }
            case 11:
                Composer composer12 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                    break;
                } else {
                    ComposeCalls.Text(this.text, null, 0L, TextUnitKt.getSp(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer12, 3072, 0, 131062);
                    break;
                }
            default:
                Composer composer13 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                    break;
                } else {
                    // The default branch is the only one that pairs padding(8, 3) with onSurface
                    // and 10 sp. Unlike kinds 0 and 10, it leaves the weight unset and passes 0 in
                    // the fourteenth slot.
                    ComposeCalls.Text(this.text, ComposeCalls.padding(Modifier.Companion, 8, 3), ColorPalette.onSurface(), TextUnitKt.getSp(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 3120, 0, 131056);
                    break;
                }
        }
        // Every branch ends in break, including the skip path, so Unit is returned for every kind.
        return unit;
    }
}
