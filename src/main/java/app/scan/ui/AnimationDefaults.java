/*
 * Holds one shared composable lambda, built once at class load from ActionButtonContent's blank
 * slot.
 */
package app.scan.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AnimationDefaults {

    public static final ComposableLambda defaultSpec = ComposableLambdaKt.composableLambdaInstance(-586984723, false, ActionButtonContent.INSTANCE.getBlankSlot());
}
