/*
 * Builds int tables once, when the class loads. Each table is indexed by enum ordinal and maps
 * each listed FontKind and EditorTool constant to a fixed case number starting at 1. Only the
 * FontKind table is kept in a public static field.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.FontKind;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$solvinia$optimizer$data$model$FontKind;

    static {
        // The table is sized by values().length, so ordinals of constants not listed here stay 0,
        // which matches no case number.
        int[] iArr = new int[FontKind.values().length];
        // Each NoSuchFieldError is swallowed so that a constant absent at run time leaves its slot
        // at 0 instead of stopping class initialization.
        try {
            iArr[FontKind.SANS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[FontKind.SERIF.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[FontKind.MONO.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$solvinia$optimizer$data$model$FontKind = iArr;
        int[] iArr2 = new int[EditorTool.values().length];
        try {
            iArr2[EditorTool.MOVE.ordinal()] = 1;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr2[EditorTool.LINE.ordinal()] = 2;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[EditorTool.TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr2[EditorTool.PEN.ordinal()] = 4;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr2[EditorTool.HIGHLIGHT.ordinal()] = 5;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr2[EditorTool.ERASE.ordinal()] = 6;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr2[EditorTool.ENHANCE.ordinal()] = 7;
        } catch (NoSuchFieldError unused10) {
        }
    }
}
