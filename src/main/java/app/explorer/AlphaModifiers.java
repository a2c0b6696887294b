/*
 * Applies an alpha to a modifier: an alpha other than 1.0 is passed with mod to a_2.b, and 1.0
 * returns mod unchanged.
 */
package app.explorer;

import app.ui.Modifier;

public abstract class AlphaModifiers {
    /** Sets the layer's alpha value to [alpha] */
    public static final Modifier alphaModifier(Modifier mod, float alpha) {
        if (alpha != 1.0f) {
            return androidx.compose.ui.graphics.a_2.b(mod, 0.0f, 0.0f, alpha, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 126971);
        }
        return mod;
    }
}
