/*
 * Message carrying a byte-array payload and a priority, compared by the contents of the array
 * rather than by its identity.
 */
package app.message;

import java.util.Arrays;

public final class Event extends Message {
    public final byte[] payload;
    public final Priority priority;

    public Event(Object obj, Priority priority) {
        if (obj == null) {
            throw new NullPointerException("Null payload");
        }
        // The payload must be a byte[], since anything else fails this cast with
        // ClassCastException, and the array is kept as given.
        this.payload = (byte[]) obj;
        this.priority = priority;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Message) {
            byte[] bArr = this.payload;
            if (Arrays.equals(bArr, ((Event) obj).payload) && this.priority.equals(((Event) obj).priority)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode makes equal contents give equal hashes, which matches the Arrays.equals
        // test in equals.
        return ((1000003 * 1000003 ^ Arrays.hashCode(this.payload)) * 1000003) ^ this.priority.hashCode();
    }

    @Override
    public final String toString() {
        return "Event{code=null, payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
