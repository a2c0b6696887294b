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
 * Recomposition lambda for {@link ExplorerItemViewsKt#ItemCardWithMenu} with the
 * item, its selection flags and its action callbacks.
 */
public final class ExplorerItemMenu implements Function2 {

    public final ExplorerItem item;
    public final boolean isSelected;
    public final boolean isMultiSelect;
    public final boolean isGridMode;
    public final Modifier modifier;
    public final Function0 onFileClick;
    public final Function0 onFolderClick;
    public final Function0 onLongPress;
    public final Function0 onToggleSelect;
    public final Function0 onAssignToFolder;
    public final Function0 onZip;
    public final Function0 onUnzip;
    public final Function0 onRename;
    public final Function0 onDelete;
    public final Function0 onShare;
    public final Function0 onMoreAction;
    public final Function0 onViewProperties;
    public final Function0 onOpenWith;
    public final Function0 onExtraAction;
    /**
     * Compose packs a few bits per parameter into each int, so a call with this many parameters
     * needs the second word changed1.
     */
    public final int changed;
    public final int changed1;

    /**
     * Argument order must match ItemCardWithMenu. All fourteen callbacks share the Function0 type,
     * so a swap would still compile.
     */
    public ExplorerItemMenu(ExplorerItem item, boolean isSelected, boolean isMultiSelect, boolean isGridMode, Modifier modifier, Function0 onFileClick, Function0 onFolderClick, Function0 onLongPress, Function0 onToggleSelect, Function0 onAssignToFolder, Function0 onZip, Function0 onUnzip, Function0 onRename, Function0 onDelete, Function0 onShare, Function0 onMoreAction, Function0 onViewProperties, Function0 onOpenWith, Function0 onExtraAction, int changed, int changed1) {
        this.item = item;
        this.isSelected = isSelected;
        this.isMultiSelect = isMultiSelect;
        this.isGridMode = isGridMode;
        this.modifier = modifier;
        this.onFileClick = onFileClick;
        this.onFolderClick = onFolderClick;
        this.onLongPress = onLongPress;
        this.onToggleSelect = onToggleSelect;
        this.onAssignToFolder = onAssignToFolder;
        this.onZip = onZip;
        this.onUnzip = onUnzip;
        this.onRename = onRename;
        this.onDelete = onDelete;
        this.onShare = onShare;
        this.onMoreAction = onMoreAction;
        this.onViewProperties = onViewProperties;
        this.onOpenWith = onOpenWith;
        this.onExtraAction = onExtraAction;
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
        ExplorerItemViewsKt.ItemSurface(this.item, this.isSelected, this.isMultiSelect, this.isGridMode, this.modifier, this.onFileClick, this.onFolderClick, this.onLongPress, this.onToggleSelect, this.onAssignToFolder, this.onZip, this.onUnzip, this.onRename, this.onDelete, this.onShare, this.onMoreAction, this.onViewProperties, this.onOpenWith, this.onExtraAction, composer, flags, flags1);
        return Unit.INSTANCE;
    }
}
