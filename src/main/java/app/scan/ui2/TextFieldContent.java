/*
 * Supplies two button contents that share one pattern: each keeps a RenameFolderAction built from
 * onValueChange and the two states, then passes it as the first argument to a Q.m2_2 call. Kind 0
 * calls Q.m2_2.i with a third argument that depends on the current text. Any other kind calls
 * Q.m2_2.b with false and a value from ColorPalette.buttonColor.
 */
package app.scan.ui2;

import app.theme.ColorPalette;

public final class TextFieldContent implements k5.e_2 {
    public final int kind;
    public final k5.c_2 onValueChange;
    public final T.X_2 textState;
    public final T.X_2 hintState;

    public TextFieldContent(k5.c_2 onValueChange, T.X_2 textState, T.X_2 hintState, int kind) {
        this.kind = kind;
        this.onValueChange = onValueChange;
        this.textState = textState;
        this.hintState = hintState;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        V4.n_2 unit = V4.n_2.a;
        T.X_2 textState = this.textState;
        T.X_2 hintState = this.hintState;
        T.Q_2 emptyComposerKey = T.l_2.a;
        k5.c_2 onValueChange = this.onValueChange;
        switch (this.kind) {
            case 0: {
                T.p_2 composer = (T.p_2) composerArg;
                // Same flag test as in StringComposables: low bits equal to 2 plus composer.B()
                // true means only composer.O() runs.
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(1789849199);
                    boolean changed = composer.f(onValueChange);
                    Object cached = composer.K();
                    // A new action is built only when composer.f reports that onValueChange
                    // changed, or when composer.K returns the T.l_2.a marker; otherwise the stored
                    // instance is reused, so changes to textState or hintState alone do not
                    // rebuild it.
                    if (changed || cached == emptyComposerKey) {
                        cached = new RenameFolderAction(onValueChange, textState, hintState, 0);
                        composer.e0(cached);
                    }
                    k5.a_2 clickAction = (k5.a_2) cached;
                    composer.p(false);
                    // textState must hold a String; the third argument is the negation of s5.i_2.t
                    // on that text, read again each time this branch runs.
                    Q.m2_2.i(clickAction, null, !s5.i_2.t((String) textState.getValue()), null, null, null, null, null, null, ThemeTokens.tokenBinding13, composer, 805306368, 506);
                }
                break;
            }
            default: {
                T.p_2 composer = (T.p_2) composerArg;
                if ((((Number) flags).intValue() & 3) == 2 && composer.B()) {
                    composer.O();
                } else {
                    composer.U(135079417);
                    boolean changed = composer.f(onValueChange);
                    Object cached = composer.K();
                    if (changed || cached == emptyComposerKey) {
                        // Kind 1 is passed here, against 0 in the first branch, so the two
                        // branches create actions of different kinds.
                        cached = new RenameFolderAction(onValueChange, textState, hintState, 1);
                        composer.e0(cached);
                    }
                    k5.a_2 clickAction = (k5.a_2) cached;
                    composer.p(false);
                    z.d0_2 paddingValues = Q.s_2.a;
                    // The third argument is fixed at false here, unlike case 0 where it follows
                    // the text.
                    Q.m2_2.b(clickAction, null, false, null, Q.s_2.a(ColorPalette.buttonColor, 0L, 0L, 0L, composer, 14), null, null, null, null, NumberFormatPresets.presetC, composer, 805306368, 494);
                    break;
                }
                break;
            }
        }
        return unit;
    }
}
