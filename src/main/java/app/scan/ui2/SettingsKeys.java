/*
 * Holds seven shared static values, each created once at class initialization from a fixed
 * integer, a lambda field of ActionButtonLambda or PdfActionLambdas, and false. Every read of a
 * field returns that same object.
 */
package app.scan.ui2;

/**
 * Cached composable lambda instances.
 */
public abstract class SettingsKeys {

    public static final b0.b_2 settingsKeyA = new b0.b_2(957308255, ActionButtonLambda.openWithOtherAppSecondaryButton, false);

    public static final b0.b_2 settingsKeyB = new b0.b_2(-1870499119, PdfActionLambdas.openWithAppLabel, false);

    public static final b0.b_2 settingsKeyC = new b0.b_2(-635119596, PdfActionLambdas.searchIcon, false);

    public static final b0.b_2 settingsKeyD = new b0.b_2(1520855508, PdfActionLambdas.searchTextHint, false);

    public static final b0.b_2 settingsKeyE = new b0.b_2(-1912797181, ActionButtonLambda.goButton, false);

    public static final b0.b_2 settingsKeyF = new b0.b_2(-1346263547, ActionButtonLambda.cancelSecondaryButton, false);

    public static final b0.b_2 settingsKeyG = new b0.b_2(-184541814, PdfActionLambdas.goToPageLabel, false);
}
