package app.scan.ui2;

import com.solvinia.optimizer.data.model.ScanEditorTool;

/**
 * Ordinal-to-case table for switches on {@link ScanEditorTool}.
 */
public abstract class ScanEditorToolMapping {
    public static final int[] $SwitchMap$com$solvinia$optimizer$data$model$ScanEditorTool;

    static {
        // Indexed by ordinal. A constant given no case stays 0, which a switch over this table
        // treats as no match.
        int[] table = new int[ScanEditorTool.values().length];
        // If a constant is absent at runtime, the error is swallowed and its slot stays 0, so the
        // class still loads.
        try {
            table[ScanEditorTool.CROP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            table[ScanEditorTool.PEN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            table[ScanEditorTool.TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            table[ScanEditorTool.VIEW.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$solvinia$optimizer$data$model$ScanEditorTool = table;
    }
}
