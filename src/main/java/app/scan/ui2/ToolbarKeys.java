/*
 * Holds three shared ComposableLambda instances built once at class initialization by
 * composableLambdaInstance. Each uses a fixed key, tracking turned off, and a delete or signature
 * button lambda taken from ActionButtonLambda.INSTANCE.
 */
package app.scan.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Cached composable lambda instances.
 */
public abstract class ToolbarKeys {

    public static final ComposableLambda toolbarKeyA = ComposableLambdaKt.composableLambdaInstance(508771980, false, ActionButtonLambda.INSTANCE.getDeleteButton());

    public static final ComposableLambda toolbarKeyB = ComposableLambdaKt.composableLambdaInstance(-1722041601, false, ActionButtonLambda.INSTANCE.getUseSignatureButton());

    public static final ComposableLambda toolbarKeyC = ComposableLambdaKt.composableLambdaInstance(-391889957, false, ActionButtonLambda.INSTANCE.getChangeSignatureButton());
}
