/*
 * Holds shared ComposableLambda wrappers, each pairing an integer key with a content lambda taken
 * from FileMenuItems, ScanScreenLambdas or StringComposables. All of them are created once, when
 * the class loads, and every reader gets the same instance. The field names do not describe the
 * wrapped content, so go by the second constructor argument.
 */
package app.scan.ui2;

import app.compose.ComposableLambda;

/**
 * Shared {@link ComposableLambda} instances, each wrapping one content lambda under a fixed key.
 */
public abstract class ComposeStyles {
    /**
     * Reading a holder field here first initializes that holder class, so each wrapper keeps
     * whatever the holder's static field contains at that moment. No two fields here share a key,
     * and a new entry needs a key of its own to keep it that way.
     */
    public static final ComposableLambda primaryStyle = new ComposableLambda(-297656941, ScanScreenLambdas.newButton, false);
    public static final ComposableLambda secondaryStyle = new ComposableLambda(1538417769, FileMenuItems.UploadButton, false);
    public static final ComposableLambda tertiaryStyle = new ComposableLambda(1134207623, FileMenuItems.FilterLabel, false);
    public static final ComposableLambda surfaceStyle = new ComposableLambda(-1372688346, FileMenuItems.ShortcutIcon, false);
    public static final ComposableLambda surfaceVariantStyle = new ComposableLambda(-254741991, FileMenuItems.SortMenu, false);
    public static final ComposableLambda outlineStyle = new ComposableLambda(1114128794, ScanScreenLambdas.emptyFolderCard, false);
    /**
     * The wrapped lambda here is ScanScreenLambdas.dividerFromCompose, so the field name says
     * nothing about its content.
     */
    public static final ComposableLambda errorStyle = new ComposableLambda(160340311, ScanScreenLambdas.dividerFromCompose, false);
    public static final ComposableLambda onPrimaryStyle = new ComposableLambda(-1827183282, FileMenuItems.OptionsIcon, false);
    public static final ComposableLambda onSecondaryStyle = new ComposableLambda(-549029730, FileMenuItems.OptionsButton, false);
    /**
     * headlineStyle through captionStyle are the only wrappers built on StringComposables entries.
     */
    public static final ComposableLambda headlineStyle = new ComposableLambda(1043766709, StringComposables.SHARE_LABEL, false);
    public static final ComposableLambda titleStyle = new ComposableLambda(-1427665736, StringComposables.SHARE_ICON, false);
    public static final ComposableLambda bodyStyle = new ComposableLambda(207720300, StringComposables.ASK_GEMINI_LABEL, false);
    public static final ComposableLambda labelStyle = new ComposableLambda(278055343, StringComposables.DETAIL_ICON, false);
    public static final ComposableLambda captionStyle = new ComposableLambda(-523829908, StringComposables.EXTRACT_ZIP_LABEL, false);
    public static final ComposableLambda displayStyle = new ComposableLambda(-453494865, FileMenuItems.BlankIcon, false);
    public static final ComposableLambda overlineStyle = new ComposableLambda(-1736541475, FileMenuItems.ListIcon, false);
    public static final ComposableLambda subtitleStyle = new ComposableLambda(-321357934, FileMenuItems.DetailsLabel, false);
    public static final ComposableLambda buttonStyle = new ComposableLambda(-1015146091, FileMenuItems.VaultIcon, false);
    public static final ComposableLambda inputStyle = new ComposableLambda(-608639379, FileMenuItems.VaultLabel, false);
    public static final ComposableLambda chipStyle = new ComposableLambda(-538304336, FileMenuItems.UnlabeledIcon6, false);
    public static final ComposableLambda cardStyle = new ComposableLambda(-406167405, FileMenuItems.ZipLabel, false);
    public static final ComposableLambda dialogStyle = new ComposableLambda(-1099955562, FileMenuItems.MoveIconA, false);
    public static final ComposableLambda tooltipStyle = new ComposableLambda(-490976876, FileMenuItems.RenameLabel, false);
    public static final ComposableLambda badgeStyle = new ComposableLambda(-1184765033, FileMenuItems.MoveIconB, false);
    public static final ComposableLambda linkStyle = new ComposableLambda(-575786347, FileMenuItems.MoveToFolderLabel, false);
    public static final ComposableLambda hintStyle = new ComposableLambda(-1269574504, FileMenuItems.CopyIcon, false);
    public static final ComposableLambda disabledStyle = new ComposableLambda(-660595818, FileMenuItems.CopyToFolderLabel, false);
    public static final ComposableLambda selectedStyle = new ComposableLambda(-1354383975, FileMenuItems.OpenIcon, false);
    public static final ComposableLambda pressedStyle = new ComposableLambda(-1439193446, FileMenuItems.FilterIcon, false);
    /**
     * Together with primaryStyle, outlineStyle and errorStyle, the wrappers hoverStyle,
     * focusStyle, scrimStyle and overlayStyle are the seven built on ScanScreenLambdas. The rest
     * use FileMenuItems.
     */
    public static final ComposableLambda hoverStyle = new ComposableLambda(1131178804, ScanScreenLambdas.createButton, false);
    public static final ComposableLambda focusStyle = new ComposableLambda(-1242192763, ScanScreenLambdas.cancelTextButton, false);
    public static final ComposableLambda dividerStyle = new ComposableLambda(1324535200, FileMenuItems.NewFolderLabel, false);
    public static final ComposableLambda shadowStyle = new ComposableLambda(1070844976, FileMenuItems.PlaceholderLabel, false);
    public static final ComposableLambda scrimStyle = new ComposableLambda(-884929758, ScanScreenLambdas.saveButton, false);
    public static final ComposableLambda overlayStyle = new ComposableLambda(-886545549, ScanScreenLambdas.cancelTextButtonSecondary, false);
    /**
     * For a new entry after this one, give it a distinct key and make sure its holder field is
     * assigned before this class loads.
     */
    public static final ComposableLambda placeholderStyle = new ComposableLambda(-1339801202, FileMenuItems.RenameDialogLabel, false);
}
