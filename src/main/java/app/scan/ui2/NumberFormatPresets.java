/*
 * Builds twenty-two b0.b_2 values once, when the class loads, and exposes them as public static
 * finals. Each is made from an integer key, one lambda singleton and false. The lambdas come from
 * ScannerComposableLambdas, ScanActionLambda, ActionButtonLambda and PdfActionLambdas.
 */
package app.scan.ui2;

public abstract class NumberFormatPresets {
    /**
     * Each field is assigned exactly once, in the static block below, in declaration order.
     */
    public static final b0.b_2 backButtonContent;
    public static final b0.b_2 closeTextContent;
    public static final b0.b_2 createContent;
    public static final b0.b_2 cancelTextContent;
    public static final b0.b_2 newFolderContent;
    public static final b0.b_2 folderNameContent;
    public static final b0.b_2 closeContent;
    public static final b0.b_2 openQuickPreviewContent;
    public static final b0.b_2 downloadToPhoneContent;
    public static final b0.b_2 createFolderContent;
    public static final b0.b_2 uploadToPcContent;
    public static final b0.b_2 updateContent;
    public static final b0.b_2 searchPcContent;
    public static final b0.b_2 iconButtonContent;
    public static final b0.b_2 clearContent;
    public static final b0.b_2 clearTextContent;
    public static final b0.b_2 uploadContent;
    public static final b0.b_2 retryContent;
    public static final b0.b_2 pcDisksContent;
    public static final b0.b_2 pcFoldersContent;
    public static final b0.b_2 cloudConnectedContent;
    public static final b0.b_2 downloadContent;

    static {
        // Of the twenty-two lambdas, ScannerComposableLambdas supplies eight, ActionButtonLambda
        // six, ScanActionLambda four and PdfActionLambdas four. Every key here differs from the
        // others and from the two in DefaultFormatPresets, so no two values share a key.
        ScannerComposableLambdas backButton = ScannerComposableLambdas.backButton;
        backButtonContent = new b0.b_2(-1142596337, backButton, false);
        ScanActionLambda closeTextLambda = ScanActionLambda.closeTextButton;
        closeTextContent = new b0.b_2(588111555, closeTextLambda, false);
        // Most field names follow the lambda they wrap, minus the Button, Label or Action ending.
        // The exceptions are searchPcContent, iconButtonContent, pcDisksContent, pcFoldersContent
        // and cloudConnectedContent, whose lambdas end in Field, E, Item or Notice.
        ActionButtonLambda createLambda = ActionButtonLambda.createButton;
        createContent = new b0.b_2(683036721, createLambda, false);
        ActionButtonLambda cancelTextLambda = ActionButtonLambda.cancelTextButton;
        cancelTextContent = new b0.b_2(-837002622, cancelTextLambda, false);
        PdfActionLambdas newFolderLambda = PdfActionLambdas.newFolderLabel;
        newFolderContent = new b0.b_2(1148788381, newFolderLambda, false);
        PdfActionLambdas folderNameLambda = PdfActionLambdas.folderNameLabel;
        folderNameContent = new b0.b_2(694421090, folderNameLambda, false);
        // closeContent wraps ActionButtonLambda.closeTextButton, while closeTextContent above
        // wraps ScanActionLambda.closeTextButton, so the two differ in their lambda source despite
        // the shared lambda name.
        ActionButtonLambda closeLambda = ActionButtonLambda.closeTextButton;
        closeContent = new b0.b_2(1380812005, closeLambda, false);
        ActionButtonLambda openQuickPreviewLambda = ActionButtonLambda.openQuickPreviewButton;
        openQuickPreviewContent = new b0.b_2(583750199, openQuickPreviewLambda, false);
        ActionButtonLambda downloadToPhoneLambda = ActionButtonLambda.downloadToPhoneButton;
        downloadToPhoneContent = new b0.b_2(1329237408, downloadToPhoneLambda, false);
        ScannerComposableLambdas createFolderLambda = ScannerComposableLambdas.createFolderButton;
        createFolderContent = new b0.b_2(1144541901, createFolderLambda, false);
        ScannerComposableLambdas uploadToPcLambda = ScannerComposableLambdas.uploadToPcButton;
        uploadToPcContent = new b0.b_2(1441850600, uploadToPcLambda, false);
        ScannerComposableLambdas updateLambda = ScannerComposableLambdas.updateButton;
        updateContent = new b0.b_2(1502661407, updateLambda, false);
        ScannerComposableLambdas searchPcLambda = ScannerComposableLambdas.searchPcField;
        searchPcContent = new b0.b_2(-620674620, searchPcLambda, false);
        ScannerComposableLambdas iconButtonELambda = ScannerComposableLambdas.iconButtonE;
        iconButtonContent = new b0.b_2(305099269, iconButtonELambda, false);
        ScannerComposableLambdas clearLambda = ScannerComposableLambdas.clearButton;
        clearContent = new b0.b_2(-1149226012, clearLambda, false);
        ScannerComposableLambdas clearTextLambda = ScannerComposableLambdas.clearTextButton;
        clearTextContent = new b0.b_2(258368715, clearTextLambda, false);
        // uploadContent and downloadContent both draw on PdfActionLambdas, while uploadToPcContent
        // and downloadToPhoneContent use ScannerComposableLambdas and ActionButtonLambda.
        PdfActionLambdas uploadLambda = PdfActionLambdas.uploadAction;
        uploadContent = new b0.b_2(328623638, uploadLambda, false);
        ScanActionLambda retryLambda = ScanActionLambda.retryButton;
        retryContent = new b0.b_2(1131040568, retryLambda, false);
        ScanActionLambda pcDisksLambda = ScanActionLambda.pcDisksItem;
        pcDisksContent = new b0.b_2(252858177, pcDisksLambda, false);
        ScanActionLambda pcFoldersLambda = ScanActionLambda.pcFoldersItem;
        pcFoldersContent = new b0.b_2(1555152874, pcFoldersLambda, false);
        ActionButtonLambda cloudConnectedLambda = ActionButtonLambda.cloudConnectedNotice;
        cloudConnectedContent = new b0.b_2(1162153929, cloudConnectedLambda, false);
        PdfActionLambdas downloadLambda = PdfActionLambdas.downloadAction;
        downloadContent = new b0.b_2(-1172067841, downloadLambda, false);
    }
}
