/*
 * Holds a single static b0.b_2 built from a fixed int and FileManagerComposables.elevationContent.
 */
package app.scan.ui;

public abstract class ElevationTokens {
    public static final b0.b_2 token = new b0.b_2(-630559400, FileManagerComposables.elevationContent, false);
}
