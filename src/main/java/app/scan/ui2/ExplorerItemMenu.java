package app.scan.ui2;

import com.solvinia.optimizer.data.model.ExplorerItem;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.explorer.ExplorerItemViewsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition lambda for {@link ExplorerItemViewsKt#ItemSurface} with the
 * item, its selection flags and its action callbacks.
 */
public final class ExplorerItemMenu implements Function2 {

    public final ExplorerItem item;
    public final boolean selected;
    public final boolean hasChecked;
    public final boolean isNavigating;
    public final Modifier modifier;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onDrop;
    public final Function0 onRename;
    public final Function0 onShare;
    public final Function0 onDelete;
    public final Function0 onMove;
    public final Function0 onCopy;
    public final Function0 onDownload;
    public final Function0 onZip;
    public final Function0 onPermissions;
    public final Function0 onPreview;
    public final Function0 onFavorite;
    public final Function0 onProperties;
    /**
     * Compose packs a few bits per parameter into each int, so a call with this many parameters
     * needs the second word changed1.
     */
    public final int changed;
    public final int changed1;

    /**
     * Argument order must match ItemSurface. All fourteen callbacks share the Function0 type,
     * so a swap would still compile.
     */
    public ExplorerItemMenu(ExplorerItem item, boolean selected, boolean hasChecked, boolean isNavigating, Modifier modifier, Function0 onClick, Function0 onLongClick, Function0 onDrop, Function0 onRename, Function0 onShare, Function0 onDelete, Function0 onMove, Function0 onCopy, Function0 onDownload, Function0 onZip, Function0 onPermissions, Function0 onPreview, Function0 onFavorite, Function0 onProperties, int changed, int changed1) {
        this.item = item;
        this.selected = selected;
        this.hasChecked = hasChecked;
        this.isNavigating = isNavigating;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDrop = onDrop;
        this.onRename = onRename;
        this.onShare = onShare;
        this.onDelete = onDelete;
        this.onMove = onMove;
        this.onCopy = onCopy;
        this.onDownload = onDownload;
        this.onZip = onZip;
        this.onPermissions = onPermissions;
        this.onPreview = onPreview;
        this.onFavorite = onFavorite;
        this.onProperties = onProperties;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final Composer composer = ((Composer) p1);
        ((Number) p2).intValue();
        // Only the first word gets the low bit, which marks the call as forced; changed1 is passed
        // on without it.
        final int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        final int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        ExplorerItemViewsKt.ItemSurface(this.item, this.selected, this.hasChecked, this.isNavigating, this.modifier, this.onClick, this.onLongClick, this.onDrop, this.onRename, this.onShare, this.onDelete, this.onMove, this.onCopy, this.onDownload, this.onZip, this.onPermissions, this.onPreview, this.onFavorite, this.onProperties, composer, flags, flags1);
        return Unit.INSTANCE;
    }
}
