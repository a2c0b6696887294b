/*
 * Composes a file list body. While the file list is empty it shows a searching message. Otherwise
 * it remembers a FileActionLambda built from the files, the selection lists and the state holders,
 * and hands it as content to B3.a_2.a. All inputs are captured at construction; only the composer
 * and changed value arrive per call.
 */
package app.scan.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FileListContent implements Function2 {
    public final List files;
    public final y5.e_2 onFileSelected;
    public final SnapshotStateList selectedFiles;
    public final SnapshotStateList pendingFiles;
    public final MutableState selectedTool;
    public final MutableState scrollState;
    public final MutableState sheetState;
    public final MutableState dialogState;
    public final MutableState editorState;

    public FileListContent(
        List files,
        y5.e_2 onFileSelected,
        SnapshotStateList selectedFiles,
        SnapshotStateList pendingFiles,
        MutableState selectedTool,
        MutableState scrollState,
        MutableState sheetState,
        MutableState dialogState,
        MutableState editorState
    ) {
        this.files = files;
        this.onFileSelected = onFileSelected;
        this.selectedFiles = selectedFiles;
        this.pendingFiles = pendingFiles;
        this.selectedTool = selectedTool;
        this.scrollState = scrollState;
        this.sheetState = sheetState;
        this.dialogState = dialogState;
        this.editorState = editorState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Work is skipped only when the low two bits of changed equal 2 and the composer reports
        // skipping. For example changed 2 with skipping on skips, while changed 0 always composes.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            List files = this.files;
            // Each branch sits in its own replace group with a distinct key, so switching between
            // the empty and non-empty cases replaces that part rather than reusing it.
            if (files.isEmpty()) {
                composer.startReplaceGroup(-1772531816);
                Q.z3.b("Buscando tus PDF…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1772424339);
                Modifier modifier = androidx.compose.foundation.layout.c_2.i(Modifier.Companion, 0.0f, 380, 1);
                composer.startReplaceGroup(-334267154);
                // changedInstance compares by identity, and changed compares by equality. The
                // results are OR-ed with the non-short-circuit |, so every comparison runs and
                // records its input.
                boolean invalid = composer.changedInstance(files) | composer.changedInstance(this.onFileSelected) | composer.changed(this.selectedFiles) | composer.changed(this.pendingFiles) | composer.changed(this.selectedTool) | composer.changed(this.scrollState) | composer.changed(this.sheetState);
                Object content = composer.rememberedValue();
                // The lambda is rebuilt when any checked input differs or when nothing has been
                // remembered yet (the Empty sentinel). Otherwise the stored instance is reused
                // across recompositions.
                if (invalid || content == Composer.Companion.getEmpty()) {
                    content = new FileActionLambda(files, this.onFileSelected, this.selectedFiles, this.pendingFiles, this.selectedTool, this.scrollState, this.sheetState, this.dialogState, this.editorState);
                    composer.updateRememberedValue(content);
                }
                Function1 contentLambda = (Function1) content;
                composer.endReplaceGroup();
                // The remember group is closed before this call, so the groups stay balanced: the
                // inner one ends first, then the outer one.
                B3.a_2.a(modifier, null, null, false, null, null, null, false, contentLambda, composer, 6, 254);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

}
