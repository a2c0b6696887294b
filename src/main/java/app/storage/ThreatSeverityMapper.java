/*
 * Lookup table from ThreatSeverity ordinal to a case number: CRITICAL 1, WARNING 2, SAFE 3, and 0
 * for any other constant. Each entry is guarded against NoSuchFieldError, so a missing constant
 * leaves its slot at 0 instead of failing class initialisation.
 */
package app.storage;

import com.solvinia.optimizer.data.model.ThreatSeverity;

public abstract class ThreatSeverityMapper {
    public static final int[] $SwitchMap$com$solvinia$optimizer$data$model$ThreatSeverity;

    static {
        int[] mapping = new int[ThreatSeverity.values().length];
        try {
            mapping[ThreatSeverity.CRITICAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ThreatSeverity.WARNING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ThreatSeverity.SAFE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$solvinia$optimizer$data$model$ThreatSeverity = mapping;
    }
}
