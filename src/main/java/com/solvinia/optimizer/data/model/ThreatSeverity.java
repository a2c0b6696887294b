/*
 * Three severity levels, critical, warning and safe, each with a Spanish label such as "Alto
 * Riesgo" for CRITICAL.
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ThreatSeverity {
    CRITICAL("Alto Riesgo"),
    WARNING("Revisar"),
    SAFE("Seguro");

    /**
     * A static final list built once from values().
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    ThreatSeverity(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
