/*
 * Modes for a direct link between the phone and a PC or an external drive. Each mode carries a
 * Spanish label and a subtitle describing that link, and the list of entries is cached once.
 */
package com.solvinia.optimizer.data.model;

import app.explorer.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum DirectTransportMode {
    USB_TURBO("USB Turbo (Cable)", "Túnel ADB de alta velocidad · 0 Wi-Fi · 0 Ethernet"),
    WIRELESS_DIRECT("Inalámbrico Directo (P2P)", "Wi-Fi Direct / Hotspot P2P sin router ni Ethernet"),
    USB_WEB_DIRECT("USB Web Direct", "Anclaje USB punto a punto desde navegador PC"),
    USB_OTG("USB-OTG / SSD Externo", "Transferencia directa a pendrive o SSD USB-C");

    /**
     * Static final, so it is built once when the enum initializes and getEntries returns it
     * unchanged.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;
    private final String subtitle;

    /**
     * Both strings are display text only, and nothing here reads them except the getters.
     */
    DirectTransportMode(String label, String subtitle) {
        this.label = label;
        this.subtitle = subtitle;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }
}
