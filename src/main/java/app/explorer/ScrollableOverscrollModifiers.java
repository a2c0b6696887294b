/*
 * Builds a scrollable modifier with an overscroll effect chosen from composition locals. It reads
 * the Context and OverscrollConfig; with a config it remembers an EdgeEffectOverscroll keyed on
 * both, and without one it uses OverscrollDefaults.noOp. The modifier is then clipped along the
 * orientation, chained with the effect's own modifier, and passed with the state, the effect and a
 * direction flag to a_2.b.
 */
package app.explorer;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.density.LayoutDirection;
import app.gestures.FlingBehavior;
import app.gestures.Orientation;
import app.gestures.ScrollableState;
import app.interaction.InteractionSource;
import app.platform.PlatformLocals;
import app.runtime.Composer;
import app.runtime.ComposerEmpty;
import app.scroll.EdgeEffectOverscroll;
import app.scroll.OverscrollConfig;
import app.scroll.OverscrollDefaults;
import app.scroll.OverscrollEffect;
import app.scroll.OverscrollLocals;
import app.scroll.ScrollClips;
import app.spec.ScrollSpec;
import app.ui.Modifier;

public abstract class ScrollableOverscrollModifiers {
    /** Configure a [scrollable] container with integrated overscroll */
    public static final Modifier scrollableWithOverscroll(
        Modifier mod,
        ScrollableState state,
        Orientation orientation,
        boolean enabled,
        boolean reverseDirection,
        FlingBehavior flingBehavior,
        InteractionSource interactionSource,
        ScrollSpec overscrollSpec,
        Composer $composer,
        int $$default
    ) {
        // Bit 64 of $$default marks overscrollSpec as omitted, so it is reset to null whatever
        // value was passed.
        if ((($$default & 64) != 0)) {
            overscrollSpec = null;
        }

        Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.b);
        OverscrollConfig config = (OverscrollConfig) $composer.consume(OverscrollLocals.localConfig);
        OverscrollEffect factory;

        if (config != null) {
            // Each branch opens a replace group with its own key and closes it with endGroup, so
            // the remembered slot exists only in the config branch.
            $composer.startReplaceGroup(1586021609);
            // The non-short-circuit | makes both changed calls run, so the effect is rebuilt when
            // either context or config differs.
            boolean changed = $composer.changed(context) | $composer.changed(config);
            Object delegate = $composer.rememberedValue();

            if (changed || delegate == ComposerEmpty.VALUE) {
                delegate = new EdgeEffectOverscroll(context, config);
                $composer.updateRememberedValue(delegate);
            }

            factory = (EdgeEffectOverscroll) delegate;
            $composer.endGroup(false);
        } else {
            $composer.startReplaceGroup(1586120933);
            $composer.endGroup(false);
            factory = OverscrollDefaults.noOp;
        }

        // Vertical gets the vertical clip; any other orientation gets the horizontal one.
        Modifier thisInnerModifier = mod.then(orientation == Orientation.Vertical ? ScrollClips.vertical : ScrollClips.horizontal);

        // The direction flag equals reverseDirection only for a non-vertical orientation under
        // Rtl; in every other case it is inverted, so Ltr horizontal with reverseDirection false
        // passes true.
        return androidx.compose.foundation.gestures.a_2.b(
            thisInnerModifier.then(factory.effectModifier()),
            state,
            orientation,
            factory,
            enabled,
            ((LayoutDirection) $composer.consume(PlatformLocals.localLayoutDirection) == LayoutDirection.Rtl) && (orientation != Orientation.Vertical)
                ? reverseDirection
                : !reverseDirection,
            flingBehavior,
            interactionSource,
            overscrollSpec
        );
    }
}
