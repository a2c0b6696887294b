package app.scan.ui2;

import app.explorer.PageLibraryScreensKt;
import app.storage.PdfEditRenderer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.List;

/**
 * Wraps a callback with captured args + composer flag, returning kotlin.Unit.
 */
public final class SectionCallbackWrapper implements Function2 {

    /**
     * folders and the two Function fields change type with mode. Each case casts them to what its
     * screen takes, and a wrong pairing throws ClassCastException.
     */
    public final int mode;
    public final String selectedFolder;
    public final Object folders;
    public final boolean showInfoDialog;
    public final Function0 onBrowseClick;
    public final Function onNavigateClick;
    public final Function onOpenPdfClick;
    public final int changed;

    /**
     * General constructor; here onNavigateClick comes before onOpenPdfClick.
     */
    public SectionCallbackWrapper(final String selectedFolder, final Object folders, final boolean showInfoDialog, final Function0 onBrowseClick, final Function onNavigateClick, final Function onOpenPdfClick, final int changed, final int mode) {
        this.mode = mode;
        this.selectedFolder = selectedFolder;
        this.folders = folders;
        this.showInfoDialog = showInfoDialog;
        this.onBrowseClick = onBrowseClick;
        this.onNavigateClick = onNavigateClick;
        this.onOpenPdfClick = onOpenPdfClick;
        this.changed = changed;
    }

    /**
     * Always mode 1. Unlike the general constructor, onOpenPdfClick comes before onNavigateClick,
     * matching PageLibraryScreen.
     */
    public SectionCallbackWrapper(final String selectedFolder, final List folders, final boolean showInfoDialog, final Function0 onBrowseClick, final Function3 onOpenPdfClick, final Function2 onNavigateClick, final int changed) {
        this.mode = 1;
        this.selectedFolder = selectedFolder;
        this.folders = folders;
        this.showInfoDialog = showInfoDialog;
        this.onBrowseClick = onBrowseClick;
        this.onOpenPdfClick = onOpenPdfClick;
        this.onNavigateClick = onNavigateClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0: {
                final Composer composer1 = ((Composer) p1);
                ((Number) p2).intValue();
                // The low bit marks the restart as forced; p2 is unboxed but ignored.
                final int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Mode 0 needs a PdfEditRenderer in folders, a Function2 and a Function1.
                PdfEditorPanels.editorPanel(this.selectedFolder, ((PdfEditRenderer) this.folders), this.showInfoDialog, this.onBrowseClick, ((Function2) this.onNavigateClick), ((Function1) this.onOpenPdfClick), composer1, changed1);
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = ((Composer) p1);
                ((Number) p2).intValue();
                final int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Mode 1 needs a List in folders and passes the Function3 ahead of the Function2.
                PageLibraryScreensKt.PageLibraryScreen(this.selectedFolder, ((List) this.folders), this.showInfoDialog, this.onBrowseClick, ((Function3) this.onOpenPdfClick), ((Function2) this.onNavigateClick), composer2, changed2);
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer3 = ((Composer) p1);
                ((Number) p2).intValue();
                final int changed3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Any other mode needs a String in folders and two Function0 callbacks.
                PhotoGalleryComponents.SelectionHeader(this.selectedFolder, ((String) this.folders), this.showInfoDialog, this.onBrowseClick, ((Function0) this.onNavigateClick), ((Function0) this.onOpenPdfClick), composer3, changed3);
                return Unit.INSTANCE;
            }
        }
    }
}
