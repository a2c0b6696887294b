/*
 * Replays FileTypeIcons.FileTypeIcon with three captured strings, a float and a modifier each time
 * Compose invokes it, passing the composer on. flags with its lowest bit set becomes the changed
 * mask, and extra is passed unchanged as the last argument.
 */
package app.scan.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldAction implements Function2 {
    public final String title;
    public final String subtitle;
    public final String hint;
    public final float weight;
    public final Modifier modifier;
    public final int flags;
    public final int extra;

    public TextFieldAction(String title, String subtitle, String hint, float weight, Modifier modifier, int flags, int extra) {
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.weight = weight;
        this.modifier = modifier;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        Composer composer2 = (Composer)composer;
        ((Integer)obj2).getClass();
        // The mask Compose supplies as the second argument is only cast-checked to be an Integer;
        // it does not affect the call.
        int internalState = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        Modifier modifier = this.modifier;
        int value = extra;
        FileTypeIcons.FileTypeIcon(title, subtitle, hint, weight, modifier, composer2, internalState, value);
        return Unit.INSTANCE;
    }


}
