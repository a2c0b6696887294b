/*
 * Clears a checked state through PhotoGalleryComponents.setChecked, then sends the callback the
 * opposite of a setting read from SolviNiaUiState. Kind 0 uses getStripExifOnShare; any other kind
 * uses getAutoNightlyAiIndexEnabled.
 */
package app.scan.ui2;

import app.storage2.SolviNiaUiState;

public final class InvertFlagAction
implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;
    public final SolviNiaUiState settings;
    public final androidx.compose.runtime.MutableState state;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                PhotoGalleryComponents.setChecked(this.state, false);
                // The callback gets the negated snapshot value: if the setting reads true, false
                // is sent.
                this.callback.invoke((Object)(!this.settings.getAutoNightlyAiIndexEnabled()));
                return kotlin.Unit.INSTANCE;
            }
            case 0: 
        }
        PhotoGalleryComponents.setChecked(this.state, false);
        this.callback.invoke((Object)(!this.settings.getStripExifOnShare()));
        return kotlin.Unit.INSTANCE;
    }

    public InvertFlagAction(int n9, androidx.compose.runtime.MutableState mutableState, SolviNiaUiState appUiState, kotlin.jvm.functions.Function1 function1) {
        this.kind = n9;
        this.callback = function1;
        this.settings = appUiState;
        this.state = mutableState;
    }
}
