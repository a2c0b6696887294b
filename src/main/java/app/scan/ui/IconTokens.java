/*
 * Holds a single static b0.b_2 built from a fixed int and FileManagerComposables.iconContent.
 */
package app.scan.ui;

public abstract class IconTokens {
    public static final b0.b_2 token = new b0.b_2(-14110888, FileManagerComposables.iconContent, false);
}
