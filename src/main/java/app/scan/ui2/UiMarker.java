/*
 * Empty marker interface with no methods; TextMetrics implements it.
 */
package app.scan.ui2;

public interface UiMarker {}
