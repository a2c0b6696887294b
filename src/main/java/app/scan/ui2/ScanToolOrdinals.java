/*
 * Builds an array that converts ScanEditorTool ordinals into the numbers used by switch statements
 * over the tool.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.ScanEditorTool;

public abstract class ScanToolOrdinals {
    // Maps each ScanEditorTool ordinal to its switch case number.
    public static final int[] SWITCH_MAP;

    static {
        // The array is sized to every enum constant, so tools not listed below keep 0, which
        // matches no numbered case.
        int[] map = new int[ScanEditorTool.values().length];
        // Each assignment sits in its own catch, so a constant that is absent at run time leaves
        // its slot 0 without stopping class initialization.
        try {
            map[ScanEditorTool.CROP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScanEditorTool.PEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScanEditorTool.TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ScanEditorTool.VIEW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = map;
    }
}
