/*
 * Replays one of three composable calls with captured arguments each time Compose invokes it with
 * a composer and a changed mask. Kind 0 calls ActionButton.toggleButton, kind 1 calls
 * PdfDialogsKt.LabeledCheckboxRow and any other value calls EditorScreensKt.showSelectableChip.
 * All three receive the same string, boolean and callback.
 */
package app.scan.ui;

import app.explorer.EditorScreensKt;
import app.explorer.PdfDialogsKt;

import androidx.compose.runtime.Composer;

import app.compose.ComposeUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeActionLambda implements Function2 {
    public final int kind;
    public final String path;
    public final boolean recursive;
    public final Function0 action;
    public final int requestCode;

    /**
     * The fifth argument becomes kind and the fourth becomes the changed mask, so callers must
     * pass them in that order; the string is stored as path and the boolean as recursive.
     */
    public ComposeActionLambda(String action, boolean text, Function0 onClick, int id, int updateFlags) {
        kind = updateFlags;
        path = action;
        recursive = text;
        this.action = onClick;
        requestCode = id;
    }

    @Override
    public final Object invoke(Object composer, Object onId) {
        Composer composer2 = (Composer) composer;
        ((Integer) onId).intValue();
        // The Integer passed as the second argument must box a value or the cast and unboxing
        // throw; its value is not used, because the mask comes from requestCode.
        switch (this.kind) {
            case 0: {
                // The stored mask is passed on with its lowest bit set, which Compose reads as
                // forcing the replayed call to run.
                int internalState = ComposeUpdater.updateChangedFlags(requestCode | 1);
                ActionButton.toggleButton(path, recursive, action, composer2, internalState);
                break;

            } case 1: {
                int internalState = ComposeUpdater.updateChangedFlags(requestCode | 1);
                PdfDialogsKt.LabeledCheckboxRow(path, recursive, action, composer2, internalState);
                break;

            } default: {
                int internalState = ComposeUpdater.updateChangedFlags(requestCode | 1);
                EditorScreensKt.showSelectableChip(path, recursive, action, composer2, internalState);
                return Unit.INSTANCE;
            }
        }

        return Unit.INSTANCE;
    }
}
