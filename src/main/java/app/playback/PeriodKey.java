/*
 * Immutable key naming a playback period by uid, window sequence number, an optional ad position
 * and a next ad group, where -1 marks an unset value. The shorter constructors all delegate to the
 * five-argument one and fill the gaps with -1. equals and hashCode cover all five fields, so keys
 * can be used in hash maps.
 */
package app.playback;

public final class PeriodKey {

    public final int adGroupIndex;

    public final int adIndexInAdGroup;

    public final Object periodUid;

    public final long windowSequenceNumber;

    public final int nextAdGroupIndex;

    /**
     * The window sequence number and every index are left at -1.
     */
    public PeriodKey(Object periodUid) {
        this(/* windowSequenceNumber= */ -1L, periodUid);
    }

    public PeriodKey(long windowSequenceNumber, Object periodUid) {
        this(periodUid, /* adGroupIndex= */ -1, /* adIndexInAdGroup= */ -1, windowSequenceNumber, -1);
    }

    /**
     * Content key that still records nextAdGroupIndex; both ad fields stay -1.
     */
    public PeriodKey(int nextAdGroupIndex, long windowSequenceNumber, Object periodUid) {
        this(periodUid, /* adGroupIndex= */ -1, /* adIndexInAdGroup= */ -1, windowSequenceNumber, nextAdGroupIndex);
    }

    public PeriodKey(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.windowSequenceNumber = windowSequenceNumber;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    /**
     * Returns a copy of this period key but with {@code newPeriodUid} as its period uid.
     */
    public final PeriodKey withPeriodUid(Object newPeriodUid) {
        // Returns the same instance when the uid already equals newPeriodUid; this.periodUid must
        // be non-null, or equals throws NullPointerException.
        return this.periodUid.equals(newPeriodUid)
                ? this
                : new PeriodKey(newPeriodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
    }

    /** Returns whether {@code adGroupIndex} is set. */
    public final boolean isAd() {
        // Only adGroupIndex decides; adIndexInAdGroup is not checked.
        return adGroupIndex != -1;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PeriodKey)) {
            return false;
        }

        PeriodKey periodKey = (PeriodKey) o;
        return periodUid.equals(periodKey.periodUid)
                && adGroupIndex == periodKey.adGroupIndex
                && adIndexInAdGroup == periodKey.adIndexInAdGroup
                && windowSequenceNumber == periodKey.windowSequenceNumber
                && nextAdGroupIndex == periodKey.nextAdGroupIndex;
    }

    @Override
    public final int hashCode() {
        int result = 17;
        result = 31 * result + periodUid.hashCode();
        result = 31 * result + adGroupIndex;
        result = 31 * result + adIndexInAdGroup;
        // The cast keeps only the low 32 bits, so 4294967297L adds 1, just like 1L; such keys
        // share a hash but still differ under equals.
        result = 31 * result + (int) windowSequenceNumber;
        result = 31 * result + nextAdGroupIndex;
        return result;
    }
}
