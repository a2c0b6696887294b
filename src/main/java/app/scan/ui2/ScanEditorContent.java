/*
 * Forwards a UI state and a set of editor callbacks to TrashScreen, in the exact parameter order
 * TrashScreen takes. Nothing is transformed except the two int fields, which become TrashScreen's
 * two changed-flag words. The changed value given at call time is read and dropped.
 */
package app.scan.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.explorer.TrashScreenKt;
import app.storage2.SolviNiaUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScanEditorContent implements Function2 {
    public final SolviNiaUiState pageSource;
    public final Function2 onSave;
    public final Function1 onClose;
    public final Function0 onUndo;
    public final Function0 onRedo;
    public final Function0 onDelete;
    public final Function0 onRotate;
    public final Function1 onCrop;
    public final Function1 onPen;
    public final Function1 onText;
    public final Function0 onView;
    public final Function2 onToolChange;
    public final Function1 onZoom;
    public final Function2 onExport;
    public final int titleRes;
    public final int subtitleRes;

    public ScanEditorContent(
        SolviNiaUiState pageSource,
        Function2 onSave,
        Function1 onClose,
        Function0 onUndo,
        Function0 onRedo,
        Function0 onDelete,
        Function0 onRotate,
        Function1 onCrop,
        Function1 onPen,
        Function1 onText,
        Function0 onView,
        Function2 onToolChange,
        Function1 onZoom,
        Function2 onExport,
        int titleRes,
        int subtitleRes
    ) {
        this.pageSource = pageSource;
        this.onSave = onSave;
        this.onClose = onClose;
        this.onUndo = onUndo;
        this.onRedo = onRedo;
        this.onDelete = onDelete;
        this.onRotate = onRotate;
        this.onCrop = onCrop;
        this.onPen = onPen;
        this.onText = onText;
        this.onView = onView;
        this.onToolChange = onToolChange;
        this.onZoom = onZoom;
        this.onExport = onExport;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // titleRes gets its lowest bit set before updateChangedFlags, while subtitleRes is
        // adjusted without it. Only the first word carries that bit; for example titleRes 0
        // becomes 1 before adjustment.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.titleRes | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.subtitleRes);
        // The callbacks are positional, so reordering fields or constructor parameters would
        // silently wire the wrong handler to a TrashScreen slot.
        TrashScreenKt.TrashScreen(this.pageSource, this.onSave, this.onClose, this.onUndo, this.onRedo, this.onDelete, this.onRotate, this.onCrop, this.onPen, this.onText, this.onView, this.onToolChange, this.onZoom, this.onExport, composer, changed, changed1);
        return Unit.INSTANCE;
    }

}
