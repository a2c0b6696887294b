/*
 * Composable content lambda for the favourite and multi-selection controls, where variant picks
 * one of five bodies that draw a text label or an icon according to isFavorite. Variants 0 and 3
 * both draw the add or remove favourite text. Variant 1 and the default both draw a filled or
 * outlined rounded star at size 18 with a single palette tint. Variant 2 draws the checked or
 * unchecked selection icon at size 19, with a tint that also follows isFavorite. Each body casts
 * p0 to the Composer and p1 to the changed-flags integer, and returns Unit.
 */
package app.scan.ui2;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.rounded.StarKt;
import androidx.compose.material.icons.rounded.StarOutlineKt;
import app.core.ComposeCalls;
import app.icons.CheckedIcons;
import app.icons.UncheckedIcons;
import app.util.ColorPalette;

public final class ActionBarContent implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the body in invoke; any value other than 0 to 3 falls to the default branch, which
     * draws the same star as variant 1.
     */
    public final int variant;
    /**
     * Drives every branch: the label wording, filled versus outlined star, and in variant 2 both
     * the checked icon and the selected tint.
     */
    public final boolean isFavorite;

    public ActionBarContent(int variant, boolean isFavorite) {
        this.variant = variant;
        this.isFavorite = isFavorite;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Each variant skips to the group end when nothing changed and the composer is skipping.
        switch (this.variant) {
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                    // Example: flags 2 with a skipping composer take the else branch; flags 0 or
                    // 1, or a composer that is not skipping, run the body.
                    if ((((Number) p1).intValue() & 3) != 2 || !composer.getSkipping()) {
                        // Only the text and the composer carry real values; every other argument
                        // is passed as null, zero or false.
                        ComposeCalls.Text(this.isFavorite ? "Quitar de Favoritos" : "A\u00f1adir a Favoritos \u2605", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                    if ((((Number) p1).intValue() & 3) != 2 || !composer.getSkipping()) {
                        // A favourite gets the filled star, anything else the outline.
                        androidx.compose.ui.graphics.vector.ImageVector icon = this.isFavorite ? StarKt.getStar(Icons.Rounded.INSTANCE) : StarOutlineKt.getStarOutline(Icons.Rounded.INSTANCE);
                        long tint = ColorPalette.tint();
                        // The content description is null, so the star adds no accessibility text
                        // of its own.
                        ComposeCalls.Icon(icon, null, ComposeCalls.size(androidx.compose.ui.Modifier.Companion, 18), tint, composer, 432, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                    if ((((Number) p1).intValue() & 3) != 2 || !composer.getSkipping()) {
                        // Here isFavorite acts as the checked state of a multi-selection toggle
                        // and picks the icon and the tint together.
                        androidx.compose.ui.graphics.vector.ImageVector icon = this.isFavorite ? CheckedIcons.icon() : UncheckedIcons.icon();
                        long tint = this.isFavorite ? ColorPalette.selectedTint() : ColorPalette.unselectedTint();
                        // Unlike the star icons, this one carries a content description, the
                        // multiple-selection label.
                        ComposeCalls.Icon(icon, "Selecci\u00f3n m\u00faltiple", ComposeCalls.size(androidx.compose.ui.Modifier.Companion, 19), tint, composer, 432, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                    if ((((Number) p1).intValue() & 3) != 2 || !composer.getSkipping()) {
                        // Same label as variant 0.
                        ComposeCalls.Text(this.isFavorite ? "Quitar de Favoritos" : "A\u00f1adir a Favoritos \u2605", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
                    if ((((Number) p1).intValue() & 3) != 2 || !composer.getSkipping()) {
                        // Same body as variant 1, so an unknown variant still draws a star.
                        androidx.compose.ui.graphics.vector.ImageVector icon = this.isFavorite ? StarKt.getStar(Icons.Rounded.INSTANCE) : StarOutlineKt.getStarOutline(Icons.Rounded.INSTANCE);
                        long tint = ColorPalette.tint();
                        ComposeCalls.Icon(icon, null, ComposeCalls.size(androidx.compose.ui.Modifier.Companion, 18), tint, composer, 432, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
