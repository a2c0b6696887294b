/*
 * Builds lookup tables that map enum positions to case numbers starting at 1, one each for
 * FileCategoryFilter, StorageShortcut and FileTypeGroup. The public field holds the FileTypeGroup
 * table; the other two exist only as locals in the static block. Slots with no entry stay 0.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.FileTypeGroup;

public abstract class FileTypeGroupSwitchMap {
    public static final int[] $SwitchMap$app$scan$ui2$FileCategoryFilter;

    static {
        // FileCategoryFilter slots 0 to 4 get 1 to 5 by position. Each write is in its own try
        // catching NoSuchFieldError, so one failure leaves that slot 0 without stopping the rest.
        int[] filters = new int[FileCategoryFilter.values().length];
        try {
            filters[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FileCategoryFilter filter = FileCategoryFilter.ALL;
            filters[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FileCategoryFilter filter = FileCategoryFilter.ALL;
            filters[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FileCategoryFilter filter = FileCategoryFilter.ALL;
            filters[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FileCategoryFilter filter = FileCategoryFilter.ALL;
            filters[4] = 5;
        } catch (NoSuchFieldError e) {}
        // StorageShortcut slots 0 to 3 get 1 to 4 in the same way.
        int[] locations = new int[StorageShortcut.values().length];
        try {
            locations[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            StorageShortcut shortcut = StorageShortcut.DOWNLOADS;
            locations[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            StorageShortcut shortcut = StorageShortcut.DOWNLOADS;
            locations[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            StorageShortcut shortcut = StorageShortcut.DOWNLOADS;
            locations[3] = 4;
        } catch (NoSuchFieldError e) {}
        // FileTypeGroup entries are looked up by ordinal, so each case number follows its constant
        // by name whatever the declared order: DOCUMENTS gets 1, and so on up to APKS at 6.
        int[] groups = new int[FileTypeGroup.values().length];
        try {
            groups[FileTypeGroup.DOCUMENTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            groups[FileTypeGroup.IMAGES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            groups[FileTypeGroup.VIDEOS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            groups[FileTypeGroup.MUSIC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            groups[FileTypeGroup.DOWNLOADS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            groups[FileTypeGroup.APKS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // The field takes this FileTypeGroup table, not the FileCategoryFilter table its name
        // refers to.
        $SwitchMap$app$scan$ui2$FileCategoryFilter = groups;
    }
}
