/*
 * Maps FormFieldType ordinals to case numbers, CHECK to 1 and CHOICE to 2, leaving every other
 * type at 0; a NoSuchFieldError for either constant is caught and leaves its slot at 0.
 */
package app.scan.ui2;

import com.solvinia.optimizer.data.model.FormFieldType;

public abstract class FormFieldSwitchMap {
    public static final int[] $SwitchMap$com$solvinia$optimizer$data$model$FormFieldType;

    static {
        int[] fieldTypes = new int[FormFieldType.values().length];
        try {
            fieldTypes[FormFieldType.CHECK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypes[FormFieldType.CHOICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$solvinia$optimizer$data$model$FormFieldType = fieldTypes;
    }
}
