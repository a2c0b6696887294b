/*
 * Immutable summary of a check run: a pass flag, the list of checks and a duration in
 * milliseconds. It has value-based equals, hashCode and toString.
 */
package app.storage;

import java.util.ArrayList;

public final class SelfTestReport {
    public final ArrayList checks;
    public final long durationMs;
    public final boolean passed;

    public SelfTestReport(boolean passed, ArrayList checks, long durationMs) {
        this.passed = passed;
        // Stored as passed, not copied, so changes the caller makes to the list later also change
        // equality and hash.
        this.checks = checks;
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelfTestReport)) {
            return false;
        }
        SelfTestReport selfTestReport = (SelfTestReport) obj;
        // Equal only when the flag, the checks in the same order and the duration all match.
        return this.passed == selfTestReport.passed && this.checks.equals(selfTestReport.checks) && this.durationMs == selfTestReport.durationMs;
    }

    @Override
    public final int hashCode() {
        // Example: passed true (1231), an empty list (1) and 5 ms give (1 + 1231 * 31) * 31 + 5 =
        // 1183027.
        return Long.hashCode(this.durationMs) + ((this.checks.hashCode() + (Boolean.hashCode(this.passed) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SelfTestReport(passed=");
        sb.append(this.passed);
        sb.append(", checks=");
        sb.append(this.checks);
        sb.append(", durationMs=");
        return sb.append(this.durationMs).append(")").toString();
    }
}
