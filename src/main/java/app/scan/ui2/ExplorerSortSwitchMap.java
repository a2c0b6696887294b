/*
 * Builds a table from ExplorerSortMode ordinals to case numbers, with RECENT at 1, SIZE_DESC at 2
 * and NAME at 3, so other code can switch on a sort mode by index.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.ExplorerSortMode;

public abstract class ExplorerSortSwitchMap {
    public static final int[] $SwitchMap$com$solvinia$optimizer$data$model$ExplorerSortMode;

    static {
        int[] sortModes = new int[ExplorerSortMode.values().length];
        // Each write sits in its own try block catching NoSuchFieldError, so if a constant is
        // absent at run time its slot stays 0 and the other entries are still filled.
        try {
            sortModes[ExplorerSortMode.RECENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sortModes[ExplorerSortMode.SIZE_DESC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sortModes[ExplorerSortMode.NAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$solvinia$optimizer$data$model$ExplorerSortMode = sortModes;
        // This second table is sized to ExplorerTab, and its slots 0 to 4 get 1 to 5 by position
        // rather than by looking up each constant's ordinal.
        int[] tabs = new int[ExplorerTab.values().length];
        try {
            tabs[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ExplorerTab tab = ExplorerTab.TYPES_RECENT;
            tabs[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ExplorerTab tab = ExplorerTab.TYPES_RECENT;
            tabs[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ExplorerTab tab = ExplorerTab.TYPES_RECENT;
            tabs[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ExplorerTab tab = ExplorerTab.TYPES_RECENT;
            tabs[4] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
